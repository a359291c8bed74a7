/*
 * One row type: its layout, a test for which items it shows, and the binding of an item into a
 * holder.
 */
package com.valdevik.rvhelper.base;

/**
 * 一种条目类型：布局、是否适用于某条数据、绑定数据。
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
