/*
 * Fetches the user's upgraded credit limit as a string when the screen opens, then sends the user
 * to UpgradeLimitActivity in one of three modes. Two specific server error codes go straight to
 * the "already upgraded" or "upgrade not supported" mode. On success, a tap anywhere on the root
 * layout opens the success mode with the fetched limit and broadcasts "upgrade_success" with the
 * same extras. Every ActivityUtil.next call here passes true.
 */
package com.dalrario.sugeng.model.borrow;

import android.os.Bundle;
import android.view.View;

import com.dalrario.sugeng.R;
import com.dalrario.sugeng.http.base.RequestCallback;
import com.dalrario.sugeng.http.task.GetUpgradeLimitTask;
import com.dalrario.sugeng.model.base.activity.BaseActivity;
import com.framework.app.component.utils.ActivityUtil;
import com.framework.app.component.utils.BroadCastUtil;
import com.framework.app.component.widget.DataLoadingView;

public class RedPackActivity extends BaseActivity {

    private DataLoadingView mDataLoadingView;
    /**
     * Starts empty, so a tap before the response arrives forwards an empty limit.
     */
    private String mResult = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_red_pack);

        mDataLoadingView = (DataLoadingView) findViewById(R.id.data_loading_view);
        findViewById(R.id.fl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBtnTargetLimit();
            }
        });
        httpGetUpgradeLimit();
    }


    /**
     * The same Bundle is used to start the next screen and as the broadcast payload, so receivers
     * get both EXTRA_TYPE and EXTRA_LIMIT.
     */
    private void onBtnTargetLimit() {
        Bundle bundle = new Bundle();
        bundle.putInt(UpgradeLimitActivity.EXTRA_TYPE, UpgradeLimitActivity.TYPE_UPGRADE_SUCCESS);
        bundle.putString(UpgradeLimitActivity.EXTRA_LIMIT, mResult);
        ActivityUtil.next(RedPackActivity.this, UpgradeLimitActivity.class, bundle, true);
        BroadCastUtil.sendBroadCast(mContext,  "upgrade_success", bundle);
    }

    private void httpGetUpgradeLimit() {
        GetUpgradeLimitTask task = new GetUpgradeLimitTask();
        task.setCallBack(new RequestCallback<String>() {
            @Override
            public void onStart() {
                mDataLoadingView.showDataLoading();
            }

            @Override
            public void onFinish() {
                // Clears the loading view after every request, whatever the outcome.
                mDataLoadingView.showDataLoadSuccess();
            }

            @Override
            public void onError(String statusCode, String error) {
                // Errors are told apart by statusCode. For example, "e_biz_user_beenUpgraded"
                // opens UpgradeLimitActivity with TYPE_HAS_BEEN_UPGRADE and no limit extra.
                if (statusCode.equals("e_biz_user_beenUpgraded")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(UpgradeLimitActivity.EXTRA_TYPE, UpgradeLimitActivity.TYPE_HAS_BEEN_UPGRADE);
                    ActivityUtil.next(RedPackActivity.this, UpgradeLimitActivity.class, bundle, true);
                } else if (statusCode.equals("e_biz_user_upgradeUnSupport")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(UpgradeLimitActivity.EXTRA_TYPE, UpgradeLimitActivity.TYPE_NO_UPGRAD_LIMIT);
                    ActivityUtil.next(RedPackActivity.this, UpgradeLimitActivity.class, bundle, true);
                } else {
                    // Any other error shows a toast and leaves the user on this screen.
                    showToastMsg(error);
                }

            }

            @Override
            public void onSuccess(String statusCode, String result) {
                // The limit is only stored here; it is used when the root view is tapped.
                mResult = result;
            }
        });
        task.doPostWithJSON(mContext, false);
    }

    @Override
    protected boolean isHideActionBar() {
        return false;
    }

    @Override
    protected void onBtnFinish() {

    }
}
