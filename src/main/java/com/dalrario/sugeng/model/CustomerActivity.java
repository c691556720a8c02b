/*
 * Shows the customer-service screen from its layout. The toolbar is kept, and its back button only
 * finishes the screen because the onBtnFinish hook is empty.
 */
package com.dalrario.sugeng.model;

import android.os.Bundle;

import com.dalrario.sugeng.R;
import com.dalrario.sugeng.model.base.activity.BaseActivity;

/**
 * 在线客服
 */
public class CustomerActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_customer);
    }

    @Override
    protected void onBtnFinish() {

    }

    @Override
    protected boolean isHideActionBar() {
        return false;
    }
}
