package com.michaelflisar.dragselectrecyclerview;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stands in for DragSelectTouchListener of com.michaelflisar.dragselectrecyclerview (not served).
 * Once startDragSelection runs, it follows the finger over the items, scrolls while the finger is
 * near the top or bottom edge, and reports every change of the range start..current to the
 * listener. Lifting the finger ends it.
 */
public class DragSelectTouchListener implements RecyclerView.OnItemTouchListener {

    /**
     * Told when a drag starts, and which positions entered (true) or left (false) the range.
     */
    public interface OnDragSelectListener {
        void onSelectionStarted(int start);

        void onSelectChange(int start, int end, boolean isSelected);
    }

    private static final int HOTSPOT_DP = 56;
    private static final long FRAME_MS = 16;

    private OnDragSelectListener selectListener;
    private int maxScrollDistance = 16;
    private RecyclerView recyclerView;
    private boolean active;
    private int start = RecyclerView.NO_POSITION;
    private int end = RecyclerView.NO_POSITION;
    private int lastStart = RecyclerView.NO_POSITION;
    private int lastEnd = RecyclerView.NO_POSITION;
    private int scrollDistance;
    private float lastX;
    private float lastY;

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (recyclerView != null && scrollDistance != 0) {
                recyclerView.scrollBy(0, scrollDistance);
                updatePosition();
                recyclerView.postDelayed(this, FRAME_MS);
            }
        }
    };

    public DragSelectTouchListener withSelectListener(OnDragSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    /**
     * Pixels scrolled per frame at most, reached with the finger at (or past) an edge.
     */
    public DragSelectTouchListener withMaxScrollDistance(int distance) {
        maxScrollDistance = distance;
        return this;
    }

    /**
     * Starts a drag selection at the given item, e.g. from its long press.
     */
    public void startDragSelection(int position) {
        reset();
        active = true;
        start = end = lastStart = lastEnd = position;
        if (selectListener != null) {
            selectListener.onSelectionStarted(position);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!active || rv.getAdapter() == null || rv.getAdapter().getItemCount() == 0) {
            return false;
        }
        recyclerView = rv;
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!active) {
            return;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                lastX = e.getX();
                lastY = e.getY();
                // The speed grows with how deep the finger is in the top or bottom hotspot.
                int hotspot = Math.min((int) (HOTSPOT_DP * rv.getResources().getDisplayMetrics().density), rv.getHeight() / 4);
                float depth = 0;
                if (lastY < hotspot) {
                    depth = (lastY - hotspot) / hotspot;
                } else if (lastY > rv.getHeight() - hotspot) {
                    depth = (lastY - rv.getHeight() + hotspot) / hotspot;
                }
                depth = Math.max(-1, Math.min(1, depth));
                scrollDistance = (int) (depth * maxScrollDistance);
                rv.removeCallbacks(scrollRunnable);
                if (scrollDistance != 0) {
                    rv.postDelayed(scrollRunnable, FRAME_MS);
                }
                updatePosition();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                reset();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void updatePosition() {
        View child = recyclerView.findChildViewUnder(lastX, lastY);
        int position = child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION || position == end) {
            return;
        }
        end = position;
        int newStart = Math.min(start, end);
        int newEnd = Math.max(start, end);
        if (selectListener != null) {
            // Only the positions that entered or left the range since the last report are sent.
            if (newStart > lastStart) {
                selectListener.onSelectChange(lastStart, newStart - 1, false);
            } else if (newStart < lastStart) {
                selectListener.onSelectChange(newStart, lastStart - 1, true);
            }
            if (newEnd > lastEnd) {
                selectListener.onSelectChange(lastEnd + 1, newEnd, true);
            } else if (newEnd < lastEnd) {
                selectListener.onSelectChange(newEnd + 1, lastEnd, false);
            }
        }
        lastStart = newStart;
        lastEnd = newEnd;
    }

    private void reset() {
        active = false;
        start = end = lastStart = lastEnd = RecyclerView.NO_POSITION;
        scrollDistance = 0;
        if (recyclerView != null) {
            recyclerView.removeCallbacks(scrollRunnable);
        }
    }
}
