package com.framework.app.component.fragment;

import android.support.v4.app.Fragment;

import com.framework.app.component.dialog.CommonNoticeDialog;
import com.framework.app.component.utils.ToastUtil;
import com.framework.app.component.widget.CustomeProgressDialog;

/**
 * Base for the app's fragments: toast, choice dialog and progress dialog on the host screen.
 */
public class BaseFragment extends Fragment {

    /**
     * Simple name of the concrete subclass, for log tags.
     */
    protected String TAG = getClass().getSimpleName();

    private CustomeProgressDialog mProgressDialog;

    /**
     * Toast消息; nothing happens once the fragment has left its screen.
     */
    public void showToastMsg(String msg) {
        // getActivity() is null once the fragment is detached.
        if (getActivity() != null) {
            // Application context, so the toast holds no reference to the activity.
            ToastUtil.showMessage(getActivity().getApplicationContext(), msg);
        }
    }

    /**
     * 二选一选择选择对话框
     */
    public void showChoiceDialog(String noticeTitle, String titleTip,
                                 CommonNoticeDialog.DialogButtonInterface dialogButtonInterface) {
        // Needs an attached fragment; getActivity() goes in as it is.
        new CommonNoticeDialog(getActivity(), noticeTitle, titleTip, dialogButtonInterface).show();
    }

    /**
     * 显示进度条; while it is showing, a new hint is ignored.
     */
    public void showProgreessDialog(String hint) {
        // One dialog per fragment, made on first use and reused.
        if (mProgressDialog == null) {
            mProgressDialog = new CustomeProgressDialog(getActivity());
        }
        // A second call while showing neither stacks a dialog nor changes the text.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.setMessage(hint);
            mProgressDialog.show();
        }
    }

    /**
     * 取消进度条
     */
    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
