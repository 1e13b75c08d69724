package com.ta.ranguangzhou.dictionaryzi.adapter;

/**
 * A tapped row: its item and its position.
 */
public interface ItemClickLintener {
    void onItemClicked(Object item, int position);
}
