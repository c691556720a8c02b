/*
 * Shows the user's current loan progress. The screen displays the loading view, waits 1.2 seconds,
 * then requests a single RateProgress from the server. On success it makes one status panel
 * visible, chosen from the loan status string. initView must run first, because the delayed
 * request and its callbacks use the views it looks up. This code only ever makes panels visible
 * and never hides them, so which panels start hidden is decided by the layout.
 */
package com.dalrario.sugeng.model.borrow;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.dalrario.sugeng.R;
import com.dalrario.sugeng.entity.RateProgress;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.RequestCallback;
import com.dalrario.sugeng.http.task.GetRateProgressTask;
import com.dalrario.sugeng.model.base.activity.BaseActivity;
import com.dalrario.sugeng.view.component.BorrowReviewItemView;
import com.dalrario.sugeng.view.component.BorrowSuccessItemView;
import com.dalrario.sugeng.view.component.DueItemView;
import com.dalrario.sugeng.view.component.NoneBorrowItemView;
import com.dalrario.sugeng.view.component.NonepassItemView;
import com.dalrario.sugeng.view.component.RepaymentItemView;
import com.dalrario.sugeng.view.component.WaitRefundItemView;
import com.framework.app.component.widget.DataLoadingView;

/**
 * 借款进度
 */

public class BorrowProgressActivity extends BaseActivity {

    /**
     * Panel for the "refunding" status. Like the "paying" and "overdue" panels, it is also handed
     * the full RateProgress through setData.
     */
    private RepaymentItemView mRepaymentView;
    private DataLoadingView mDataLoadingView;
    /**
     * Shared by the "none" and "refunded" statuses, so both states look the same on screen.
     */
    private NoneBorrowItemView mNoneView;
    private BorrowReviewItemView mReviewView;
    private NonepassItemView mNonePassView;
    private WaitRefundItemView mWaitRefundView;
    private DueItemView mDueView;
    private BorrowSuccessItemView mBorrowSuccessView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_apply_progress);

        mRepaymentView = (RepaymentItemView) findViewById(R.id.repayment_view);
        mNoneView = (NoneBorrowItemView) findViewById(R.id.none_view);
        mNonePassView = (NonepassItemView) findViewById(R.id.none_pass_view);
        mReviewView = (BorrowReviewItemView) findViewById(R.id.borrow_review_view);
        mWaitRefundView = (WaitRefundItemView) findViewById(R.id.wait_refund_view);
        mDueView = (DueItemView) findViewById(R.id.due_view);
        mBorrowSuccessView = (BorrowSuccessItemView) findViewById(R.id.borrow_success_view);
        mDataLoadingView = (DataLoadingView) findViewById(R.id.data_loading_view);
        // The loading indicator appears at once and stays until the delayed request reports
        // success or failure.
        mDataLoadingView.showDataLoading();

        // A Handler created with no Looper argument binds to the calling thread's Looper, so
        // initData runs on that thread after 1200 ms rather than straight away.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 1200);

    }

    /**
     * Asks for the response as one object (TYPE_OBJ) rather than a list. onStart and onFinish are
     * left empty because initView already showed the loading view and the error and success
     * callbacks clear it.
     */
    private void initData() {
        GetRateProgressTask task = new GetRateProgressTask();
        task.setBeanClass(RateProgress.class, BaseHttpTask.TYPE_OBJ);
        task.setCallBack(new RequestCallback<RateProgress>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(String statusCode, String error) {
                // On failure the error text replaces the loading indicator, and no status panel is
                // shown.
                mDataLoadingView.showDataLoadFailed(error);
            }

            @Override
            public void onSuccess(String statusCode, RateProgress result) {
                mDataLoadingView.showDataLoadSuccess();
                dealwithStatus(result);
            }
        });
        task.doPostWithJSON(mContext, false);
    }

    /**
     * Maps the server's loanStatus string to a panel. A status not listed here leaves every panel
     * as the layout set it. A null status throws NullPointerException, as any switch on a null
     * String does. For example, "overdue" reveals mDueView and passes it the result.
     */
    private void dealwithStatus(RateProgress result) {
        switch (result.getLoanStatus()) {
            case "none":
                mNoneView.setVisibility(View.VISIBLE);
                break;
            case "verifying":
                mReviewView.setVisibility(View.VISIBLE);
                break;
            case "refused":
                mNonePassView.setVisibility(View.VISIBLE);
                break;
            // Only the "paying", "overdue" and "refunding" panels receive the result; the other
            // statuses show static panels.
            case "paying":
                mWaitRefundView.setVisibility(View.VISIBLE);
                mWaitRefundView.setData(result);
                break;
            case "overdue":
                mDueView.setVisibility(View.VISIBLE);
                mDueView.setData(result);
                break;
            case "refunding":
                mRepaymentView.setVisibility(View.VISIBLE);
                mRepaymentView.setData(result);
                break;
            case "refunded":
                mNoneView.setVisibility(View.VISIBLE);
                break;
        }
    }



    /**
     * Returning false keeps the action bar visible on this screen.
     */
    @Override
    protected boolean isHideActionBar() {
        return false;
    }

    @Override
    protected void onBtnFinish() {

    }
}
