/*
 * Shows a grid or list of images, one per string item, with the layout picked by the caller. Each
 * string is loaded by Glide into iv_stu, and zwt1 shows while it loads.
 */
package com.lc.tgxm.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.tgxm.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class StudentDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public StudentDetailAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) helper.convertView);
        // The "" prefix passes a String even when the item is null, which then reads "null".
        Glide.with(mContext).load("" + item).placeholder(R.mipmap.zwt1).into((ImageView) helper.getView(R.id.iv_stu));
    }
}
