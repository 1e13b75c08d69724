/*
 * Callback for a click on a view inside an item, receiving the item and clicked view.
 */
package com.ta.ranguangzhou.dictionaryzi.widget.recyclerexpand;

import android.view.View;

public interface ItemChildClickLintener {
    void onItemChildClicked(Object item, View view);
}
