/*
 * Long-click callback that also receives the adapter position of the pressed item.
 */
package com.ta.ranguangzhou.dictionaryzi.widget.recyclerexpand;

import android.view.View;

public interface ItemLongClickLintener {
    void onItemLongClicked(Object item, View view, int position);
}
