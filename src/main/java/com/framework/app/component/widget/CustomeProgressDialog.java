/*
 * Builds, in code, a dialog without a title that holds a horizontal row with a spinner and a
 * message. setMessage changes only that text, so it works before or while the dialog shows.
 */
package com.framework.app.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.framework.app.component.utils.DensityUtil;

/**
 * 进度对话框: a spinner with a message beside it.
 */
public class CustomeProgressDialog extends Dialog {

    private TextView mTxtMessage;

    public CustomeProgressDialog(Context context) {
        super(context);
        // requestWindowFeature has to come before setContentView, so it runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Taps outside do not close the dialog; back can still cancel it, since cancelable is left
        // at its default.
        setCanceledOnTouchOutside(false);

        int padding = DensityUtil.dip2px(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        layout.addView(new ProgressBar(context));
        mTxtMessage = new TextView(context);
        // Left padding only, to keep the text apart from the spinner.
        mTxtMessage.setPadding(padding, 0, 0, 0);
        layout.addView(mTxtMessage);

        setContentView(layout);
    }

    public void setMessage(String message) {
        mTxtMessage.setText(message);
    }
}
