/*
 * Confirmation screen shown after a loan application is submitted. Both ways out broadcast
 * "borrow_commit_success" and open MainActivity. The commit button goes through doBack, which
 * passes true to ActivityUtil.next. The toolbar back goes through onBtnFinish, which omits that
 * argument, and BaseActivity then finishes this activity.
 */
package com.dalrario.sugeng.model.borrow;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalrario.sugeng.MainActivity;
import com.dalrario.sugeng.R;
import com.dalrario.sugeng.model.base.activity.BaseActivity;
import com.framework.app.component.utils.ActivityUtil;
import com.framework.app.component.utils.BroadCastUtil;

/**
 * 借款提交成功返回首页
 */
public class BorrowCommitSuccessActivity extends BaseActivity {

    private Button mBtnCommit;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_commit_success);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBack();

            }
        });



    }

    private void doBack() {

        BroadCastUtil.sendBroadCast(mContext, "borrow_commit_success");
        // Differs from onBtnFinish only in passing true as the third argument.
        ActivityUtil.next(this, MainActivity.class,true);
    }

    @Override
    protected void onBtnFinish() {
        //回首页
        BroadCastUtil.sendBroadCast(mContext, "borrow_commit_success");
        // BaseActivity calls finish() after this returns.
        ActivityUtil.next(this, MainActivity.class);
    }

    @Override
    protected boolean isHideActionBar() {
        return false;
    }
}
