package com.ta.ranguangzhou.dictionaryzi.widget.pinnedheader;

import android.graphics.Rect;

/**
 * Reports which header is pinned and the bounds it is drawn in.
 */
public interface IPinnedHeaderDecoration {

    /**
     * Get the location of the pinned header.
     */
    int getPinnedHeaderPosition();

    /**
     * Get a Rect that define the location of the header to be pinned.
     * The left and top values of the Rect represent the coordinates of the pinned header.
     */
    Rect getPinnedHeaderRect();
}
