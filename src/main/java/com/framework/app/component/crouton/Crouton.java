/*
 * makeText only stores the activity, text and style, and setLifecycleCallback adds an optional
 * listener. show builds a padded, centred white-text TextView and adds it at the top of the
 * activity's content view. It then posts its own removal on that view after DURATION milliseconds.
 * Each show call adds a separate view, so two calls show two banners.
 */
package com.framework.app.component.crouton;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.framework.app.component.utils.DensityUtil;

/**
 * A banner shown at the top of an activity's content, inside its layout, and taken away again
 * after a few seconds.
 */
public class Crouton {

    /**
     * Milliseconds the banner stays visible: 3 seconds.
     */
    private static final long DURATION = 3000;

    private final Activity mActivity;
    private final String mText;
    private final Style mStyle;
    private LifecycleCallback mLifecycleCallback;

    private Crouton(Activity activity, String text, Style style) {
        mActivity = activity;
        mText = text;
        mStyle = style;
    }

    public static Crouton makeText(Activity activity, String text, Style style) {
        return new Crouton(activity, text, style);
    }

    /**
     * The callback is told when this Crouton is displayed and when it is removed.
     */
    public Crouton setLifecycleCallback(LifecycleCallback lifecycleCallback) {
        mLifecycleCallback = lifecycleCallback;
        return this;
    }

    public void show() {
        // The layout params below assume this content view is a FrameLayout, so Gravity.TOP takes
        // effect.
        final ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
        final TextView view = new TextView(mActivity);
        int padding = DensityUtil.dip2px(mActivity, 10);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(mStyle.backgroundColor);
        view.setText(mText);

        // Added last, so it is drawn above the existing content, across the full width.
        content.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        if (mLifecycleCallback != null) {
            // Called right after the view is added, before it has been drawn.
            mLifecycleCallback.onDisplayed();
        }
        // Posted on the banner view itself, so removal runs on the UI thread after 3000 ms.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                content.removeView(view);
                if (mLifecycleCallback != null) {
                    mLifecycleCallback.onRemoved();
                }
            }
        }, DURATION);
    }
}
