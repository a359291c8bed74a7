/*
 * Backs a RecyclerView with one list of items shown through pluggable row types. Each registered
 * ItemViewDelegate gets the next index as its view type. getItemViewType asks the delegates in
 * order, onCreateViewHolder inflates the matching layout and wires the click listeners, and
 * onBindViewHolder stores in the holder the gap between adapter position and data position. Clicks
 * use that gap to find their item even when HeaderAndFooterWrapper puts headers in front.
 */
package com.valdevik.rvhelper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.valdevik.rvhelper.base.ItemViewDelegate;
import com.valdevik.rvhelper.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 多种条目类型的Adapter：每种类型由一个ItemViewDelegate负责。
 * convert和点击回调里的position是条目在RecyclerView中的位置（外面包了头部时含头部）。
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    /**
     * The constructor keeps the caller's list itself, and setData refills it in place, so getDatas
     * hands out the list the adapter reads.
     */
    protected List<T> mDatas;
    /**
     * Keys are view types, assigned 0, 1, 2 and so on in the order of registration.
     */
    private final SparseArray<ItemViewDelegate<T>> mDelegates = new SparseArray<ItemViewDelegate<T>>();
    protected OnItemClickListener<T> mOnItemClickListener;

    public MultiItemTypeAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        // The key is the current count and nothing is ever removed, so the keys stay dense from 0.
        mDelegates.put(mDelegates.size(), delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        // With one delegate no item is looked at and isForViewType is never called; the type is 0
        // unless a subclass overrides this method.
        if (mDelegates.size() == 1) {
            return mDelegates.keyAt(0);
        }
        T item = mDatas.get(position);
        // The first match in registration order wins, so a delegate that accepts everything must
        // be registered last.
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.valueAt(i).isForViewType(item, position)) {
                return mDelegates.keyAt(i);
            }
        }
        // Every item must match some delegate, or laying out its row fails with this exception.
        throw new IllegalArgumentException("No ItemViewDelegate matches position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewDelegate<T> delegate = delegate(viewType);
        final ViewHolder holder = ViewHolder.createViewHolder(parent.getContext(), parent,
                delegate.getItemViewLayoutId());
        // Listeners are set once per holder and look up the position on each click, because a
        // recycled holder shows different rows over time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the RecyclerView position back into an index into mDatas, using the offset
                // stored at bind time.
                int dataPosition = dataPositionOf(holder);
                if (mOnItemClickListener != null && dataPosition >= 0) {
                    // The item comes from the data index, but the position passed on is the
                    // adapter position, headers included.
                    mOnItemClickListener.onItemClick(v, holder, mDatas.get(dataPosition),
                            holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int dataPosition = dataPositionOf(holder);
                if (mOnItemClickListener != null && dataPosition >= 0) {
                    return mOnItemClickListener.onItemLongClick(v, holder, mDatas.get(dataPosition),
                            holder.getAdapterPosition());
                }
                // Not consumed when there is no listener or the row has gone.
                return false;
            }
        });
        return holder;
    }

    /**
     * Returns the data index for a holder's current adapter position, or -1 when the holder is no
     * longer in the adapter or the index falls outside the data. With two headers, a holder at
     * adapter position 5 with offset 2 maps to index 3.
     */
    private int dataPositionOf(ViewHolder holder) {
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return -1;
        }
        int dataPosition = adapterPosition - holder.getPositionOffset();
        return dataPosition >= 0 && dataPosition < getItemCount() ? dataPosition : -1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        T item = mDatas.get(position);
        int adapterPosition = holder.getAdapterPosition();
        // Falls back to position when the holder has no adapter position yet, which makes the
        // offset 0.
        if (adapterPosition == RecyclerView.NO_POSITION) {
            adapterPosition = position;
        }
        // Adapter position minus data position: 0 when the adapter is used directly, the header
        // count when it is wrapped. Data index 3 bound at adapter position 5 stores 2.
        holder.setPositionOffset(adapterPosition - position);
        // The delegate is chosen by the holder's view type, and convert gets the adapter position,
        // not the data index.
        delegate(holder.getItemViewType()).convert(holder, item, adapterPosition);
    }

    /**
     * 一个ItemViewDelegate时它负责所有类型：子类可按行给出自己的类型（如每行一种侧滑菜单）。
     */
    private ItemViewDelegate<T> delegate(int viewType) {
        return mDelegates.size() == 1 ? mDelegates.valueAt(0) : mDelegates.get(viewType);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * 替换全部数据并刷新（保留同一个列表对象）。
     */
    public void setData(List<T> datas) {
        // A null list, possible through the two-argument constructor, is replaced by an empty one
        // before filling.
        if (mDatas == null) {
            mDatas = new ArrayList<T>();
        }
        // If the held list itself is passed, clearing it first would leave addAll copying from an
        // empty list, so only the refresh runs.
        if (datas != mDatas) {
            mDatas.clear();
            if (datas != null) {
                mDatas.addAll(datas);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Callbacks get the row's view and holder, the item from mDatas, and the adapter position,
     * which counts headers when the adapter is wrapped.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, RecyclerView.ViewHolder holder, T item, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, T item, int position);
    }
}
