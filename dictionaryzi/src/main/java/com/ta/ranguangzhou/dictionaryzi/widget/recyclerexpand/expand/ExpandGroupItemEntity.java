/*
 * One group: a parent value shown as its title, its child list and an expand flag. The flag starts
 * false. The child list stays null until setChildList is called.
 */
package com.ta.ranguangzhou.dictionaryzi.widget.recyclerexpand.expand;

import java.util.List;

public class ExpandGroupItemEntity<G, S> {
    private G mParent;

    private List<S> mChildList;

    private boolean mExpand;

    public G getParent() {
        return mParent;
    }

    public void setParent(G mParent) {
        this.mParent = mParent;
    }

    public List<S> getChildList() {
        return mChildList;
    }

    public void setChildList(List<S> mChildList) {
        this.mChildList = mChildList;
    }

    public boolean isExpand() {
        return mExpand;
    }

    public void setExpand(boolean mExpand) {
        this.mExpand = mExpand;
    }
}
