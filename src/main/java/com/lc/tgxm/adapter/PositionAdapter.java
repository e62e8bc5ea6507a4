/*
 * Backs a list of places: each PoiBean's title and address are bound to a row, with a check mark
 * shown only on beans flagged as selected. Rows are recycled through a ViewHolder kept as the
 * view's tag, so view lookups happen once per inflated row. Selection lives in the beans, so
 * moving the mark means changing their flags and notifying the adapter.
 */
package com.lc.tgxm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.tgxm.R;
import com.lc.tgxm.model.PoiBean;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 选择位置的地点列表
 */
public class PositionAdapter extends BaseAdapter {
    private List<PoiBean> list;
    private Context context;

    public PositionAdapter(List<PoiBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are asked for and getItem and getView are not
        // reached.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_address_recycler, parent, false);
            // Screen scaling runs only when a row is inflated, before its views are looked up.
            ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_address = convertView.findViewById(R.id.tv_address);
            holder.iv_duihao = convertView.findViewById(R.id.iv_duihao);
            // The holder is stored on the row so a recycled row can reuse its looked-up views.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PoiBean bean = list.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_address.setText(bean.getAddress());
        // Visibility is set on every bind, so a recycled row never keeps a mark from an earlier
        // position.
        holder.iv_duihao.setVisibility(bean.isSelect() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_address;
        ImageView iv_duihao;
    }
}
