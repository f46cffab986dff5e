// Stand-in for BRVAH's BaseQuickAdapter: a RecyclerView adapter over a data list with one item
// layout, an optional header and footer (each a vertical LinearLayout), and item / item-child click
// listeners that receive the item's position in the data list.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Unlike BRVAH, there is no empty view or load-more row; the header and footer are the only extra
 * rows.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int HEADER_VIEW = 0x00000111;
    public static final int FOOTER_VIEW = 0x00000333;

    private final int layoutResId;
    protected List<T> mData = new ArrayList<>();
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private RecyclerView recyclerView;

    public BaseQuickAdapter(int layoutResId) { this.layoutResId = layoutResId; }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this(layoutResId);
        if (data != null) mData = data;
    }

    protected abstract void convert(K helper, T item);

    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    public List<T> getData() { return mData; }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void replaceData(Collection<? extends T> data) {
        if (data != mData) {
            List<T> copy = new ArrayList<>(data);
            mData.clear();
            mData.addAll(copy);
        }
        notifyDataSetChanged();
    }

    /**
     * BRVAH notifies an inserted range here; this stub refreshes the whole list.
     */
    public void addData(Collection<? extends T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position + getHeaderLayoutCount());
    }

    public LinearLayout getHeaderLayout() { return headerLayout; }

    public int getHeaderLayoutCount() { return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1; }

    public int getFooterLayoutCount() { return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1; }

    public int addHeaderView(View header) {
        if (headerLayout == null) headerLayout = verticalLayout(header);
        headerLayout.addView(header);
        notifyDataSetChanged();
        return headerLayout.getChildCount() - 1;
    }

    public int addFooterView(View footer) {
        if (footerLayout == null) footerLayout = verticalLayout(footer);
        footerLayout.addView(footer);
        notifyDataSetChanged();
        return footerLayout.getChildCount() - 1;
    }

    private static LinearLayout verticalLayout(View child) {
        LinearLayout layout = new LinearLayout(child.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    public void setOnItemClickListener(OnItemClickListener listener) { onItemClickListener = listener; }

    public final OnItemClickListener getOnItemClickListener() { return onItemClickListener; }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) { onItemChildClickListener = listener; }

    public final OnItemChildClickListener getOnItemChildClickListener() { return onItemChildClickListener; }

    @Override
    public int getItemCount() { return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount(); }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderLayoutCount()) return HEADER_VIEW;
        if (position >= getHeaderLayoutCount() + mData.size()) return FOOTER_VIEW;
        return 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == HEADER_VIEW) view = headerLayout;
        else if (viewType == FOOTER_VIEW) view = footerLayout;
        else view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        return holder;
    }

    /**
     * The click position is fixed when the row is bound. BRVAH works it out from the holder when
     * the click happens.
     */
    @Override
    public void onBindViewHolder(K holder, int position) {
        if (getItemViewType(position) != 0) return;
        int index = position - getHeaderLayoutCount();
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(this, v, index);
        });
        convert(holder, mData.get(index));
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
