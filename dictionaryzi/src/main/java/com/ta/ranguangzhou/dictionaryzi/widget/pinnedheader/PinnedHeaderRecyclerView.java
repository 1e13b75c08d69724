/*
 * Extends RecyclerView so that a touch landing on a pinned header drawn by an
 * IPinnedHeaderDecoration is taken by the list itself instead of reaching the row underneath. It
 * relies on the rect that the decoration recorded during its last draw.
 */
package com.ta.ranguangzhou.dictionaryzi.widget.pinnedheader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose pinned header takes the touches on it, so the row drawn under the header
 * is not tapped.
 */
public class PinnedHeaderRecyclerView extends RecyclerView {

    public PinnedHeaderRecyclerView(@NonNull Context context) {
        super(context);
    }

    public PinnedHeaderRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Every decoration is checked. The first one whose drawn header lies under the touch wins.
        for (int i = 0; i < getItemDecorationCount(); i++) {
            if (getItemDecorationAt(i) instanceof IPinnedHeaderDecoration) {
                IPinnedHeaderDecoration decoration = (IPinnedHeaderDecoration) getItemDecorationAt(i);
                // A position of -1 means no header was drawn in the last frame, so that
                // decoration's leftover rect is ignored.
                if (decoration.getPinnedHeaderPosition() >= 0
                        && decoration.getPinnedHeaderRect().contains((int) e.getX(), (int) e.getY())) {
                    // Returning true makes the list take this gesture through its own
                    // onTouchEvent, so the row beneath gets no tap.
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
