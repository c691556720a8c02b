/*
 * Shows an Alipay repayment screen. It fills the phone field from the application's current user
 * info and reveals an alert panel with a bouncing drop-in after a short delay. It also wires two
 * copy buttons. Each button passes its field's text to Tools.copy, then asks through a choice
 * dialog whether to open the Alipay client. Only a Yes answer fires a VIEW intent for an alipayqr
 * URI built by openAlipayPayPage.
 */
package com.dalrario.sugeng.model.repay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrario.sugeng.R;
import com.dalrario.sugeng.app.TApplication;
import com.dalrario.sugeng.model.base.activity.BaseActivity;
import com.dalrario.sugeng.util.Tools;
import com.dalrario.sugeng.util.animation.Techniques;
import com.dalrario.sugeng.util.animation.YoYo;
import com.framework.app.component.dialog.CommonNoticeDialog;

public class AlipayRepayActivity extends BaseActivity {
    @Override
    protected boolean isHideActionBar() {
        // Returning false keeps the base activity's action bar shown on this screen.
        return false;
    }

    private TextView mTxtAlipayAccount;
    private TextView mTxtPhone;
    private RelativeLayout mRlAlert;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_alipay_repay);
        mTxtAlipayAccount = (TextView) findViewById(R.id.txt_alipay_account);
        mTxtPhone = (TextView) findViewById(R.id.txt_phone);
        mRlAlert = (RelativeLayout) findViewById(R.id.rl_alert);
        initListener();

        // The alert panel stays as laid out until 300 ms after initView, then is made visible and
        // drops in with a 1000 ms BounceInDown animation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRlAlert.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.BounceInDown)
                        .duration(1000)
                        .playOn(mRlAlert);
            }
        }, 300);
        // The text is the user's name followed directly by the mobile number, with no separator,
        // and this exact combined string is what the copy-phone button copies.
        mTxtPhone.setText(TApplication.getInstance().getUserInfo().getName() + TApplication.getInstance().getUserInfo().getMobile());
    }

    private void initListener() {
        findViewById(R.id.txt_copy_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy happens before the dialog, so the text has already been passed on even
                // if the user declines to open Alipay.
                Tools.copy(mTxtAlipayAccount.getText().toString(), mContext);
                jumpAliPay();
            }
        });
        findViewById(R.id.txt_copy_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.copy(mTxtPhone.getText().toString(), mContext);
                jumpAliPay();
            }
        });
    }

    private void jumpAliPay(){
        showChoiceDialog("选择", "是否跳转至支付宝客户端", new CommonNoticeDialog.DialogButtonInterface() {
            @Override
            public void onDialogButtonClick(CommonNoticeDialog.DialogResult result) {
                // Any result other than Yes does nothing here.
                if (result==CommonNoticeDialog.DialogResult.Yes){
                   openAlipayPayPage(mContext);
                }
            }
        });
    }

    /**
     * 跳转到支付
     */
    public static boolean openAlipayPayPage(Context context) {
        try {
            // The current time in milliseconds is appended as the _t parameter, so each call
            // builds a different URI string.
            String qrcode = "alipayqr://platformapi/startapp%3F_s%3Dweb-other&_t=" + System.currentTimeMillis();
            openUri(context, qrcode);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * 打开连接
     */
    private static void openUri(Context context, String qrcode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qrcode));
        context.startActivity(intent);
    }


    @Override
    protected void onBtnFinish() {

    }
}
