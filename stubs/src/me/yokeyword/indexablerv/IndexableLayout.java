// Stand-in for IndexableRecyclerView (not served): a RecyclerView listing the header blocks, then
// the entities grouped by the first letter of their pinyin under title rows, with a side index
// bar that jumps to a group.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class IndexableLayout extends FrameLayout {

    private static final int TYPE_TITLE = 1;
    private static final int TYPE_CONTENT = 2;
    private static final String INDEX_OTHER = "#";

    private final RecyclerView mRecyclerView;
    private final IndexBar mIndexBar;
    private final TextView mOverlay;
    private final RealAdapter mRealAdapter = new RealAdapter();

    private IndexableAdapter mAdapter;
    private final List<SimpleHeaderAdapter> mHeaderAdapters = new ArrayList<>();
    private final List<Row> mRows = new ArrayList<>();
    /** Side bar entries and the row of each entry's title. */
    private final List<String> mIndexes = new ArrayList<>();
    private final List<Integer> mIndexRows = new ArrayList<>();

    // The AttributeSet goes only to FrameLayout; the library's own attributes for the index bar,
    // such as text size, colour and background, are not read, so the bar always uses the fixed
    // values set in IndexBar.
    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A plain list: unlike the library's layout, the title of the current group does not stay
        // pinned at the top while scrolling.
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndexBar = new IndexBar(context);
        addView(mIndexBar, new LayoutParams(dp(24), LayoutParams.MATCH_PARENT, Gravity.END));

        mOverlay = new TextView(context);
        mOverlay.setGravity(Gravity.CENTER);
        mOverlay.setTextColor(Color.WHITE);
        mOverlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        mOverlay.setBackgroundColor(Color.parseColor("#99000000"));
        mOverlay.setVisibility(GONE);
        addView(mOverlay, new LayoutParams(dp(70), dp(70), Gravity.CENTER));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        if (mAdapter != null) {
            mAdapter.attach(null);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.attach(this);
        }
        mRecyclerView.setAdapter(mRealAdapter);
        rebuild();
    }

    public void addHeaderAdapter(SimpleHeaderAdapter adapter) {
        mHeaderAdapters.add(adapter);
        rebuild();
    }

    /** Recomputes pinyin, order and groups from the adapters and redraws the list. */
    void rebuild() {
        mRows.clear();
        mIndexes.clear();
        mIndexRows.clear();
        for (SimpleHeaderAdapter header : mHeaderAdapters) {
            mIndexes.add(header.getIndex());
            mIndexRows.add(mRows.size());
            mRows.add(Row.title(header.getIndexTitle()));
            List items = header.getItems();
            for (int i = 0; i < items.size(); i++) {
                IndexableEntity entity = (IndexableEntity) items.get(i);
                entity.setFieldPinyinIndexBy(pinyinOf(entity));
                mRows.add(Row.content(entity, i, true));
            }
        }
        if (mAdapter != null) {
            List<Row> entries = new ArrayList<>();
            List items = mAdapter.getItems();
            for (int i = 0; i < items.size(); i++) {
                IndexableEntity entity = (IndexableEntity) items.get(i);
                String pinyin = pinyinOf(entity);
                entity.setFieldPinyinIndexBy(pinyin);
                Row row = Row.content(entity, i, false);
                row.pinyin = pinyin;
                row.index = indexOf(pinyin);
                entries.add(row);
            }
            Collections.sort(entries, new Comparator<Row>() {
                @Override
                public int compare(Row a, Row b) {
                    boolean aOther = INDEX_OTHER.equals(a.index);
                    boolean bOther = INDEX_OTHER.equals(b.index);
                    if (aOther != bOther) {
                        return aOther ? 1 : -1;
                    }
                    int byIndex = a.index.compareTo(b.index);
                    return byIndex != 0 ? byIndex : a.pinyin.compareTo(b.pinyin);
                }
            });
            String lastIndex = null;
            for (Row row : entries) {
                if (!row.index.equals(lastIndex)) {
                    lastIndex = row.index;
                    mIndexes.add(row.index);
                    mIndexRows.add(mRows.size());
                    mRows.add(Row.title(row.index));
                }
                mRows.add(row);
            }
        }
        mRealAdapter.notifyDataSetChanged();
        mIndexBar.requestLayout();
        mIndexBar.invalidate();
    }

    private static String pinyinOf(IndexableEntity entity) {
        String field = entity.getFieldIndexBy();
        if (field == null) {
            return "";
        }
        return Pinyin.toPinyin(field.trim(), "").toLowerCase();
    }

    private static String indexOf(String pinyin) {
        if (pinyin.length() > 0) {
            char first = Character.toUpperCase(pinyin.charAt(0));
            if (first >= 'A' && first <= 'Z') {
                return String.valueOf(first);
            }
        }
        return INDEX_OTHER;
    }

    private void scrollToIndex(int i) {
        int position = mIndexRows.get(i);
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, 0);
        } else {
            mRecyclerView.scrollToPosition(position);
        }
    }

    private static class Row {
        int type;
        String title;
        IndexableEntity entity;
        int originalPosition;
        boolean header;
        String pinyin;
        String index;

        static Row title(String title) {
            Row row = new Row();
            row.type = TYPE_TITLE;
            row.title = title;
            return row;
        }

        static Row content(IndexableEntity entity, int originalPosition, boolean header) {
            Row row = new Row();
            row.type = TYPE_CONTENT;
            row.entity = entity;
            row.originalPosition = originalPosition;
            row.header = header;
            return row;
        }
    }

    private class RealAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return mAdapter == null ? 0 : mRows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mRows.get(position).type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return mAdapter.onCreateTitleViewHolder(parent);
            }
            final RecyclerView.ViewHolder holder = mAdapter.onCreateContentViewHolder(parent);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Row row = mRows.get(position);
                    // Header rows have no listener of their own here.
                    if (row.header) {
                        return;
                    }
                    IndexableAdapter.OnItemContentClickListener listener =
                            mAdapter.getOnItemContentClickListener();
                    if (listener != null) {
                        listener.onItemClick(v, row.originalPosition, position, row.entity);
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Row row = mRows.get(position);
            if (row.type == TYPE_TITLE) {
                mAdapter.onBindTitleViewHolder(holder, row.title);
            } else {
                mAdapter.onBindContentViewHolder(holder, row.entity);
            }
        }
    }

    /** The vertical bar of index entries on the right; touching an entry jumps to its group. */
    private class IndexBar extends View {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        IndexBar(Context context) {
            super(context);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setColor(Color.parseColor("#666666"));
            mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                    getResources().getDisplayMetrics()));
        }

        private float itemHeight() {
            return mIndexes.isEmpty() ? 0 : Math.min(mPaint.getTextSize() * 1.6f,
                    (float) getHeight() / mIndexes.size());
        }

        private float top() {
            return (getHeight() - itemHeight() * mIndexes.size()) / 2f;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float itemHeight = itemHeight();
            float top = top();
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            for (int i = 0; i < mIndexes.size(); i++) {
                float baseline = top + itemHeight * i + (itemHeight - fm.ascent - fm.descent) / 2f;
                canvas.drawText(mIndexes.get(i), getWidth() / 2f, baseline, mPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mIndexes.isEmpty()) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    int i = (int) ((event.getY() - top()) / itemHeight());
                    i = Math.max(0, Math.min(mIndexes.size() - 1, i));
                    mOverlay.setText(mIndexes.get(i));
                    mOverlay.setVisibility(VISIBLE);
                    scrollToIndex(i);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mOverlay.setVisibility(GONE);
                    return true;
                default:
                    return true;
            }
        }
    }
}
