package com.framework.app.component.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 通用提示对话框: a notice with one button 确定, or a choice with 确定 and 取消.
 */
public class CommonNoticeDialog extends AlertDialog {

    /**
     * SURE for a plain notice, WARN for a failure or warning; they differ only in the icon.
     */
    public enum DIALOG_TYPE {
        SURE, WARN
    }

    /**
     * Yes for 确定, No for 取消.
     */
    public enum DialogResult {
        Yes, No
    }

    public interface DialogButtonInterface {
        void onDialogButtonClick(DialogResult result);
    }

    /**
     * May be null; the buttons then only close the dialog.
     */
    private DialogButtonInterface mDialogButtonInterface;

    public CommonNoticeDialog(Context context, DIALOG_TYPE type, String title, String msg) {
        this(context, type, title, msg, null);
    }

    /**
     * 单按钮提示; 确定 reports Yes to the listener, if any.
     */
    public CommonNoticeDialog(Context context, DIALOG_TYPE type, String title, String msg,
                              DialogButtonInterface dialogButtonInterface) {
        super(context);
        mDialogButtonInterface = dialogButtonInterface;
        // Only the icon depends on type.
        setIcon(type == DIALOG_TYPE.WARN ? android.R.drawable.ic_dialog_alert
                : android.R.drawable.ic_dialog_info);
        setTitle(title);
        setMessage(msg);
        // AlertDialog closes itself after a button's listener runs, so listeners need not dismiss
        // it.
        setButton(BUTTON_POSITIVE, "确定", new ResultListener(DialogResult.Yes));
    }

    /**
     * 二选一: 确定 reports Yes, 取消 reports No.
     */
    public CommonNoticeDialog(Context context, String title, String msg,
                              DialogButtonInterface dialogButtonInterface) {
        super(context);
        mDialogButtonInterface = dialogButtonInterface;
        // The choice dialog sets no icon.
        setTitle(title);
        setMessage(msg);
        setButton(BUTTON_POSITIVE, "确定", new ResultListener(DialogResult.Yes));
        // Back or cancel calls neither button's listener, so the listener hears nothing then.
        setButton(BUTTON_NEGATIVE, "取消", new ResultListener(DialogResult.No));
    }

    /**
     * Inner class, so it reads the listener field at click time.
     */
    private class ResultListener implements DialogInterface.OnClickListener {

        private final DialogResult mResult;

        ResultListener(DialogResult result) {
            mResult = result;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (mDialogButtonInterface != null) {
                mDialogButtonInterface.onDialogButtonClick(mResult);
            }
        }
    }
}
