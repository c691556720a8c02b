/*
 * Builds a vertically centred column in code: an image above a centred text, which callers fill
 * through setEmptyInfo. Every constructor runs the same setup, so both child views exist before
 * setEmptyInfo can be called.
 */
package com.framework.app.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.app.component.utils.DensityUtil;

/**
 * 列表空视图: an image above a text, shown by a list that has no items.
 */
public class XListEmptyView extends LinearLayout {

    private ImageView mImgEmpty;
    private TextView mTxtEmpty;

    public XListEmptyView(Context context) {
        super(context);

        initView(context);
    }

    public XListEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public XListEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * The image is added first so it sits above the text. The text gets 10 dp of top padding,
     * converted to pixels, as the gap between them.
     */
    private void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        mImgEmpty = new ImageView(context);
        addView(mImgEmpty);
        mTxtEmpty = new TextView(context);
        mTxtEmpty.setGravity(Gravity.CENTER);
        mTxtEmpty.setPadding(0, DensityUtil.dip2px(context, 10), 0, 0);
        addView(mTxtEmpty);
    }

    /**
     * drawableRes is passed straight to setImageResource, and text to setText.
     */
    public void setEmptyInfo(int drawableRes, String text) {
        mImgEmpty.setImageResource(drawableRes);
        mTxtEmpty.setText(text);
    }
}
