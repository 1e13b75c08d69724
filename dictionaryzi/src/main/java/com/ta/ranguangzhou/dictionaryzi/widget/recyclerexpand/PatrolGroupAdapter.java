/*
 * Shows groups of strings in a RecyclerView: each group is a title row, followed by its child
 * string rows. It builds on RecyclerExpandBaseAdapter, whose mIndexMap turns a flat adapter
 * position into a group index and a child index inside mDataList. switchExpand flips a group's
 * expand flag and refreshes the whole list. The view type of a position picks the title or child
 * holder and layout. Child row clicks go to the registered ItemClickLintener.
 */
package com.ta.ranguangzhou.dictionaryzi.widget.recyclerexpand;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ta.ranguangzhou.dictionaryzi.R;
import com.ta.ranguangzhou.dictionaryzi.widget.recyclerexpand.expand.ExpandGroupItemEntity;
import com.ta.ranguangzhou.dictionaryzi.widget.recyclerexpand.expand.RecyclerExpandBaseAdapter;

public class PatrolGroupAdapter extends RecyclerExpandBaseAdapter<String, String, RecyclerView.ViewHolder> {

    /**
     * Callbacks are optional and may stay null; binding checks the item click callback before
     * calling it.
     */
    ItemChildClickLintener childClickLintener;
    ItemClickLintener itemClickLintener;
    ItemLongClickLintener longClickLintener;

    public ItemChildClickLintener getChildClickLintener() {
        return childClickLintener;
    }

    public void setChildClickLintener(ItemChildClickLintener childClickLintener) {
        this.childClickLintener = childClickLintener;
    }

    public ItemClickLintener getItemClickLintener() {
        return itemClickLintener;
    }

    public void setItemClickLintener(ItemClickLintener itemClickLintener) {
        this.itemClickLintener = itemClickLintener;
    }

    public ItemLongClickLintener getLongClickLintener() {
        return longClickLintener;
    }

    public void setLongClickLintener(ItemLongClickLintener longClickLintener) {
        this.longClickLintener = longClickLintener;
    }

    /**
     * 展开/合并
     */
    public void switchExpand(int position) {
        // The position is a flat adapter position, and the index map resolves it to its group, so
        // passing a child row's position toggles the group that owns it.
        int groupPosition = mIndexMap.get(position).getGroupIndex();
        ExpandGroupItemEntity<String, String> groupData = mDataList.get(groupPosition);
        groupData.setExpand(!groupData.isExpand());
        // Rebinds every row, since toggling changes which of the group's rows are listed.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A group title has its own view type; every other type inflates a child row.
        if (viewType == VIEW_TYPE_TITLE) {
            // attachToRoot is false because the RecyclerView adds the row view itself; the parent
            // is still passed so the layout parameters are applied.
            return new TitleItemHolder(LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.item_grid_title, parent, false));

        }
        return new SubItemHolder(LayoutInflater.
                from(parent.getContext())
                .inflate(R.layout.item_grid_content, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreatePinnedViewHolder(ViewGroup parent, int viewType) {
        // Pinned headers keep the base class behavior unchanged.
        return super.onCreatePinnedViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_TITLE) {
            int groupPosition = mIndexMap.get(position).getGroupIndex();
            // Tags the row view with its group entity, so code holding only the view can get the
            // group back through getTag.
            holder.itemView.setTag(mDataList.get(groupPosition));
            ((TitleItemHolder) holder).mTextGroupName.setText(mDataList.get(groupPosition).getParent());
        } else {
            int groupPosition = mIndexMap.get(position).getGroupIndex();
            int childPosition = mIndexMap.get(position).getChildIndex();
            // For example, the entry for group 1, child 2 reads the third string of the second
            // group.
            String childData = mDataList.get(groupPosition).getChildList().get(childPosition);
            ((SubItemHolder) holder).mTextName.setText(childData);
            // A fresh listener is set on every bind, so a recycled row always reports the child it
            // currently shows, not an earlier one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored while no item click callback is set. Title rows get no
                    // click listener in this method.
                    if (itemClickLintener != null) {
                        itemClickLintener.onItemClicked(childData, v);
                    }
                }
            });
        }
    }

    @Override
    public void onBindPinnedViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindPinnedViewHolder(holder, position);
    }

    /**
     * Holds the title row's group name text view, found once when the holder is created.
     */
    static class TitleItemHolder extends RecyclerView.ViewHolder {

        TextView mTextGroupName;

        TitleItemHolder(View itemView) {
            super(itemView);
            mTextGroupName = itemView.findViewById(R.id.text_adapter_title_name);
        }
    }

    /**
     * Holds the child row's text view, found once when the holder is created.
     */
    static class SubItemHolder extends RecyclerView.ViewHolder {

        TextView mTextName;

        SubItemHolder(View itemView) {
            super(itemView);
            mTextName = itemView.findViewById(R.id.text_adapter_content_name);
        }
    }
}
