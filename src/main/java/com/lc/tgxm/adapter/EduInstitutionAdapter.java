/*
 * Shows institutions grouped by category. Each outer row holds a category label and a nested
 * RecyclerView, whose ItemAdapter lists that category's institutions with image, name, address,
 * distance and rate. Tapping a nested row opens the detail screen with that institution's id if a
 * user is logged in, and the login screen otherwise. Login state is read from the stored user id
 * on every tap, not cached.
 */
package com.lc.tgxm.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.tgxm.BaseApplication;
import com.lc.tgxm.R;
import com.lc.tgxm.activity.InstituteDetailActivity;
import com.lc.tgxm.activity.LoginActivity;
import com.lc.tgxm.manager.FullyLinearLayoutManager;
import com.lc.tgxm.model.InstitutionBean;
import com.lc.tgxm.widget.BorderImageView;
import com.lc.tgxm.widget.SpaceItemDecoration;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class EduInstitutionAdapter extends BaseQuickAdapter<InstitutionBean, BaseViewHolder> {
    /**
     * One decoration instance is shared by every outer row. Reusing the same object is what lets
     * removeItemDecoration find and drop it on rebind.
     */
    private SpaceItemDecoration decoration = new SpaceItemDecoration(3);

    public EduInstitutionAdapter(int layoutResId, List<InstitutionBean> data) {
        super(layoutResId, data);
    }
    /**
     * A stored user id of "-1" means nobody is logged in, and any other value counts as logged in.
     * Calling equals on a null id would throw.
     */
    public boolean isLogin() {
        if(BaseApplication.BasePreferences.getUserId().equals("-1")){
            return false;
        }else{
            return true;
        }
    }
    @Override
    protected void convert(BaseViewHolder helper, final InstitutionBean item) {
        ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) helper.convertView);
        helper.setText(R.id.tv_tag,item.getCate());
        RecyclerView recyclerView=helper.getView(R.id.item_rv);
        // A new layout manager and a new ItemAdapter are created on every bind, so a recycled row
        // never keeps the previous category's items.
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(mContext));
        // Removing before adding keeps one copy of the decoration on a recycled RecyclerView.
        // Without it, each rebind would stack another copy.
        recyclerView.removeItemDecoration(decoration);
        recyclerView.addItemDecoration(decoration);
        ItemAdapter adapter=new ItemAdapter(R.layout.item_institution_recycler_item,item.getInstiModel());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isLogin()) {
                    // Here position is the tapped row of the nested list, so it indexes this
                    // category's institutions.
                    String id=item.getInstiModel().get(position).getId();
                    Intent intent=new Intent(mContext, InstituteDetailActivity.class);
                    // The detail screen receives the id under the "institute_id" key.
                    intent.putExtra("institute_id",id);
                    mContext.startActivity(intent);
                }else {
                    mContext.startActivity(new Intent().setClass(mContext,LoginActivity.class));
                }

            }
        });

    }

    /**
     * Binds one institution inside a category's nested list. Rate and distance arrive as strings
     * here.
     */
    public class ItemAdapter extends BaseQuickAdapter<InstitutionBean.InstiModel,BaseViewHolder>{
        public ItemAdapter(int layoutResId, List<InstitutionBean.InstiModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, InstitutionBean.InstiModel item) {

            ScaleScreenHelperFactory.getInstance().loadView((ViewGroup)helper.convertView);
            Glide.with(mContext).load(""+item.getAvatar()).into((BorderImageView)helper.getView(R.id.iv_image));
            helper.setText(R.id.tv_name,item.getName());
            helper.setText(R.id.tv_address,item.getAddress());

            // metres to kilometres, one decimal place
            int dis=Integer.parseInt(item.getDistance());
            // Worked example: "1250" gives 12.5, which rounds to 13 and becomes 1.3, shown as
            // "1.3km". "0" shows "0.0km". A null or non-numeric distance makes parseInt throw
            // NumberFormatException.
            double distance=Math.round(dis/100.0)/10.0;
            helper.setText(R.id.tv_dis,(distance+"km"));

            // "0" to "5" map in reverse to wx6 down to wx1. Any other string loads nothing, and a
            // null rate throws at the switch.
            switch (item.getRate()) {
                case "0":
                    Glide.with(mContext).load(R.mipmap.wx6).into((ImageView) helper.getView(R.id.iv_rate));
                    break;
                case "1":
                    Glide.with(mContext).load(R.mipmap.wx5).into((ImageView) helper.getView(R.id.iv_rate));
                    break;
                case "2":
                    Glide.with(mContext).load(R.mipmap.wx4).into((ImageView) helper.getView(R.id.iv_rate));
                    break;
                case "3":
                    Glide.with(mContext).load(R.mipmap.wx3).into((ImageView) helper.getView(R.id.iv_rate));
                    break;
                case "4":
                    Glide.with(mContext).load(R.mipmap.wx2).into((ImageView) helper.getView(R.id.iv_rate));
                    break;
                case "5":
                    Glide.with(mContext).load(R.mipmap.wx1).into((ImageView) helper.getView(R.id.iv_rate));
                    break;
            }
        }
    }
}
