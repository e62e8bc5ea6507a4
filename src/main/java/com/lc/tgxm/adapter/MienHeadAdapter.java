/*
 * Shows one image per picture entry, loaded from its path into a bordered image view.
 */
package com.lc.tgxm.adapter;

import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.tgxm.R;
import com.lc.tgxm.model.TeacherMieanBean;
import com.lc.tgxm.widget.BorderImageView;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class MienHeadAdapter extends BaseQuickAdapter<TeacherMieanBean.MienPic,BaseViewHolder> {
    public MienHeadAdapter(int layoutResId, List<TeacherMieanBean.MienPic> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherMieanBean.MienPic item) {
        // Rescales the recycled row for the current screen before loading the image.
        ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) helper.convertView);

        Glide.with(mContext).load(""+item.getPath()).into((BorderImageView) helper.getView(R.id.iv_image));
    }
}
