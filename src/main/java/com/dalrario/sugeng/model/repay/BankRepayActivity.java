/*
 * Shows a bank-transfer repayment screen whose only behaviour is revealing its alert panel. 300 ms
 * after initView, the panel is made visible and dropped in with a 1000 ms BounceInDown animation.
 */
package com.dalrario.sugeng.model.repay;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalrario.sugeng.R;
import com.dalrario.sugeng.model.base.activity.BaseActivity;
import com.dalrario.sugeng.util.animation.Techniques;
import com.dalrario.sugeng.util.animation.YoYo;

public class BankRepayActivity extends BaseActivity {
    @Override
    protected boolean isHideActionBar() {
        // Returning false keeps the base activity's action bar shown.
        return false;
    }
    private RelativeLayout mRlAlert;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bank_tranfer);
        mRlAlert = (RelativeLayout) findViewById(R.id.rl_alert);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRlAlert.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.BounceInDown)
                        .duration(1000)
                        .playOn(mRlAlert);
            }
        }, 300);
    }

    @Override
    protected void onBtnFinish() {

    }
}
