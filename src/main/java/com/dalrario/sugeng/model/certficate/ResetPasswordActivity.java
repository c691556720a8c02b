/*
 * A screen that resets the account password with a verification code. initView binds the views,
 * colours part of the alert text red and shows the alert panel. It then calls httpForgetPassword,
 * whose error status decides whether the screen closes with a message, bounces the alert panel in,
 * or asks for a code. The commit button first checks that both password fields match.
 * httpResetPassword then requires all three fields to be filled before it posts the code and the
 * new password, and success closes the screen.
 */
package com.dalrario.sugeng.model.certficate;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrario.sugeng.R;
import com.dalrario.sugeng.http.base.RequestCallback;
import com.dalrario.sugeng.http.task.ForgetPasswordTask;
import com.dalrario.sugeng.http.task.ResetPasswordTask;
import com.dalrario.sugeng.model.base.activity.BaseActivity;
import com.dalrario.sugeng.util.animation.Techniques;
import com.dalrario.sugeng.util.animation.YoYo;
import com.framework.app.component.widget.DataLoadingView;

public class ResetPasswordActivity extends BaseActivity {

    private EditText mEdCheckCode, mEdNewPassword, mEdSurePwd;
    private RelativeLayout mRlAlert;
    private TextView mTxtAlert;
    private Button mBtnCommit;
    private DataLoadingView mDataLoadingView;

    @Override
    protected boolean isHideActionBar() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reset_password);
        mRlAlert = (RelativeLayout) findViewById(R.id.rl_alert);
        mTxtAlert = (TextView) findViewById(R.id.txt_alert);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
        mEdSurePwd = (EditText) findViewById(R.id.ed_sure_password);
        mEdCheckCode = (EditText) findViewById(R.id.ed_check_code);
        mEdNewPassword = (EditText) findViewById(R.id.ed_new_password);
        mDataLoadingView = (DataLoadingView) findViewById(R.id.data_loading_view);

        SpannableStringBuilder builder = new SpannableStringBuilder(mTxtAlert.getText().toString());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.txt_common_red_color));
        // The red span covers characters 33 to 40 of the layout's alert text (the end offset 41 is
        // exclusive), so any change to that string's wording shifts which characters turn red.
        builder.setSpan(redSpan,33,41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTxtAlert.setText(builder);
        // The panel is visible from the start; the captcha_password_required branch of
        // httpForgetPassword later replays it with a bounce animation.
        mRlAlert.setVisibility(View.VISIBLE);

        // Matching runs before the emptiness check, so two empty password fields pass here and are
        // stopped by httpResetPassword's empty check instead.
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 两次密码不一致
                if(!mEdNewPassword.getText().toString().equals(mEdSurePwd.getText().toString())) {
                    showToastMsg("两次密码不一致");
                }else {
                    httpResetPassword();
                }
            }
        });
        // 获取数据
        httpForgetPassword();
    }

    @Override
    protected void onBtnFinish() {

    }

    /**
     * The confirm field is only checked for being non-empty; the request itself sends just the
     * code and the new-password field.
     */
    private void httpResetPassword() {
        if(TextUtils.isEmpty(mEdCheckCode.getText().toString()) || TextUtils.isEmpty(mEdSurePwd.getText().toString()) ||
                TextUtils.isEmpty(mEdNewPassword.getText().toString())) {
            showToastMsg("密码或验证码未填写");
        }else {
            ResetPasswordTask resetPasswordTask = new ResetPasswordTask(mEdCheckCode.getText().toString(),mEdNewPassword.getText().toString());
            resetPasswordTask.setCallBack(new RequestCallback<String>() {
                @Override
                public void onStart() {
                    // onStart and onFinish wrap the request in the shared progress dialog, so the
                    // dialog is hidden whether the result is an error or a success.
                    showCommonProgreessDialog("重置中");
                }

                @Override
                public void onFinish() {
                    dismissCommonProgressDialog();
                }

                @Override
                public void onError(String statusCode, String error) {
                    // The server's error text is shown as is, and the screen stays open so the
                    // user can correct the input.
                    showToastMsg(error);
                }

                @Override
                public void onSuccess(String statusCode, String result) {
                    showToastMsg("重置成功");
                    // A successful reset closes the screen right after the toast.
                    finish();
                }
            });
            resetPasswordTask.doPostWithJSON(mContext,false);
        }
    }

    /**
     * Starts the server-side reset flow (called once from initView). Only its error statuses drive
     * the UI; success does nothing visible.
     */
    private void httpForgetPassword() {
        ForgetPasswordTask forgetPasswordTask = new ForgetPasswordTask();
        forgetPasswordTask.setCallBack(new RequestCallback<String>() {
            @Override
            public void onStart() {
                mDataLoadingView.showDataLoading();
            }

            @Override
            public void onFinish() {
                // onFinish switches the loading view to its success state on every outcome,
                // including the error statuses below.
                mDataLoadingView.showDataLoadSuccess();
            }

            @Override
            public void onError(String statusCode, String error) {
                // Status codes are matched exactly; any status not listed here leaves the screen
                // open with no message.
                if(statusCode.equals("auth_error")){
                    showToastMsg("授权失败");
                    finish();
                }else if(statusCode.equals("reset_notSupport")) {
                    showToastMsg("该手机号不支持密码重置");
                    finish();
                }else if(statusCode.equals("unkown")) {
                    showToastMsg("系统繁忙");
                    finish();
                }else if(statusCode.equals("captcha_password_required")) {
                    // The bounce waits 300 ms and then runs for 1000 ms, so the animation ends
                    // about 1.3 s after the error arrives.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            YoYo.with(Techniques.BounceInDown).duration(1000).playOn(mRlAlert);
                        }
                    },300);
                }else if(statusCode.equals("captcha_required")) {
                    // Only a toast is shown; the screen stays open so the code can be typed into
                    // mEdCheckCode.
                    showToastMsg("请输入验证码");
                }
            }

            @Override
            public void onSuccess(String statusCode, String result) {

            }
        });
        forgetPasswordTask.doPostWithJSON(mContext,false);
    }
}
