/*
 * Renders the same category-to-institutions data with plain ListView adapters. Each outer row has
 * a category label and a ChildListView filled by the inner Adapter. Tapping an inner row opens the
 * detail screen for that institution's id, with no login check. Both levels use the view-holder
 * pattern: a row is inflated once, and its child views are kept in its tag so recycled rows skip
 * the lookups.
 */
package com.lc.tgxm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.tgxm.R;
import com.lc.tgxm.activity.InstituteDetailActivity;
import com.lc.tgxm.model.InstitutionBean;
import com.lc.tgxm.widget.BorderImageView;
import com.lc.tgxm.widget.ChildListView;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class EduListAdapter extends BaseAdapter {
    /**
     * Stored by reference. getCount and getItem index it directly, so positions must stay within
     * its size.
     */
    private List<InstitutionBean> list;
    private Context context;
    public EduListAdapter(Context context, List<InstitutionBean> list){
        this.context=context;
        this.list=list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public InstitutionBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder=null;
        if(convertView==null){
            viewHolder=new ViewHolder();
            // Inflated with a null parent, so the inflater applies no layout params from the XML
            // root. The scaling helper then resizes the view tree.
            convertView=LayoutInflater.from(context).inflate(R.layout.item_teacher_recycler,null);
            ScaleScreenHelperFactory.getInstance().loadView((ViewGroup)convertView);
            viewHolder.listView= convertView.findViewById(R.id.item_rv);
            viewHolder.tv_tag= convertView.findViewById(R.id.tv_tag);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        final InstitutionBean item=getItem(position);
        viewHolder.tv_tag.setText(item.getCate());
        // A new inner adapter is set on every bind, which replaces a recycled row's previous
        // category list.
        viewHolder.listView.setAdapter(new Adapter(item.getInstiModel(),context));
        viewHolder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent=new Intent(context, InstituteDetailActivity.class);
                String id=item.getInstiModel().get(position).getId();
                intent.putExtra("institute_id",id);
                // The detail screen receives the id under the "institute_id" key.
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Binds one institution per row of the nested list. It keeps its own references to the list
     * and context passed in, separate from the outer adapter's fields.
     */
    class Adapter extends BaseAdapter{
        private List<InstitutionBean.InstiModel> list;
        private Context context;
        public Adapter(List<InstitutionBean.InstiModel> list,Context context){
            this.list=list;
            this.context=context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public InstitutionBean.InstiModel getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            MyHolder viewHolder=null;
            if(convertView==null){
                viewHolder=new MyHolder();
                convertView=LayoutInflater.from(context).inflate(R.layout.item_institution_recycler_item,null);
                ScaleScreenHelperFactory.getInstance().loadView((ViewGroup)convertView);
                viewHolder.iv_image= convertView.findViewById(R.id.iv_image);
                viewHolder.tv_name= convertView.findViewById(R.id.tv_name);
                viewHolder.tv_address= convertView.findViewById(R.id.tv_address);
                viewHolder.tv_dis= convertView.findViewById(R.id.tv_dis);
                viewHolder.iv_rate= convertView.findViewById(R.id.iv_rate);
                convertView.setTag(viewHolder);
            }else{
                viewHolder= (MyHolder) convertView.getTag();
            }
            InstitutionBean.InstiModel item=getItem(position);
            // Concatenation turns a null avatar into the text "null". The placeholder shows until
            // loading finishes.
            Glide.with(context).load(""+item.getAvatar()).placeholder(R.mipmap.zwt1).into(viewHolder.iv_image);
            viewHolder.tv_name.setText(item.getName());
            viewHolder.tv_address.setText(item.getAddress());

            // metres to kilometres, one decimal place
            int dis=Integer.parseInt(item.getDistance());
            // Worked example: "800" gives 8.0, which rounds to 8, shown as "0.8km". "49" gives
            // 0.49, which rounds to 0, shown as "0.0km". A null or non-numeric string makes
            // parseInt throw.
            double distance=Math.round(dis/100.0)/10.0;
            viewHolder.tv_dis.setText(distance+"km");

            // "0" to "5" map in reverse to wx6 down to wx1. Any other string leaves the recycled
            // view's previous image, and a null rate throws at the switch.
            switch (item.getRate()) {
                case "0":
                    Glide.with(context).load(R.mipmap.wx6).into( viewHolder.iv_rate);
                    break;
                case "1":
                    Glide.with(context).load(R.mipmap.wx5).into( viewHolder.iv_rate);
                    break;
                case "2":
                    Glide.with(context).load(R.mipmap.wx4).into( viewHolder.iv_rate);
                    break;
                case "3":
                    Glide.with(context).load(R.mipmap.wx3).into( viewHolder.iv_rate);
                    break;
                case "4":
                    Glide.with(context).load(R.mipmap.wx2).into( viewHolder.iv_rate);
                    break;
                case "5":
                    Glide.with(context).load(R.mipmap.wx1).into( viewHolder.iv_rate);
                    break;
            }
            return convertView;
        }


        /**
         * Child views of one institution row, found once and kept in that row's tag.
         */
        class MyHolder{
            public BorderImageView iv_image;
            public TextView tv_name;
            public TextView tv_address;
            public TextView tv_dis;
            public ImageView iv_rate;
        }
    }

    /**
     * Child views of one category row. listView is the nested list that Adapter fills.
     */
    class ViewHolder{
        public TextView tv_tag;
        public ChildListView listView;
    }
}
