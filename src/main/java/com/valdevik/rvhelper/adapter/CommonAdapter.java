/*
 * Specializes MultiItemTypeAdapter for lists where every item uses one layout. The constructor
 * registers a single delegate that claims every position and forwards binding to the subclass's
 * convert. Subclasses implement only convert. setNewDatas replaces the list contents and
 * AddMoreDatas appends to them, and each then refreshes the whole view; given null, both show a
 * short toast instead.
 */
package com.valdevik.rvhelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.valdevik.rvhelper.base.ItemViewDelegate;
import com.valdevik.rvhelper.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用Adapter
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;


    public CommonAdapter(Context context, final int layoutId) {

        // Starts with a fresh empty ArrayList, so the data methods can change it; a list passed to
        // the other constructor is changed in place.
        this(context, layoutId, new ArrayList<T>());
    }

    public CommonAdapter(final Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        mDatas = datas;

        addItemViewDelegate(new ItemViewDelegate<T>() {

            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Returning true for every item makes this delegate handle all positions, so each
                // row inflates layoutId.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }
    /**
     * 填充item，并绑定数据
     * holder-布局的容器
     * T-数据
     * position-列表的位置
     */
    protected abstract void convert(ViewHolder holder, T t, int position);

    //刷新数据
    public void setNewDatas(List<T> datas){


        if (datas!=null){
            // Clearing and refilling keeps the same list object instead of replacing the field; an
            // empty list clears the adapter without a toast.
            mDatas.clear();
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }else {
            Toast.makeText(mContext, "暂无更多数据!", Toast.LENGTH_SHORT).show();
        }

    }
    //添加数据
    public void AddMoreDatas(List<T> datas){


        if (datas!=null){
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }else {
            Toast.makeText(mContext, "暂无更多数据!", Toast.LENGTH_SHORT).show();
        }

    }



}
