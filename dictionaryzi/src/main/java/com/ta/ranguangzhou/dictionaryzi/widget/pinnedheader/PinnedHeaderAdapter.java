package com.ta.ranguangzhou.dictionaryzi.widget.pinnedheader;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter whose pinned headers default to the ordinary view holders and binding.
 */
public abstract class PinnedHeaderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * 判断是否是指定位置的header
     * @param position position
     * @return 是-->true
     */
    public abstract boolean isPinnedPosition(int position);

    /**
     * 创建header ViewHolder
     * @param parent parent
     * @param viewType viewType
     * @return ViewHolder
     */
    public RecyclerView.ViewHolder onCreatePinnedViewHolder(ViewGroup parent, int viewType) {
        // By default the pinned header uses the same layout as the row of that view type.
        return onCreateViewHolder(parent, viewType);
    }

    /**
     * 绑定header ViewHolder
     * @param holder holder
     * @param position position
     */
    public void onBindPinnedViewHolder(VH holder, int position) {
        // Binds the pinned copy exactly like the list row at that position.
        onBindViewHolder(holder, position);
    }
}
