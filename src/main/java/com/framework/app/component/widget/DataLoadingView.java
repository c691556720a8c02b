/*
 * All three constructors build the same child tree through initView: a centred column with a
 * spinner above a message. The three show methods then switch the visibility of this view and the
 * spinner and set the message. showDataLoading turns the spinner back on, so loading again after a
 * failure restores it.
 */
package com.framework.app.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.framework.app.component.utils.DensityUtil;

/**
 * 数据加载视图: a spinner with 加载中... while data loads, the message when loading fails, gone
 * once it succeeds.
 */
public class DataLoadingView extends FrameLayout {

    private ProgressBar mProgressBar;
    private TextView mTxtMessage;

    public DataLoadingView(Context context) {
        super(context);

        initView(context);
    }

    public DataLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public DataLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);

        mProgressBar = new ProgressBar(context);
        content.addView(mProgressBar);
        mTxtMessage = new TextView(context);
        mTxtMessage.setGravity(Gravity.CENTER);
        mTxtMessage.setPadding(0, DensityUtil.dip2px(context, 8), 0, 0);
        content.addView(mTxtMessage);

        // Centred both ways inside the frame, whatever size the frame is given.
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    public void showDataLoading() {
        setVisibility(View.VISIBLE);
        // Needed because showDataLoadFailed hides the spinner.
        mProgressBar.setVisibility(View.VISIBLE);
        mTxtMessage.setText("加载中...");
    }

    public void showDataLoadSuccess() {
        // GONE takes no layout space; the children keep their state until the next show call sets
        // it again.
        setVisibility(View.GONE);
    }

    public void showDataLoadFailed(String msg) {
        setVisibility(View.VISIBLE);
        // Hides the spinner so only the message shows.
        mProgressBar.setVisibility(View.GONE);
        mTxtMessage.setText(msg);
    }
}
