/*
 * Shows one of three outcome panels for a credit-limit upgrade, chosen by the int passed as
 * EXTRA_TYPE. RedPackActivity starts this screen with these extras. getIntentExtras must run
 * before initData, because initData switches on the type it stores. Only the success outcome shows
 * the limit from EXTRA_LIMIT and then submits that limit to the server through SubmitLimitTask.
 */
package com.dalrario.sugeng.model.borrow;

import android.os.Bundle;
import android.view.View;

import com.dalrario.sugeng.R;
import com.dalrario.sugeng.http.base.RequestCallback;
import com.dalrario.sugeng.http.task.SubmitLimitTask;
import com.dalrario.sugeng.model.base.activity.BaseActivity;
import com.dalrario.sugeng.view.component.HasbeenUpgradedView;
import com.dalrario.sugeng.view.component.NoUpgradLimitView;
import com.dalrario.sugeng.view.component.UpgradeSuccessView;
import com.framework.app.component.widget.DataLoadingView;

public class UpgradeLimitActivity extends BaseActivity {

    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_LIMIT = "extra_limit";
    /**
     * These values are read from EXTRA_TYPE: 1 means the user has already upgraded, 2 means no
     * upgrade is available, and 3 means the upgrade succeeded.
     */
    public static final int TYPE_HAS_BEEN_UPGRADE = 1;
    public static final int TYPE_NO_UPGRAD_LIMIT = 2;
    public static final int TYPE_UPGRADE_SUCCESS = 3;
    private int mType;
    private DataLoadingView mDataLoadingView;
    private HasbeenUpgradedView mHasBeenUpgradeView;
    private NoUpgradLimitView mNoUpgradLimitView;
    private UpgradeSuccessView mUpgradeSuccessView;
    /**
     * This "" default is replaced in getIntentExtras. getStringExtra returns null when the extra
     * is absent, which is the case for the type 1 and type 2 starts from RedPackActivity.
     */
    private String mLimit = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_upgrade_limit);
        mDataLoadingView = (DataLoadingView) findViewById(R.id.data_loading_view);
        mHasBeenUpgradeView = (HasbeenUpgradedView) findViewById(R.id.has_upgraded);
        mNoUpgradLimitView = (NoUpgradLimitView) findViewById(R.id.no_upgrad_limit);
        mUpgradeSuccessView = (UpgradeSuccessView) findViewById(R.id.upgrade_success);
        getIntentExtras();
        initData();
    }

    private void getIntentExtras() {
        // A missing type falls back to TYPE_NO_UPGRAD_LIMIT. An unrecognised value such as 4
        // matches no case, so no panel is shown.
        mType = getIntent().getIntExtra(EXTRA_TYPE, TYPE_NO_UPGRAD_LIMIT);
        mLimit = getIntent().getStringExtra(EXTRA_LIMIT);
    }

    private void initData() {
        switch (mType) {
            case TYPE_HAS_BEEN_UPGRADE:
                mHasBeenUpgradeView.setVisibility(View.VISIBLE);
                break;
            case TYPE_NO_UPGRAD_LIMIT:
                mNoUpgradLimitView.setVisibility(View.VISIBLE);
                break;
            case TYPE_UPGRADE_SUCCESS:
                mUpgradeSuccessView.setVisibility(View.VISIBLE);
                mUpgradeSuccessView.setUpgradeLimit(mLimit);
                // Only the success outcome sends a request, reporting the displayed limit back to
                // the server.
                httpGetLimitCallBack();
                break;
        }
    }

    /**
     * The loading view covers the request. A successful request and the onFinish callback both
     * clear it, and a failure adds a toast but leaves the success panel on screen.
     */
    private void httpGetLimitCallBack() {
        SubmitLimitTask task = new SubmitLimitTask(mLimit);
        task.setCallBack(new RequestCallback<String>() {
            @Override
            public void onStart() {
                mDataLoadingView.showDataLoading();
            }

            @Override
            public void onFinish() {
                mDataLoadingView.showDataLoadSuccess();
            }

            @Override
            public void onError(String statusCode, String error) {
                showToastMsg(error);
            }

            @Override
            public void onSuccess(String statusCode, String result) {
                mDataLoadingView.showDataLoadSuccess();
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
