/*
 * Turns raw touches on a RecyclerView into item tap and long-press callbacks. Each intercepted
 * event is fed to a GestureDetector; on a tap or a long press it finds the child view under the
 * touch point and reports that view, with its layout position, to the registered
 * OnItemClickListener.
 */
package com.ta.ranguangzhou.dictionaryzi;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewClickListener implements RecyclerView.OnItemTouchListener {

    /**
     * Built once in the constructor, so the tap and long-press handling is fixed for the life of
     * this listener.
     */
    private GestureDetector mGestureDetector;
    private OnItemClickListener mListener;

    public interface OnItemClickListener{
        void onItemClick(View view,int position);
        void onItemLongClick(View view,int position);
    }

    public RecyclerViewClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener){
        mListener=listener;
        mGestureDetector=new GestureDetector(context,new GestureDetector.SimpleOnGestureListener(){

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A touch on empty space beside or past the rows finds no child, so nothing is
                // reported and the tap is not claimed.
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && mListener != null) {
                    mListener.onItemClick(childView, recyclerView.getChildLayoutPosition(childView));
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && mListener != null) {
                    mListener.onItemLongClick(childView, recyclerView.getChildLayoutPosition(childView));
                }
            }
        });
    }



    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // True when onSingleTapUp found a row. The RecyclerView then treats the touch as taken by
        // this listener, and any later events of that gesture go to the empty onTouchEvent below.
        // A long press never makes this true, because onLongPress has no result.
        if (mGestureDetector.onTouchEvent(e)) {
           return true;
        } else {
                return false;
        }
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
