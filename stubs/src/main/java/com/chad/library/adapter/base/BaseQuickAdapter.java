// Stands in for BRVAH 2.9.x (BaseRecyclerViewAdapterHelper) BaseQuickAdapter: our own code, written from the app's calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Rows: one header row, the data items, one footer row, the load-more row. */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER = 0x111, LOADING = 0x222, FOOTER = 0x333;
    private static final int LOAD_DEFAULT = 0, LOAD_LOADING = 1, LOAD_FAIL = 2, LOAD_END = 3;

    protected Context mContext;
    protected List<T> mData;
    private final int layoutResId;
    private LinearLayout header, footer;
    private RecyclerView recyclerView;
    private OnItemClickListener itemClick;
    OnItemChildClickListener childClick;
    private OnItemLongClickListener longClick;
    private RequestLoadMoreListener loadMore;
    private int loadStatus = LOAD_DEFAULT;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    int getDataItemType(int dataPosition) {
        return 0;
    }

    int getLayoutId(int viewType) {
        return layoutResId;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        itemClick = l;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener l) {
        childClick = l;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener l) {
        longClick = l;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener l) {
        loadMore = l;
    }

    public void loadMoreComplete() {
        setLoadStatus(LOAD_DEFAULT);
    }

    public void loadMoreEnd() {
        setLoadStatus(LOAD_END);
    }

    public void loadMoreFail() {
        setLoadStatus(LOAD_FAIL);
    }

    public void addData(List<T> newData) {
        mData.addAll(newData);
        notifyItemRangeInserted(getHeaderCount() + mData.size() - newData.size(), newData.size());
    }

    public int addHeaderView(View view) {
        if (header == null) {
            header = row(view.getContext());
            notifyItemInserted(0);
        }
        header.addView(view);
        return header.getChildCount() - 1;
    }

    public int addFooterView(View view) {
        if (footer == null) {
            footer = row(view.getContext());
            notifyItemInserted(getHeaderCount() + mData.size());
        }
        footer.addView(view);
        return footer.getChildCount() - 1;
    }

    int getHeaderCount() {
        return header == null ? 0 : 1;
    }

    private int getLoadMoreCount() {
        return loadMore == null || mData.isEmpty() ? 0 : 1;
    }

    private void setLoadStatus(int status) {
        if (getLoadMoreCount() == 0) return;
        loadStatus = status;
        notifyItemChanged(getItemCount() - 1);
    }

    private static LinearLayout row(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + mData.size() + (footer == null ? 0 : 1) + getLoadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) return HEADER;
        int p = position - getHeaderCount();
        if (p < mData.size()) return getDataItemType(p);
        return p == mData.size() && footer != null ? FOOTER : LOADING;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        final K holder;
        if (viewType == HEADER) {
            holder = (K) new BaseViewHolder(header);
        } else if (viewType == FOOTER) {
            holder = (K) new BaseViewHolder(footer);
        } else if (viewType == LOADING) {
            // The load-more row is a bare centred TextView whose text alone shows the state,
            // unlike BRVAH's default load-more view, which has a progress bar.
            TextView view = new TextView(mContext);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(0xFF999999);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (40 * mContext.getResources().getDisplayMetrics().density)));
            holder = (K) new BaseViewHolder(view);
            view.setOnClickListener(v -> {
                if (loadStatus == LOAD_FAIL) {
                    loadStatus = LOAD_DEFAULT;
                    notifyItemChanged(holder.getLayoutPosition());
                }
            });
        } else {
            View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
            holder = (K) new BaseViewHolder(view);
            view.setOnClickListener(v -> {
                if (itemClick != null) itemClick.onItemClick(this, v, holder.getLayoutPosition() - getHeaderCount());
            });
            view.setOnLongClickListener(v ->
                    longClick != null && longClick.onItemLongClick(this, v, holder.getLayoutPosition() - getHeaderCount()));
        }
        holder.adapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == LOADING) {
            if (loadStatus == LOAD_DEFAULT) {
                loadStatus = LOAD_LOADING;
                Runnable request = () -> loadMore.onLoadMoreRequested();
                if (recyclerView != null) recyclerView.post(request);
                else request.run();
            }
            ((TextView) holder.itemView).setText(loadStatus == LOAD_FAIL ? "加载失败，点击重试"
                    : loadStatus == LOAD_END ? "没有更多数据了" : "正在加载...");
        } else if (type != HEADER && type != FOOTER) {
            convert(holder, mData.get(position - getHeaderCount()));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
