/*
 * Shows a title-less message dialog whose only control, a confirm text, dismisses it. The message
 * is set through chainable setMessage overloads, for example new
 * ResetPwdAlertDialog(ctx).setMessage(text).show(), and a tap outside also cancels the dialog.
 */
package com.dalrario.sugeng.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalrario.sugeng.R;

public class ResetPwdAlertDialog extends Dialog {

    private final TextView mTxtSure;
    private final TextView mTxtMessage;

    public ResetPwdAlertDialog(Context context) {
        super(context, R.style.DialogMainFullScreen);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common_desc);
        mTxtMessage = (TextView) findViewById(R.id.txt_message);
        mTxtSure = (TextView) findViewById(R.id.txt_dialog_sure);
        mTxtSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResetPwdAlertDialog.this.dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });
    }

    /**
     * The span overload installs LinkMovementMethod so that clickable spans in the text respond to
     * taps; it returns this so the call can chain into show().
     */
    public ResetPwdAlertDialog setMessage(SpannableStringBuilder sb) {
        // No highlight on tapped link spans.
        mTxtMessage.setHighlightColor(Color.TRANSPARENT);
        mTxtMessage.setText(sb);
        mTxtMessage.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    /**
     * The plain-text overload does not touch the movement method, so one installed by an earlier
     * span message stays in place.
     */
    public ResetPwdAlertDialog setMessage(String msg) {
        mTxtMessage.setHighlightColor(Color.TRANSPARENT);
        mTxtMessage.setText(msg);
        return this;
    }

}
