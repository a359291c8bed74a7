// Stand-in for IndexableRecyclerView (not served): a block of entities shown above the indexed
// list under its own index and title, drawn with the IndexableAdapter's content rows.
package me.yokeyword.indexablerv;

import java.util.ArrayList;
import java.util.List;

public class SimpleHeaderAdapter<T extends IndexableEntity> {

    private final IndexableAdapter<T> mAdapter;
    private final String mIndex;
    private final String mIndexTitle;
    private final List<T> mDatas;

    /**
     * @param index      the entry of the side index bar (e.g. "定")
     * @param indexTitle the text of the block's title row (e.g. "当前城市")
     */
    public SimpleHeaderAdapter(IndexableAdapter<T> adapter, String index, String indexTitle,
                               List<T> datas) {
        mAdapter = adapter;
        mIndex = index;
        mIndexTitle = indexTitle;
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    IndexableAdapter<T> getAdapter() {
        return mAdapter;
    }

    String getIndex() {
        return mIndex;
    }

    String getIndexTitle() {
        return mIndexTitle;
    }

    List<T> getItems() {
        return mDatas;
    }
}
