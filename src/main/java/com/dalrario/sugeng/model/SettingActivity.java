/*
 * Settings screen whose one wired item logs the user out. A tap invalidates the session held by
 * TApplication, broadcasts "user_logout_success" and closes this activity.
 */
package com.dalrario.sugeng.model;

import android.os.Bundle;
import android.view.View;

import com.dalrario.sugeng.R;
import com.dalrario.sugeng.app.TApplication;
import com.dalrario.sugeng.model.base.activity.BaseActivity;
import com.dalrario.sugeng.view.component.UserCenterBarItem;
import com.framework.app.component.utils.BroadCastUtil;

/**
 * 设置、退出登录
 */
public class SettingActivity extends BaseActivity {

    private UserCenterBarItem mLogout;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        mLogout = (UserCenterBarItem) findViewById(R.id.item_logout_info);
        // The item gets its exit icon and label in code, not in the layout.
        mLogout.setIconAndName(R.drawable.lis_icon_exit, "退出登录");
        mLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出登录
                TApplication.getInstance().userSessionInvalid();
                // Sent after the session is invalidated, so a receiver that checks the session
                // when the broadcast arrives finds it already cleared.
                BroadCastUtil.sendBroadCast(mContext, "user_logout_success");
                finish();
            }
        });
    }

    @Override
    protected void onBtnFinish() {

    }

    @Override
    protected boolean isHideActionBar() {
        return false;
    }
}
