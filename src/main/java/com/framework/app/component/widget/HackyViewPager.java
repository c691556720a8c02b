/*
 * Disables all touch paging while locked by refusing both interception and touch handling, so
 * swipes never reach the pager; setCurrentItem is not blocked and still changes pages.
 */
package com.framework.app.component.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be locked; pages then change only through setCurrentItem.
 */
public class HackyViewPager extends ViewPager {

    private boolean mLocked;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocked(boolean locked) {
        mLocked = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The check is short-circuited, so while locked the superclass never sees the event and
        // cannot start a drag.
        return !mLocked && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // This false is returned without calling super, so the pager also ignores touches that
        // children pass up to it.
        return !mLocked && super.onTouchEvent(ev);
    }
}
