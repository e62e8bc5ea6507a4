/*
 * Lists teachers by category using ListView-style adapters. Each outer row shows the category text
 * and fills a ChildListView with a nested Adapter over that category's teachers. The nested
 * Adapter binds avatar, distance, four labelled fields, the subscribe button and a rating image,
 * and wires the button to open the subscription screen. Tapping a teacher opens the detail screen
 * with its id, and neither path checks login. Both levels recycle rows through a ViewHolder kept
 * in the view's tag.
 */
package com.lc.tgxm.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.tgxm.R;
import com.lc.tgxm.activity.SubscribeActivity;
import com.lc.tgxm.activity.TeacherDetailActivity;
import com.lc.tgxm.model.TeacherBaseBean;
import com.lc.tgxm.widget.BorderImageView;
import com.lc.tgxm.widget.ChildListView;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class TeacherListAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, read colours and start activities; the nested Adapter reads it from
     * this enclosing instance.
     */
    private Context mContext;
    /**
     * One outer row per category. getCount and getItem read it directly, so it must not be null.
     */
    private List<TeacherBaseBean> mList;


    public TeacherListAdapter(Context mContext, List<TeacherBaseBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public TeacherBaseBean getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            // Scaling runs only when a row is inflated, so recycled rows are not scaled again.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_teacher_recycler, null);
            ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) view);
            viewHolder.tv_tag = view.findViewById(R.id.tv_tag);
            viewHolder.listView = view.findViewById(R.id.item_rv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final TeacherBaseBean item = getItem(i);
        viewHolder.tv_tag.setText(item.getCate());
        // A fresh child adapter is set on every call, so a recycled row replaces the previous
        // category's teachers instead of showing them.
        viewHolder.listView.setAdapter(new Adapter(item.getList()));
        // The listener is replaced on every bind and captures the final item, so index i looks up
        // this row's own list, the same list the child adapter shows.
        viewHolder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String teacher_id = item.getList().get(i).getId();
                Intent intent = new Intent(mContext, TeacherDetailActivity.class);
                intent.putExtra("teacher_id", teacher_id);
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    class ViewHolder {
        public TextView tv_tag;
        public ChildListView listView;
    }

    class Adapter extends BaseAdapter {
        private List<TeacherBaseBean.TeacherModel> mList;


        public Adapter(List<TeacherBaseBean.TeacherModel> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public TeacherBaseBean.TeacherModel getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_teacher_recycler_item, null);
                // As in the outer adapter, scaling and every findViewById run only once, when the
                // card is inflated.
                ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) view);
                viewHolder.iv_image = view.findViewById(R.id.iv_image);
                viewHolder.tv_distance = view.findViewById(R.id.tv_distance);
                viewHolder.tv_teacherName = view.findViewById(R.id.tv_teacher_name);
                viewHolder.tv_teacherAge = view.findViewById(R.id.tv_teacher_age);
                viewHolder.tv_qualification = view.findViewById(R.id.tv_qualification);
                viewHolder.tv_technical_title = view.findViewById(R.id.tv_technical_title);
                viewHolder.btn_subscribe = view.findViewById(R.id.btn_subscribe);
                viewHolder.iv_star = view.findViewById(R.id.iv_star);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }


            final TeacherBaseBean.TeacherModel item = getItem(i);
            // An exception thrown while starting the avatar load is caught and printed, so the
            // rest of the card still binds.
            try {
                // String concatenation turns a null avatar into the text "null" rather than
                // passing null to Glide.
                Glide.with(mContext)
                        .load("" + item.getAvatar())
                        .placeholder(R.mipmap.zwt1)
                        .into(viewHolder.iv_image);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A non-numeric distance makes parseInt throw NumberFormatException. The value is
            // divided by 1000 and kept to one decimal: 987 gives 9.87, which rounds to 10, giving
            // "1.0km"; 40 gives 0.4, which rounds to 0, giving "0.0km".
            int dis = Integer.parseInt(item.getDistance());
            double distance = Math.round(dis / 100.0) / 10.0;
            viewHolder.tv_distance.setText(distance + "km");
            // The three-character label prefix is left in the default colour, and the span from
            // index 3 colours only the value.
            String nameStr = "姓名：" + item.getName();
            SpannableStringBuilder styleNm = new SpannableStringBuilder(nameStr);
            styleNm.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_black_light)), 3, nameStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            viewHolder.tv_teacherName.setText(styleNm);

            // The span covers both the age value and the trailing " 年".
            String ageStr = "教龄：" + item.getAge() + " 年";
            SpannableStringBuilder styleAge = new SpannableStringBuilder(ageStr);
            styleAge.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_black_light)), 3, ageStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            viewHolder.tv_teacherAge.setText(styleAge);

            String eduStr = "学历：" + item.getEducation();
            SpannableStringBuilder styleEdu = new SpannableStringBuilder(eduStr);
            styleEdu.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_black_light)), 3, eduStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            viewHolder.tv_qualification.setText(styleEdu);

            String jobStr = "职称：" + item.getJob();
            SpannableStringBuilder styleJob = new SpannableStringBuilder(jobStr);
            styleJob.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_black_light)), 3, jobStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            viewHolder.tv_technical_title.setText(styleJob);

            // The listener is set again on every bind, so a tap sends the name and id of the item
            // now shown, not of the item this recycled card held before.
            viewHolder.btn_subscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String name = item.getName();
                    String id = item.getId();
                    Intent intent = new Intent(mContext, SubscribeActivity.class);
                    intent.putExtra("type", "teacher");
                    intent.putExtra("name", name);
                    intent.putExtra("teacher_id", id);
                    mContext.startActivity(intent);
                }
            });

            // Values other than "0" and "1" leave the button's visibility as the reused card last
            // had it.
            switch (item.getSubscribe()) {
                case "0":
                    viewHolder.btn_subscribe.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    viewHolder.btn_subscribe.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }


            // Rate r loads wx(6 - r). Unmatched values load nothing, so the star keeps the image
            // from the card's earlier item.
            switch (item.getRate()) {
                case "0":
                    Glide.with(mContext).load(R.mipmap.wx6).into(viewHolder.iv_star);
                    break;
                case "1":
                    Glide.with(mContext).load(R.mipmap.wx5).into(viewHolder.iv_star);
                    break;
                case "2":
                    Glide.with(mContext).load(R.mipmap.wx4).into(viewHolder.iv_star);
                    break;
                case "3":
                    Glide.with(mContext).load(R.mipmap.wx3).into(viewHolder.iv_star);
                    break;
                case "4":
                    Glide.with(mContext).load(R.mipmap.wx2).into(viewHolder.iv_star);
                    break;
                case "5":
                    Glide.with(mContext).load(R.mipmap.wx1).into(viewHolder.iv_star);
                    break;
            }


            return view;
        }

        /**
         * Holds every child view the bind touches, looked up once at inflation.
         */
        class ViewHolder {
            public BorderImageView iv_image;
            public TextView tv_distance;
            //姓名
            public TextView tv_teacherName;
            //教龄
            public TextView tv_teacherAge;
            //学历
            public TextView tv_qualification;
            //职称
            public TextView tv_technical_title;
            public Button btn_subscribe;
            public ImageView iv_star;
        }

    }
}
