/*
 * Row click callback; the adapter below calls it with a child's string and its row view.
 */
package com.ta.ranguangzhou.dictionaryzi.widget.recyclerexpand;

import android.view.View;

public interface ItemClickLintener {
    void onItemClicked(Object item, View view);
}
