/*
 * Shows one loan's details. initView binds the views, reads the loan number from the intent, wires
 * the contract button and starts GetBorrowDetailTask. On success the result is kept in
 * mRecordDetail and refreshView fills the screen from it. The contract button opens WebActivity on
 * a URL built from the user's mobile and the loaded contract number. Dates and the repay amount
 * appear only for repaying, repaid and overdue loans, and the overdue block appears only when the
 * status is overdue and isOverdue is "1".
 */
package com.dalrario.sugeng.model.borrow;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrario.sugeng.R;
import com.dalrario.sugeng.app.TApplication;
import com.dalrario.sugeng.app.activity.WebActivity;
import com.dalrario.sugeng.entity.BorrowRecordDetail;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.RequestCallback;
import com.dalrario.sugeng.http.base.ServerUrl;
import com.dalrario.sugeng.http.task.GetBorrowDetailTask;
import com.dalrario.sugeng.model.base.activity.BaseActivity;
import com.framework.app.component.utils.ActivityUtil;
import com.framework.app.component.utils.DateUtil;
import com.framework.app.component.widget.DataLoadingView;

/**
 * 借款详情
 */
public class BorrowDetailActivity extends BaseActivity {

    /**
     * The launcher must put the loan number under this key; without it, mLoadNumber is null and is
     * passed to GetBorrowDetailTask as null.
     */
    public static final String EXTRAS_LOAD_NUMBER = "extras_load_number";

    private DataLoadingView mDataLoadingView;
    private String mLoadNumber;
    private TextView mTxtBorrowMoney, mTxtBorrowDays, mTxtBorrowNumbers, mTxtApplyDate, mTxtBorrowDate,
            mTxtRepayDate, mTxtRepayMoney, mTxtRealRepayDate, mTxtStatus;

    private LinearLayout mLLDue;
    private TextView mTxtDueDays, mTxtDueManagerFee, mTxtDueInterest, mTxtTotalRepay;
    private Button mBtnScheme;
    /**
     * Null until the detail request succeeds; refreshView and the contract button read it.
     */
    private BorrowRecordDetail mRecordDetail;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_borrow_detail);
        mLLDue= (LinearLayout) findViewById(R.id.ll_due);

        mDataLoadingView = (DataLoadingView) findViewById(R.id.data_loading_view);
        mTxtBorrowMoney = (TextView) findViewById(R.id.txt_borrow_moeny);
        mTxtBorrowDays = (TextView) findViewById(R.id.txt_borrow_days);
        mTxtBorrowNumbers = (TextView) findViewById(R.id.txt_borrow_number);
        mTxtApplyDate = (TextView) findViewById(R.id.txt_apply_date);
        mTxtBorrowDate = (TextView) findViewById(R.id.txt_borrow_date);
        mTxtRepayDate = (TextView) findViewById(R.id.txt_repay_date);
        mTxtRealRepayDate = (TextView) findViewById(R.id.txt_real_repay_date);
        mTxtRepayMoney = (TextView) findViewById(R.id.txt_repay_money);
        mTxtStatus = (TextView) findViewById(R.id.txt_status);
        mTxtDueDays = (TextView) findViewById(R.id.txt_due_days);
        mTxtDueManagerFee = (TextView) findViewById(R.id.txt_due_manager_fee);
        mTxtDueInterest = (TextView) findViewById(R.id.txt_due_interest);
        mTxtTotalRepay = (TextView) findViewById(R.id.txt_total_repay);
        mBtnScheme = (Button) findViewById(R.id.scheme);

        // Must come before initData, which passes mLoadNumber to the task.
        getIntentExtras();
        mBtnScheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The contract number comes from the loaded detail: until it is there, a tap does nothing.
               if (mRecordDetail == null) {
                   return;
               }
               // With mobile "13800000000" and contract "C1" the URL is WEB_URL_BORROW_SCHEME +
               // "?source=formal&&mobile=13800000000&contractNum=C1&channel=android".
               String url= ServerUrl.WEB_URL_BORROW_SCHEME+"?source=formal&&mobile="+TApplication.getInstance().getUserInfo().getMobile()+
                        "&contractNum="+ mRecordDetail.getContractNum()+"&channel=android";

                Bundle bundle =new Bundle();
                bundle.putString(WebActivity.EXTRAS_URL, url);
                ActivityUtil.next(BorrowDetailActivity.this,WebActivity.class,bundle);
            }
        });
        initData();

    }

    private void getIntentExtras() {
        mLoadNumber = getIntent().getStringExtra(EXTRAS_LOAD_NUMBER);

    }

    private void initData() {
        GetBorrowDetailTask getBorrowDetailTask = new GetBorrowDetailTask(mLoadNumber);
        // TYPE_OBJ with BorrowRecordDetail.class matches the callback's
        // RequestCallback<BorrowRecordDetail> type.
        getBorrowDetailTask.setBeanClass(BorrowRecordDetail.class, BaseHttpTask.TYPE_OBJ);
        getBorrowDetailTask.setCallBack(new RequestCallback<BorrowRecordDetail>() {
            @Override
            public void onStart() {
                mDataLoadingView.showDataLoading();
            }

            @Override
            public void onFinish() {
                // Does not check the outcome: the loaded state is shown whatever onSuccess or
                // onError did.
                mDataLoadingView.showDataLoadSuccess();
            }

            @Override
            public void onError(String statusCode, String error) {
                // The error is only toasted; mRecordDetail stays null, so the contract button does
                // nothing.
                showToastMsg(error);

            }

            @Override
            public void onSuccess(String statusCode, BorrowRecordDetail result) {
                mRecordDetail = result;
                refreshView();
            }
        });
        getBorrowDetailTask.doPostWithJSON(mContext, false);

    }

    private void refreshView() {
        mTxtBorrowMoney.setText(mRecordDetail.getAmount());
        // The day count is shown as sent with "天" appended, so "14" becomes "14天".
        mTxtBorrowDays.setText(mRecordDetail.getDate()+"天");
        mTxtBorrowNumbers.setText(mRecordDetail.getContractNum());

        // The first two statuses are compared ignoring case but "overdue" exactly, so "REFUNDED"
        // matches while "OVERDUE" does not. A null status throws NullPointerException.
        if (mRecordDetail.getLoanStatus().equalsIgnoreCase("refunding") ||
                mRecordDetail.getLoanStatus().equalsIgnoreCase("refunded") ||
                mRecordDetail.getLoanStatus().equals("overdue")) {
            if (mRecordDetail.getApplyDate() != null) {
                // Each date is a numeric string parsed with Long.valueOf; a non-numeric value
                // throws NumberFormatException. A null date leaves that view's text as it was.
                mTxtApplyDate.setText(DateUtil.get_YYMMDD_HH_MM_String(Long.valueOf(mRecordDetail.getApplyDate())));
            }
            if (mRecordDetail.getPayDate() != null) {
                mTxtBorrowDate.setText(DateUtil.get_YYMMDD_HH_MM_String(Long.valueOf(mRecordDetail.getPayDate())));

            }
            if (mRecordDetail.getRefundDate() != null) {
                mTxtRepayDate.setText(DateUtil.get_YYMMDD_HH_MM_String(Long.valueOf(mRecordDetail.getRefundDate())));

            }
            if (mRecordDetail.getActualRefundDate() != null) {
                mTxtRealRepayDate.setText(DateUtil.get_YYMMDD_HH_MM_String(Long.valueOf(mRecordDetail.getActualRefundDate())));

            }
            mTxtRepayMoney.setText(mRecordDetail.getRefundAmount());

        } else {
            // Any other status, such as "verifying", hides these rows entirely.
            mTxtApplyDate.setVisibility(View.GONE);
            mTxtBorrowDate.setVisibility(View.GONE);
            mTxtRepayDate.setVisibility(View.GONE);
            mTxtRealRepayDate.setVisibility(View.GONE);
            mTxtRepayMoney.setVisibility(View.GONE);
        }

        // Matched case-sensitively; a status not listed leaves mTxtStatus as it was.
        switch (mRecordDetail.getLoanStatus()) {
            case "none":
                mTxtStatus.setText("无借款");
                break;
            case "verifying":
                mTxtStatus.setText("审核中");
                break;
            case "refused":
                mTxtStatus.setText("未通过");
                break;
            case "paying":
                mTxtStatus.setText("待放款");
                break;
            case "overdue":
                mTxtStatus.setText("逾期中");
                // Only the overdue status turns the text red.
                mTxtStatus.setTextColor(getResources().getColor(R.color.txt_common_red_color));
                break;
            case "refunding":
                mTxtStatus.setText("待还款");
                break;
            case "refunded":
                mTxtStatus.setText("已还款");
                break;

        }

        // Both tests must pass: status "overdue" ignoring case, and isOverdue exactly "1".
        // Otherwise mLLDue keeps the visibility its layout gives it.
        if (mRecordDetail.getLoanStatus().equalsIgnoreCase("overdue") && mRecordDetail.getIsOverdue().equals("1")) {
            mLLDue.setVisibility(View.VISIBLE);
            mTxtDueDays.setText( mRecordDetail.getOverdueDate());
            mTxtDueManagerFee.setText( mRecordDetail.getOverdueAmount());
            mTxtDueInterest.setText( mRecordDetail.getOverdueInterest());
            mTxtTotalRepay.setText( mRecordDetail.getTotalRefundAmount());
        }
    }

    @Override
    protected void onBtnFinish() {

    }

    @Override
    protected boolean isHideActionBar() {
        return false;
    }
}
