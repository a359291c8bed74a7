/*
 * Item decoration for a linear list. It reserves a strip of mDividerHeight pixels after every item
 * except the last and paints the strip in one color. getItemOffsets makes the room and onDraw
 * fills it. Both pick the side from the orientation and skip the item whose adapter position is
 * the last one in the state.
 */
package com.valdevik.rvhelper.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 条目之间的分割线。orientation为LinearLayoutManager.HORIZONTAL（0）时画横线（用于竖直列表，
 * 线在每行下面），为VERTICAL时画竖线（用于水平列表，线在每项右边）。最后一项后面不画。
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final Paint mPaint;
    private final int mOrientation;
    private final int mDividerHeight;

    /**
     * The height is in pixels; height and color stay fixed for the decoration's whole life.
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    private boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Compares against the state's item count, so when items are added or removed, the row
        // that becomes last loses its divider and the old last row gains one. Rows with no adapter
        // position are treated as not last.
        return position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(view, parent, state)) {
            // The last item gets no extra room, so no gap is left after the list.
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            // Room is reserved below each row for the horizontal line.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            // Otherwise room is reserved to the right of each item for a vertical line.
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            // Margins are added because the reserved space starts beyond the item's margin.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                // The line spans the list's width inside its padding.
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                // Translation is added so the line follows rows while they animate. A bottom of
                // 100, a margin of 4 and a height of 2 fill pixels 104 to 106.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(left, top, right, top + mDividerHeight, mPaint);
            } else {
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, top, left + mDividerHeight, bottom, mPaint);
            }
        }
    }
}
