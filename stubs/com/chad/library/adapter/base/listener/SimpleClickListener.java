// Stand-in for BaseRecyclerViewAdapterHelper's SimpleClickListener (not served): turns taps on a RecyclerView into row and child clicks.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * This stub only turns single taps into clicks; the library's listener also reports long presses
 * on rows and on child views registered with addOnClickListener.
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector detector;

    /** A tap on a row; child is the tapped view registered with addOnClickListener, or null. */
    abstract void onTap(BaseQuickAdapter adapter, View row, View child, int position);

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, MotionEvent e) {
        if (detector == null) {
            detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    View row = rv.findChildViewUnder(ev.getX(), ev.getY());
                    int position = row == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(row);
                    if (position != RecyclerView.NO_POSITION && rv.getAdapter() instanceof BaseQuickAdapter) {
                        int x = (int) ev.getX() - row.getLeft();
                        int y = (int) ev.getY() - row.getTop();
                        onTap((BaseQuickAdapter) rv.getAdapter(), row, childAt(rv, row, x, y), position);
                    }
                    return false;
                }
            });
        }
        detector.onTouchEvent(e);
        return false;
    }

    private static View childAt(RecyclerView rv, View row, int x, int y) {
        BaseViewHolder holder = (BaseViewHolder) rv.getChildViewHolder(row);
        for (int id : holder.getChildClickViewIds()) {
            View child = row.findViewById(id);
            if (child == null || !child.isShown()) {
                continue;
            }
            Rect r = new Rect();
            child.getDrawingRect(r);
            if (child != row) {
                ((ViewGroup) row).offsetDescendantRectToMyCoords(child, r);
            }
            if (r.contains(x, y)) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
