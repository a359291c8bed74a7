// Stand-in for IndexableRecyclerView (not served): supplies the title and content rows that
// IndexableLayout lists, and holds the entities.
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class IndexableAdapter<T extends IndexableEntity> {

    private List<T> mDatas = new ArrayList<>();
    private OnItemContentClickListener<T> mContentClickListener;
    private IndexableLayout mLayout;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    /** Lists these entities, sorted and grouped by the first letter of their pinyin. */
    public void setDatas(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        if (mLayout != null) {
            mLayout.rebuild();
        }
    }

    List<T> getItems() {
        return mDatas;
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        mContentClickListener = listener;
    }

    OnItemContentClickListener<T> getOnItemContentClickListener() {
        return mContentClickListener;
    }

    void attach(IndexableLayout layout) {
        mLayout = layout;
    }

    public interface OnItemContentClickListener<T> {
        /**
         * @param originalPosition index of the entity in the list given to setDatas
         * @param currentPosition  row of the entity in the shown list
         */
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }
}
