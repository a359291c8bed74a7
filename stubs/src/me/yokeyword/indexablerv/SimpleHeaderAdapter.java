// Stand-in for IndexableRecyclerView (not served): a block of entities shown above the indexed
// list under its own index and title, drawn with the content rows of the layout's IndexableAdapter.
package me.yokeyword.indexablerv;

import java.util.ArrayList;
import java.util.List;

public class SimpleHeaderAdapter<T extends IndexableEntity> {

    private final String mIndex;
    private final String mIndexTitle;
    private final List<T> mDatas;

    /**
     * @param index      the entry of the side index bar (e.g. "定")
     * @param indexTitle the text of the block's title row (e.g. "当前城市")
     */
    public SimpleHeaderAdapter(IndexableAdapter<T> adapter, String index, String indexTitle,
                               List<T> datas) {
        // This stub ignores the adapter argument; the library's SimpleHeaderAdapter keeps it to
        // create and bind the block's rows.
        mIndex = index;
        mIndexTitle = indexTitle;
        mDatas = datas == null ? new ArrayList<T>() : datas;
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
