/*
 * Binds a mixed home feed of course, video and institution rows, plus an optional header view,
 * into a RecyclerView. Each list entry's type is mapped to a view type, a holder is inflated for
 * that type, and onBindViewHolder fills it from the same list index. Item clicks and
 * subscribe-button clicks go out through two listener interfaces that callers must set before the
 * rows can be tapped. Adding a header inserts a null placeholder at index 0 of the caller's list,
 * so every later position also counts the header.
 */
package com.lc.tgxm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.tgxm.R;
import com.lc.tgxm.model.RecommendBean;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



    /**
     * The caller's list is stored as is, not copied, so addHeadView's insertion is visible to the
     * caller too.
     */
    private List<RecommendBean> list;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Non-null only after addHeadView, and then position 0 is always rendered as this view.
     */
    private View headView;

    public HomeAdapter(List<RecommendBean> list,Context mContext) {
        this.list = list;
        this.mContext=mContext;
        mInflater= LayoutInflater.from(mContext);
    }

    public interface OnItemClickListener {
        void click(int position, View view);
    }

    public interface OnChildClickListener {
        void click(int position, View view);
    }

    /**
     * Receives whole-row clicks on course rows, with the position read from the row's tag.
     */
    public OnItemClickListener listener;
    /**
     * Receives subscribe-button clicks on course rows, with the position captured at bind time.
     */
    public OnChildClickListener li;


    @Override
    public int getItemViewType(int position) {
        // Header first, then entry type 2 gives 0 (course), 3 gives 1 (video), 1 gives 2
        // (institution). Any other type falls back to RecyclerView.Adapter's default of 0, so it
        // is drawn with the course layout.
        return headView!=null&&position==0?3:list.get(position).getType()==2?0:list.get(position).getType()==3?1:list.get(position).getType()==1?2:super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType)
        {
            case 0:
                // Inflated without a parent, so the layout's root layout params are not applied
                // against the RecyclerView.
                View courseView = mInflater.inflate(R.layout.item_item_home_recommend_course,null);
                courseView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tag holds the position stored by onBindViewHolder, so a row must be
                        // bound before it is clicked; the listener field must already be set.
                        listener.click((int)view.getTag(),view);
                    }
                });
                holder = new CourseViewHolder(courseView);
                break;
            case 1:
                View videoView = mInflater.inflate(R.layout.item_item_home_recommend_video,null);

                // Video and institution rows get no click listener here.
                holder = new VideoViewHolder(videoView);
                break;
            case 2:
                View instituteView = mInflater.inflate(R.layout.item_item_home_recommend_institution,null);
                holder = new InstituteViewHolder(instituteView);
                break;
            case 3:
                // The header needs no fields, so an anonymous holder simply wraps the view.
                holder = new RecyclerView.ViewHolder(headView) {};
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {

            case 0: //课程
                final CourseViewHolder cHolder = (CourseViewHolder) holder;
                // This tag is what the row click listener from onCreateViewHolder reads back as
                // the position.
                cHolder.itemView.setTag(position);
                Glide.with(mContext).load(""+list.get(position).getAvatar()).into(cHolder.iv);
                cHolder.tv_title.setText(list.get(position).getName());
                cHolder.btn_sub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        li.click(position,view);
                    }
                });

                break;
            case 1:  //视频
                final VideoViewHolder vHolder = (VideoViewHolder) holder;
                vHolder.itemView.setTag(position);
                vHolder.tv_title.setText(list.get(position).getContent());
                vHolder.player.setUp(""+list.get(position).getVideo(), JCVideoPlayer.SCREEN_LAYOUT_LIST, "");

                break;
            case 2: //机构
                final InstituteViewHolder inViewHolder = (InstituteViewHolder) holder;
                inViewHolder.itemView.setTag(position);
                Glide.with(mContext).load(""+list.get(position).getAvatar()).into(inViewHolder.iv);
                inViewHolder.tv_title.setText(list.get(position).getName());

                break;
        }
    }

    /**
     * Calls notifyItemInserted(0) so the RecyclerView shifts the existing rows down by one instead
     * of redrawing them all.
     */
    public void addHeadView(View view) {
        headView = view;
        list.add(0, null);
        notifyItemInserted(0);
    }

    public void setLi(OnChildClickListener li) {
        this.li = li;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class CourseViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv;
        public TextView tv_title;
        public Button btn_sub;

        public CourseViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv_image);
            tv_title = itemView.findViewById(R.id.tv_title);
            btn_sub = itemView.findViewById(R.id.bt_subscribe);
        }
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public JCVideoPlayer player;
        public CircleImageView civ;
        public TextView tv_title;

        public VideoViewHolder(View itemView) {
            super(itemView);
            player = itemView.findViewById(R.id.player);
            civ = itemView.findViewById(R.id.iv_tou);
            tv_title = itemView.findViewById(R.id.tv_title);

        }
    }

    public class InstituteViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv;
        public TextView tv_title;

        public InstituteViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv_image);
            tv_title = itemView.findViewById(R.id.tv_title);


        }
    }
}
