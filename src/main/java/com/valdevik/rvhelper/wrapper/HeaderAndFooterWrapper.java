/*
 * Adapter that puts header views in front of an inner adapter's rows. Positions below the header
 * count are headers. Every later position goes to the inner adapter minus that count, and the
 * inner adapter's change notices are passed out shifted by the same count. Nothing is placed after
 * the inner rows.
 */
package com.valdevik.rvhelper.wrapper;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valdevik.rvhelper.base.ViewHolder;

/**
 * 给一个Adapter加头部View：头部排在内部Adapter的条目前面。内部Adapter的数据变化会转发出来。
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header view types start here to keep clear of inner types such as MultiItemTypeAdapter's 0,
     * 1, 2; inner types must not reach this range while headers are used.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;

    private final SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<View>();
    private final RecyclerView.Adapter mInnerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
        // Registered once for the wrapper's whole life, so the RecyclerView sees inner changes at
        // the right rows.
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Shifted by the header count: with two headers, a change to inner row 0 is row 2
                // here.
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Sent one row at a time; each moved row keeps its place within the block.
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + getHeadersCount() + i, toPosition + getHeadersCount() + i);
                }
            }
        });
    }

    public void addHeaderView(View view) {
        // Headers get types 100000, 100001 and so on in the order added. Adding sends no notify,
        // so a header added after the list is shown needs a manual refresh.
        mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, view);
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            // Keys rise in the order headers were added, so the header at position i is the i-th
            // one added.
            return mHeaderViews.keyAt(position);
        }
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A header type finds its view; any other type belongs to the inner adapter.
        View header = mHeaderViews.get(viewType);
        if (header != null) {
            // A view can have only one parent, so when a holder for this header is created again,
            // the view is first detached from its old parent.
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            return new ViewHolder(parent.getContext(), header);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers are fixed views, so binding does nothing.
        if (isHeaderViewPos(position)) {
            return;
        }
        // Inner holders are bound with the inner position; MultiItemTypeAdapter then works out the
        // header offset from the holder's adapter position.
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + mInnerAdapter.getItemCount();
    }
}
