/*
 * A ListView that records three switches: pull to refresh, pull to load and automatic loading of
 * more items. Each setter only stores its flag.
 */
package com.framework.app.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 列表: a ListView that keeps whether pull to refresh and loading more are enabled.
 */
public class XListView extends ListView {

    /**
     * All three flags start false, so each feature stays off until its setter enables it.
     */
    private boolean mEnablePullRefresh;
    private boolean mEnablePullLoad;
    private boolean mEnableAutoLoad;

    public XListView(Context context) {
        super(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
    }

    public void setAutoLoadMoreEnable(boolean enable) {
        mEnableAutoLoad = enable;
    }
}
