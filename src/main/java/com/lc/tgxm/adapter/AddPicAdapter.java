/*
 * Shows up to three picked pictures plus one add cell, and leaves what adding and deleting do to a
 * subclass through two abstract callbacks. The cell count and the content of each cell are read
 * straight from the list passed in, on every pass. Any change the subclass makes to that list
 * shows after notifyDataSetChanged. A position below the list size shows that picture with a
 * delete icon. The cell at the list size exists only while there are fewer than three pictures,
 * and it shows the upload image.
 */
package com.lc.tgxm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lc.tgxm.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public abstract class AddPicAdapter extends BaseAdapter {
    private Context context;
    /**
     * Stored by reference, not copied. Its size alone decides the cell count and which cell is the
     * add cell.
     */
    private List<String> list;

    public AddPicAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // at most three cells; while fewer than three pictures, one extra cell holds the add button
        int count = 0;
        // Worked example: with 2 pictures the count is 3, two pictures plus the add cell. With 5
        // pictures it is 3, and only the first three pictures appear.
        if (list.size() == 0 || list.size() < 3) {
            count = list.size() + 1;
        } else if (list.size() >= 3) {
            count = 3;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers must read the list itself to get a path.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_add_pic, null);
            ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) view);
            holder = new ViewHolder();
            holder.img_add = view.findViewById(R.id.img_add);
            holder.img_addd = view.findViewById(R.id.img_addd);
            holder.img_del = view.findViewById(R.id.img_del);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Picks the add cell. With 0 pictures it is position 0, and with 2 pictures it is position
        // 2. With 3 or more pictures no position matches, so every cell shows a picture.
        if (list.size() == 0 || (list.size() < 3 && position == list.size())) {
            holder.img_addd.setVisibility(View.VISIBLE);
            holder.img_add.setVisibility(View.GONE);
            holder.img_del.setVisibility(View.GONE);
            holder.img_addd.setImageResource(R.mipmap.shangchuan);
            // The listener is set again on each bind because a recycled view keeps whatever
            // listener it last had.
            holder.img_addd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPhoto();
                }
            });
        } else {
            holder.img_addd.setVisibility(View.GONE);
            holder.img_add.setVisibility(View.VISIBLE);
            holder.img_del.setVisibility(View.VISIBLE);
            final ViewHolder finalHolder = holder;
            holder.img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position was captured at bind time. notifyDataSetChanged rebinds the
                    // visible cells, so their listeners get fresh positions once deletePhoto has
                    // shrunk the list.
                    deletePhoto(position);
                    notifyDataSetChanged();
                }
            });
            // Decodes to 80 by 80 pixels and caches that resized result on disk. The upload image
            // stands in while loading.
            Glide.with(context).load(list.get(position)).diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.mipmap.shangchuan).override(80, 80).into(finalHolder.img_add);
        }
        return view;
    }

    public abstract void onPhoto();

    public abstract void deletePhoto(int position);

    /**
     * One holder per inflated cell, kept in the view's tag so that recycled cells skip the
     * findViewById lookups.
     */
    private class ViewHolder {
        private ImageView img_add;
        private ImageView img_addd;
        private ImageView img_del;
    }
}
