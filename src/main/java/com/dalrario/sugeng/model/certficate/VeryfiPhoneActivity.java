/*
 * A screen where the user submits a phone number and service password for phone authentication. A
 * TextWatcher keeps the commit button enabled only while both fields are filled. The phone field
 * is prefilled from the application's user info. Commit posts SubmitAuthPhoneTask, and a
 * captcha_required error opens a code dialog whose code is posted by SubmitMobileCheckCodeTask.
 * Success on either path reaches onCommitSuccess: an entry type of 0 submits the borrow request
 * and opens the success screen, while any other type closes this screen. A local
 * borrow_commit_success broadcast also closes the screen; the receiver is registered in initView
 * and removed in onDestroy.
 */
package com.dalrario.sugeng.model.certficate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrario.sugeng.R;
import com.dalrario.sugeng.app.TApplication;
import com.dalrario.sugeng.app.activity.WebActivity;
import com.dalrario.sugeng.entity.AuthStatus;
import com.dalrario.sugeng.http.base.RequestCallback;
import com.dalrario.sugeng.http.base.ServerUrl;
import com.dalrario.sugeng.http.task.GetBorrowMoneyTask;
import com.dalrario.sugeng.http.task.SubmitAuthPhoneTask;
import com.dalrario.sugeng.http.task.SubmitMobileCheckCodeTask;
import com.dalrario.sugeng.model.base.activity.BaseActivity;
import com.dalrario.sugeng.model.borrow.BorrowCommitSuccessActivity;
import com.dalrario.sugeng.util.Tools;
import com.dalrario.sugeng.widget.dialog.CheckCodeAlertDialog;
import com.dalrario.sugeng.widget.dialog.ResetPwdAlertDialog;
import com.framework.app.component.dialog.CommonNoticeDialog;
import com.framework.app.component.utils.ActivityUtil;
import com.framework.app.component.utils.LoggerUtil;

public class VeryfiPhoneActivity extends BaseActivity implements TextWatcher {

    private TextView mProtocol;
    private EditText mEdPwd, mEdPhoneNum;
    private Button mBtnCommit;
    private BroadcastReceiver mReceiver;
    private int mIntoMethod; // 进入方式，0-新申请，1-修改
    private AuthStatus mStatus;

    @Override
    protected boolean isHideActionBar() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_phone_veryfi);
        // Extras are read first so that mIntoMethod is set before any request can reach
        // onCommitSuccess; a missing extra gives 0, which is handled as a new application.
        getIntentExtras();
        registerBroadCastReceiver();
        mProtocol = (TextView) findViewById(R.id.txt_service_protocol);
        mEdPwd = (EditText) findViewById(R.id.et_pwd);
        mEdPhoneNum = (EditText) findViewById(R.id.et_phone_num);
        // Both watchers call checkoutParams, which uses mBtnCommit. No text is set in the fields
        // until after mBtnCommit is bound two lines below, and that order has to be kept.
        mEdPhoneNum.addTextChangedListener(this);
        mEdPwd.addTextChangedListener(this);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);

        SpannableStringBuilder builder = new SpannableStringBuilder(mProtocol.getText().toString());

        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.colorPrimary));
        // Offsets 8 to 18 and 20 to 31 of the protocol text each get a colour and a click span, so
        // both ranges depend on the exact wording of that layout string.
        builder.setSpan(yellowSpan,8,19,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan yellowSpan2 = new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.colorPrimary));
        builder.setSpan(yellowSpan2,20,32,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The query string is built from the application's current selected time, selected
                // money and user mobile at the moment of the tap, not from when the screen was
                // opened.
                String url = ServerUrl.WEB_URL_BORROW_SCHEME + "?source=preview" +
                        "&loanType=" + TApplication.getInstance().getSelectTime() +
                        "&loanAmount=" + TApplication.getInstance().getSelectMoney() +
                        "&mobile=" + TApplication.getInstance().getUserInfo().getMobile() +
                        "&channel=android";

                Bundle bundle = new Bundle();
                bundle.putString(WebActivity.EXTRAS_URL, url);
                ActivityUtil.next(VeryfiPhoneActivity.this, WebActivity.class,bundle);
            }
        };
        // The click span uses the same range as yellowSpan, so the coloured text is exactly the
        // tap target.
        builder.setSpan(clickableSpan,8,19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String url = ServerUrl.WEB_URL_SERVICE_SCHEME + "?source=preview" +
                        "&loanType=" + TApplication.getInstance().getSelectTime() +
                        "&loanAmount=" + TApplication.getInstance().getSelectMoney() +
                        "&mobile=" + TApplication.getInstance().getUserInfo().getMobile() +
                        "&channel=android";

                Bundle bundle = new Bundle();
                bundle.putString(WebActivity.EXTRAS_URL, url);
                ActivityUtil.next(VeryfiPhoneActivity.this, WebActivity.class,bundle);
            }
        };
        // The second span uses SPAN_EXCLUSIVE_INCLUSIVE, so text inserted right at offset 32 would
        // become part of it; the other spans exclude both ends.
        builder.setSpan(clickableSpan2,20,32, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // A transparent highlight stops the TextView from painting its default background over a
        // link while it is pressed.
        mProtocol.setHighlightColor(Color.TRANSPARENT);
        mProtocol.setText(builder);
        // ClickableSpan.onClick only receives taps when the TextView has LinkMovementMethod set.
        mProtocol.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.txt_reset_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.next(VeryfiPhoneActivity.this,ResetPasswordActivity.class);
            }
        });
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBtnCommit();
            }
        });
        mEdPhoneNum.setText(TApplication.getInstance().getUserInfo().getMobile());
        // Sets the initial enabled state from the current field contents; with the password field
        // still empty, the button starts disabled.
        checkoutParams();
    }

    @Override
    protected void onBtnFinish() {

    }

    private void getIntentExtras() {
        mIntoMethod = getIntent().getIntExtra("extras_type",0);
        mStatus = (AuthStatus) getIntent().getSerializableExtra("extras_status");
    }
    private void registerBroadCastReceiver() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    // The receiver is filtered to this single action, and receiving it closes the
                    // screen, for example after BorrowCommitSuccessActivity has been reached.
                    case "borrow_commit_success":
                        finish();
                        break;
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter("borrow_commit_success");
        // LocalBroadcastManager delivers only broadcasts sent inside this app process.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver,
                intentFilter);
    }
    private void unregisterReceiver() {
        // The null check covers a destroy that happens before registerBroadCastReceiver has run.
        if(mReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
        }
    }

    private void onBtnCommit() {
        httpSubmitAuthPhone();
    }

    // 显示输入验证框
    private void showCheckCodeDialog() {
        // The dialog hands the entered code back through OnCheckCodeListener, which starts the
        // second submission step.
        CheckCodeAlertDialog checkCodeDialog = new CheckCodeAlertDialog(mContext);
        checkCodeDialog.setOnCheckCodeListener(new CheckCodeAlertDialog.OnCheckCodeListener() {
            @Override
            public void onCheckCode(String code) {
                httpGetSubmitCheckCode(code);
            }
        });
        checkCodeDialog.show();
    }

    private void httpGetSubmitCheckCode(String code) {
        SubmitMobileCheckCodeTask submitMobileCheckCodeTask = new SubmitMobileCheckCodeTask(code);
        submitMobileCheckCodeTask.setCallBack(new RequestCallback<String>() {
            @Override
            public void onStart() {
                showCommonProgreessDialog("请稍后");
            }

            @Override
            public void onFinish() {
                dismissCommonProgressDialog();
            }

            @Override
            public void onError(String statusCode, String error) {
                // Only captcha_error gets its own message; every other error status gets the
                // generic busy message.
                if(statusCode.equals("captcha_error"))
                    showToastMsg("验证码错误");
                else
                    showToastMsg("网络繁忙，请稍后再试");
            }

            @Override
            public void onSuccess(String statusCode, String result) {
                onCommitSuccess();
            }
        });
        submitMobileCheckCodeTask.doPostWithJSON(mContext,false);
    }

    private void httpSubmitAuthPhone() {
        // The phone and password are sent exactly as typed. checkoutParams has already made sure
        // neither field is empty, because the button stays disabled until both are filled.
        SubmitAuthPhoneTask submitAuthPhoneTask = new SubmitAuthPhoneTask(mEdPhoneNum.getText().toString(),mEdPwd.getText().toString());
        submitAuthPhoneTask.setCallBack(new RequestCallback<String>() {
            @Override
            public void onStart() {
                showCommonProgreessDialog("手机认证大概需要80秒，请耐心等待");
            }

            @Override
            public void onFinish() {
                dismissCommonProgressDialog();
            }

            @Override
            public void onError(String statusCode, String error) {
                LoggerUtil.e(TAG,"statusCode: "+statusCode);
                // Each error status is logged first. Statuses not matched below show nothing
                // beyond that log line.
                if(statusCode.equals("captcha_required")) {
                    showCheckCodeDialog();
                }else if(statusCode.equals("password_error")) {
                    showToastMsg("用户名密码错误");
                }else if(statusCode.equalsIgnoreCase("auth_error") || statusCode.equalsIgnoreCase("unknown")) {
                    showToastMsg("网络繁忙，请稍后再试");
                }

            }

            @Override
            public void onSuccess(String statusCode, String result) {
                onCommitSuccess();
            }
        });
        submitAuthPhoneTask.doPostWithJSON(mContext,false);
    }

    private void onCommitSuccess() {
        // With mIntoMethod 0 (a new application) the borrow request is sent; any other value, such
        // as 1 (a change), closes the screen with a success toast.
        if(mIntoMethod == 0) {
            httpGetBorrowMoney();
        }else {
            finish();
            showToastMsg("修改成功");
        }
    }

    private void httpGetBorrowMoney() {
        // The amount and term are read from the application singleton at request time, using the
        // values the user picked earlier in the borrow flow.
        GetBorrowMoneyTask getBorrowMoneyTask = new GetBorrowMoneyTask(TApplication.getInstance().getSelectMoney(),TApplication.getInstance().getSelectTime());
        getBorrowMoneyTask.setCallBack(new RequestCallback<String>() {
            @Override
            public void onStart() {
                showCommonProgreessDialog("请稍后");
            }

            @Override
            public void onFinish() {
                dismissCommonProgressDialog();
            }

            @Override
            public void onError(String statusCode, String error) {
                showToastMsg(error);
            }

            @Override
            public void onSuccess(String statusCode, String result) {
                // This screen is not finished here; it closes when the borrow_commit_success
                // broadcast is handled by the receiver above.
                ActivityUtil.next(VeryfiPhoneActivity.this,BorrowCommitSuccessActivity.class);
            }
        });
        getBorrowMoneyTask.doPostWithJSON(mContext,false);
    }

    private void checkoutParams() {
        // The button is enabled only when both the phone and password fields are non-empty;
        // whitespace-only input still counts as filled.
        if(TextUtils.isEmpty(mEdPhoneNum.getText().toString()) || TextUtils.isEmpty(mEdPwd.getText().toString())) {
            mBtnCommit.setEnabled(false);
        }else {
            mBtnCommit.setEnabled(true);
        }
    }
    private void showAlert() {
        SpannableStringBuilder builder = new SpannableStringBuilder("移动号码请拨：10086\n联通号码请拨：10010\n电信号码请拨：10000");
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.common_blue));
        builder.setSpan(blueSpan,7,12,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                showChoiceDialog("提示", "拨打10086", new CommonNoticeDialog.DialogButtonInterface() {
                    @Override
                    public void onDialogButtonClick(CommonNoticeDialog.DialogResult dialogResult) {
                        if(dialogResult == CommonNoticeDialog.DialogResult.Yes) {
                            Tools.callPhone(VeryfiPhoneActivity.this,"10086");
                        }
                    }
                });
            }
        };
        builder.setSpan(clickableSpan, 7,12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                showChoiceDialog("提示", "拨打10010", new CommonNoticeDialog.DialogButtonInterface() {
                    @Override
                    public void onDialogButtonClick(CommonNoticeDialog.DialogResult dialogResult) {
                        if(dialogResult == CommonNoticeDialog.DialogResult.Yes) {
                            Tools.callPhone(VeryfiPhoneActivity.this,"10010");
                        }
                    }
                });
            }
        };
        builder.setSpan(clickableSpan2,20,25,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                showChoiceDialog("提示", "拨打10000", new CommonNoticeDialog.DialogButtonInterface() {
                    @Override
                    public void onDialogButtonClick(CommonNoticeDialog.DialogResult dialogResult) {
                        if(dialogResult == CommonNoticeDialog.DialogResult.Yes) {
                            Tools.callPhone(VeryfiPhoneActivity.this,"10000");
                        }
                    }
                });
            }
        };
        builder.setSpan(clickableSpan3,33,38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ResetPwdAlertDialog dialog = new ResetPwdAlertDialog(mContext);
        dialog.setMessage(builder);
        dialog.show();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Runs on every edit in either field, so the button state always matches the current
        // contents of both fields.
        checkoutParams();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the receiver here stops a later broadcast from calling finish on a destroyed
        // screen.
        unregisterReceiver();
    }
}
