/*
 * Draws a copy of the current group's title over the list after the rows are drawn, and records
 * where it drew it so the touch handling can find it. On each frame it walks back from the first
 * visible row to the title that row belongs to. It binds that title into one reusable holder and
 * lays it out at the list's inner width. When the next title comes within the header's height, it
 * shifts the header up.
 */
package com.ta.ranguangzhou.dictionaryzi.widget.pinnedheader;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the title of the group at the top of the list pinned over it. The next title, as it
 * reaches the pinned one, pushes it up.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration implements IPinnedHeaderDecoration {
    /**
     * Reused every frame. It is meaningful only while mPinnedHeaderPosition is 0 or more.
     */
    private final Rect mPinnedHeaderRect = new Rect();
    /**
     * -1 means nothing was drawn in the last frame. It is reset at the start of every draw, so an
     * early return leaves it at -1.
     */
    private int mPinnedHeaderPosition = -1;
    /**
     * Created once from the view type of the first title pinned. Later titles are bound into this
     * same holder, whatever their view type.
     */
    private RecyclerView.ViewHolder mPinnedHolder;

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        PinnedHeaderAdapter<RecyclerView.ViewHolder> adapter = (PinnedHeaderAdapter<RecyclerView.ViewHolder>) parent.getAdapter();
        mPinnedHeaderPosition = -1;
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        int pinned = parent.getChildAdapterPosition(parent.getChildAt(0));
        // Walks back from the top row to its group's title. For example, if rows 1 to 5 belong to
        // the title at 0, a top row at 4 gives 0.
        while (pinned >= 0 && !adapter.isPinnedPosition(pinned)) {
            pinned--;
        }
        // No title at or above the first row, or a first row with no adapter position, means
        // nothing is pinned this frame.
        if (pinned < 0) {
            return;
        }
        if (mPinnedHolder == null) {
            mPinnedHolder = adapter.onCreatePinnedViewHolder(parent, adapter.getItemViewType(pinned));
        }
        adapter.onBindPinnedViewHolder(mPinnedHolder, pinned);
        View header = mPinnedHolder.itemView;
        ViewGroup.LayoutParams params = header.getLayoutParams();
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // Width is fixed to the list's inner width. Height is the layout's fixed height when it
        // has one, otherwise whatever the content needs.
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                params != null && params.height > 0
                        ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

        int top = parent.getPaddingTop();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > pinned && adapter.isPinnedPosition(position)) {
                // The first later title pushes the header up once it is closer than the header's
                // height. With a 40 px header and the next title 30 px below the padding, top
                // becomes padding - 10. A farther title leaves top at the padding.
                top += Math.min(0, child.getTop() - parent.getPaddingTop() - header.getMeasuredHeight());
                break;
            }
        }
        int left = parent.getPaddingLeft();
        mPinnedHeaderRect.set(left, top, left + header.getMeasuredWidth(), top + header.getMeasuredHeight());
        mPinnedHeaderPosition = pinned;
        c.save();
        // The header was laid out at 0,0, so the canvas is moved to the header's place and
        // restored afterwards.
        c.translate(left, top);
        header.draw(c);
        c.restore();
    }

    @Override
    public int getPinnedHeaderPosition() {
        return mPinnedHeaderPosition;
    }

    @Override
    public Rect getPinnedHeaderRect() {
        return mPinnedHeaderRect;
    }
}
