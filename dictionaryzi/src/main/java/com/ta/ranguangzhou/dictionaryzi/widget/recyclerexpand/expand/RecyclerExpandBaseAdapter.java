package com.ta.ranguangzhou.dictionaryzi.widget.recyclerexpand.expand;

import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

import com.ta.ranguangzhou.dictionaryzi.widget.pinnedheader.PinnedHeaderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups and their children as one flat list: each group's title (view type 0), then its
 * children while the group is expanded. mIndexMap gives each adapter position its group and
 * child index, and is rebuilt on every notifyDataSetChanged.
 */
public abstract class RecyclerExpandBaseAdapter<G, S, VH extends RecyclerView.ViewHolder> extends PinnedHeaderAdapter<VH> {
    public static final int VIEW_TYPE_TITLE = 0;
    public static final int VIEW_TYPE_CHILD = 1;

    protected List<ExpandGroupItemEntity<G, S>> mDataList = new ArrayList<>();
    protected SparseArray<IndexInfo> mIndexMap = new SparseArray<>();

    protected RecyclerExpandBaseAdapter() {
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                buildIndexMap();
            }
        });
    }

    public void setData(List<ExpandGroupItemEntity<G, S>> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    private void buildIndexMap() {
        mIndexMap.clear();
        int position = 0;
        for (int group = 0; group < mDataList.size(); group++) {
            mIndexMap.put(position++, new IndexInfo(group, -1));
            ExpandGroupItemEntity<G, S> entity = mDataList.get(group);
            if (entity.isExpand() && entity.getChildList() != null) {
                for (int child = 0; child < entity.getChildList().size(); child++) {
                    mIndexMap.put(position++, new IndexInfo(group, child));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mIndexMap.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mIndexMap.get(position).getChildIndex() < 0 ? VIEW_TYPE_TITLE : VIEW_TYPE_CHILD;
    }

    @Override
    public boolean isPinnedPosition(int position) {
        return getItemViewType(position) == VIEW_TYPE_TITLE;
    }

    /**
     * Where an adapter position lies: its group, and its child in that group (-1 for the title).
     */
    public static class IndexInfo {
        private final int groupIndex;
        private final int childIndex;

        IndexInfo(int groupIndex, int childIndex) {
            this.groupIndex = groupIndex;
            this.childIndex = childIndex;
        }

        public int getGroupIndex() {
            return groupIndex;
        }

        public int getChildIndex() {
            return childIndex;
        }
    }
}
