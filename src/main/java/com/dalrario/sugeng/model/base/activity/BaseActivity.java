/*
 * Common base for the app's screens. onCreate runs in a fixed order: it records the context and
 * tag, gets the input method manager, colours the status bar and registers with ExitAppUtil. It
 * then calls the subclass's initView, and only after that binds the toolbar's back button, unless
 * isHideActionBar returns true. onDestroy unregisters the activity. The other members are helpers
 * for subclasses: hiding the keyboard, two lazily built progress dialogs, toasts, notice dialogs,
 * croutons and runtime permission requests.
 */
package com.dalrario.sugeng.model.base.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalrario.sugeng.R;
import com.dalrario.sugeng.util.StatusBarUtil;
import com.framework.app.component.crouton.Crouton;
import com.framework.app.component.crouton.Style;
import com.framework.app.component.dialog.CommonNoticeDialog;
import com.framework.app.component.utils.ExitAppUtil;
import com.framework.app.component.utils.ToastUtil;
import com.framework.app.component.widget.CustomeProgressDialog;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.Observer;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Holds BaseActivity's name until onCreate replaces it with the concrete subclass's name.
     */
    protected String TAG = BaseActivity.class.getSimpleName();
    protected Context mContext;
    /**
     * Null until onCreate, so the keyboard helpers cannot be used before it runs.
     */
    private InputMethodManager mInputMethodManager;
    /**
     * Created on the first show and reused after that; the dismiss method checks it for null.
     */
    private CustomeProgressDialog mProgressDialog;
    private ProgressDialog mCommonProgressDialog;
    private Toolbar mToolBar;
    protected boolean flag = true;
    protected ActionBar mSupportActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initView so subclasses can use mContext there.
        mContext = this;
        TAG = getClass().getSimpleName();
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initWindow();
        ExitAppUtil.getInstance().addActivity(this);
        // initView must call setContentView with a layout that has R.id.toolbar before
        // initActionBar looks it up. If the toolbar is absent and isHideActionBar returns false,
        // initActionBar throws NullPointerException.
        initView(savedInstanceState);
        if (!isHideActionBar()) {
            initActionBar();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initWindow() {
        // Colours the status bar with colorPrimaryDark, without translucency.
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.colorPrimaryDark));
    }


    protected abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        ExitAppUtil.getInstance().removeActivity(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On a down touch that reaches the activity, the keyboard is hidden if a focused view is
        // attached to a window. The event still goes on to super.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 隐藏输入键盘
     */
    protected boolean hideSoftInput(View view) {
        // Returns hideSoftInputFromWindow's result; view must not be null.
        return mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 切换输入键盘状态
     */
    protected void toggleSoftInput() {
        // Shows the keyboard if it is hidden and hides it if it is shown.
        mInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 显示进度条 传入cancelable 设置是否可取消
     *
     * @param hint 消息
     */
    public void showProgreessDialog(String hint, boolean... cancelable) {
        // The dialog and its key listener are built once; cancelable only takes effect on that
        // first call and is ignored afterwards.
        if (mProgressDialog == null) {
            mProgressDialog = new CustomeProgressDialog(this);
            // With no argument, the dialog keeps its default cancelable setting.
            if (cancelable != null && cancelable.length > 0) {
                mProgressDialog.setCancelable(cancelable[0]);
            }
            mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back dismisses the dialog; returning false also leaves the key to the
                    // dialog's own handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        try {
                            dismissProgressDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return false;
                }
            });
        }
        // While the dialog is showing, a new hint is not applied: a call with "A" and then one
        // with "B" leaves "A" on screen.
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

    /**
     * 显示进度条
     *
     * @param hint 消息
     */
    public void showCommonProgreessDialog(String hint) {
        if (mCommonProgressDialog == null) {
            // Built once with mContext, which onCreate set to this activity.
            mCommonProgressDialog = new ProgressDialog(mContext);
            mCommonProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        try {
                            dismissProgressDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return false;
                }
            });
        }
        // As above, a call made while the dialog is showing does not change its message.
        if (!mCommonProgressDialog.isShowing()) {
            mCommonProgressDialog.setMessage(hint);
            mCommonProgressDialog.show();
        }

    }

    /**
     * 取消进度条
     */
    public void dismissCommonProgressDialog() {
        if (mCommonProgressDialog != null && mCommonProgressDialog.isShowing()) {
            mCommonProgressDialog.dismiss();
        }
    }

    /**
     * Toast消息
     */
    public void showToastMsg(String msg) {
        // Shown with the application context, not this activity.
        ToastUtil.showMessage(getApplicationContext(), msg);
    }

    /**
     * 详细提示对话框
     */
    public void showSureMsg(String title, String msg) {
        // Each call builds and shows a new dialog, so repeated calls stack dialogs.
        new CommonNoticeDialog(this, CommonNoticeDialog.DIALOG_TYPE.SURE, title, msg).show();
    }

    /**
     * 详细提示对话框
     */
    public void showSureMsg(String title, String msg, CommonNoticeDialog.DialogButtonInterface dialogButtonInterface) {
        new CommonNoticeDialog(this, CommonNoticeDialog.DIALOG_TYPE.SURE, title, msg,
                dialogButtonInterface).show();
    }

    /**
     * 详细失败页面提示
     */
    public void showWarnMsg(String msg) {
        // WARN dialog with the fixed title "失败".
        new CommonNoticeDialog(this, CommonNoticeDialog.DIALOG_TYPE.WARN, "失败", msg).show();
    }


    /**
     * 详细失败页面提示
     */
    public void showWarnMsg(String title, String msg) {
        new CommonNoticeDialog(this, CommonNoticeDialog.DIALOG_TYPE.WARN, title, msg).show();
    }

    /**
     * 详细消息提示页面提示
     */
    public void showNoticeMsg(String msg) {
        // Uses the WARN type as well, with the title "提示".
        new CommonNoticeDialog(this, CommonNoticeDialog.DIALOG_TYPE.WARN, "提示", msg).show();
    }

    /**
     * 二选一选择选择对话框
     */
    public void showChoiceDialog(String noticeTitle, String titleTip,
                                 CommonNoticeDialog.DialogButtonInterface dialogButtonInterface) {
        // This constructor takes no dialog type; the callback receives the user's choice.
        new CommonNoticeDialog(this, noticeTitle, titleTip, dialogButtonInterface).show();
    }


    public void showCroutonMsg(String msg) {
        // Always uses the ALERT style.
        Crouton.makeText(this, msg, Style.ALERT).show();

    }

    /**
     * 请求权限
     */
    public void requestPermission(final String permission, Observer observer) {
        RxPermissions permissions = new RxPermissions(this);
        // Each call makes a new RxPermissions; the caller's observer receives the Boolean that
        // RxPermissions emits for whether the permission was granted.
        permissions.request(permission).subscribe(observer);
    }

    ///////////////////////////////// 初始化Actionbar////////////////////////

    private void initActionBar() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subclass hook runs first and cannot stop finish() from following.
                onBtnFinish();
                finish();
            }
        });

    }

    /**
     * Called only by the toolbar's navigation click, just before finish().
     */
    protected abstract void onBtnFinish();

    /**
     * Read once in onCreate, after initView; returning true skips binding the toolbar.
     */
    protected abstract boolean isHideActionBar();

}
