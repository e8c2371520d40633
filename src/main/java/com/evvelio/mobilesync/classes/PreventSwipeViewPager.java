/*
 * Both touch hooks return false, so the pager neither takes gestures from its pages nor consumes
 * any itself.
 */
package com.evvelio.mobilesync.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that ignores swipes; its pages change only through setCurrentItem.
 */
public class PreventSwipeViewPager extends ViewPager {
    public PreventSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children keep every gesture; no horizontal drag is intercepted as a swipe.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // An unconsumed touch goes on to the parent view.
        return false;
    }
}
