/*
 * Shows the user's current repayment state: the view comes from a layout, its buttons open the
 * borrow tab or one of three repayment screens, and a repayment request fills in the views. The
 * request is sent when the view is created and again in every onResume. Only a successful response
 * changes anything, through refreshView, which chooses between the borrow panel and the repayment
 * panel by loan status. Start, finish and error callbacks do nothing, so after a failed request
 * the screen keeps whatever it last showed.
 */
package com.dalrario.sugeng.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrario.sugeng.MainActivity;
import com.dalrario.sugeng.R;
import com.dalrario.sugeng.entity.RepayEntitiy;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.RequestCallback;
import com.dalrario.sugeng.http.task.GetRepaymentTask;
import com.dalrario.sugeng.model.pay.RepayActivity;
import com.dalrario.sugeng.model.repay.AlipayRepayActivity;
import com.dalrario.sugeng.model.repay.BankRepayActivity;
import com.framework.app.component.fragment.BaseFragment;
import com.framework.app.component.utils.ActivityUtil;
import com.framework.app.component.utils.DateUtil;

public class ReplyFragment extends BaseFragment {

    /**
     * Views in the repayment panel that refreshView fills in; the two LinearLayouts hold the
     * overdue rows and are always shown or hidden together.
     */
    private TextView mTxtRepayMoney;
    private TextView mTxtRepayDate;
    private TextView mTxtDueDays;
    private TextView mTxtDueManagerFee;
    private TextView mTxtDueInterest;
    private LinearLayout mLlDueMoney;
    private LinearLayout mLlDueDay;

    /**
     * Two alternative panels: after a response with loan status "1" or "2", exactly one of them is
     * visible.
     */
    private FrameLayout mBorrowStatus;
    private LinearLayout mDueStatus;
    private Button mBtnAlipay;
    private Button mBtnBankProxy;
    private Button mBtnBankReply;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_repayment, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTxtRepayMoney = (TextView) view.findViewById(R.id.txt_repay_money);
        mTxtRepayDate = (TextView) view.findViewById(R.id.txt_repay_date);
        mTxtDueDays = (TextView) view.findViewById(R.id.txt_due_days);
        mTxtDueManagerFee = (TextView) view.findViewById(R.id.txt_due_manager_fee);
        mTxtDueInterest = (TextView) view.findViewById(R.id.txt_due_interest);
        mLlDueMoney = (LinearLayout) view.findViewById(R.id.ll_due_money);
        mLlDueDay = (LinearLayout) view.findViewById(R.id.ll_due_day);
        // Switching the host to tab index 0 needs the host activity to be MainActivity; with any
        // other host the cast throws.
        view.findViewById(R.id.btn_borrow_money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).toggleFragment(0);
            }
        });

        mBorrowStatus = (FrameLayout) view.findViewById(R.id.fl_borrow_status);
        mDueStatus = (LinearLayout) view.findViewById(R.id.ll_repay_status);

        mBtnAlipay = (Button) view.findViewById(R.id.btn_alipay_reply);
        mBtnBankProxy = (Button) view.findViewById(R.id.btn_bank_proxy_reply);
        mBtnBankReply = (Button) view.findViewById(R.id.btn_bank_reply);
        mBtnAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.next(getActivity(), AlipayRepayActivity.class);
            }
        });
        mBtnBankProxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.next(getActivity(), RepayActivity.class);
            }
        });
        mBtnBankReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.next(getActivity(), BankRepayActivity.class);
            }
        });
        // This fetch runs on view creation, and onResume fetches again right after, so the first
        // display sends two requests.
        httpGetRepayMent();
    }

    @Override
    public void onResume() {
        super.onResume();
        httpGetRepayMent();
    }

    private void httpGetRepayMent() {
        GetRepaymentTask getRepaymentTask = new GetRepaymentTask();
        // The response body is parsed as a single RepayEntitiy object rather than a list.
        getRepaymentTask.setBeanClass(RepayEntitiy.class, BaseHttpTask.TYPE_OBJ);
        getRepaymentTask.setCallBack(new RequestCallback<RepayEntitiy>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            // Errors are dropped silently: no message is shown and the views stay as they were.
            @Override
            public void onError(String statusCode, String error) {
            }

            @Override
            public void onSuccess(String statusCode, RepayEntitiy result) {
                refreshView(result);
            }

        });
        getRepaymentTask.doPostWithJSON(getActivity(), false);
    }

    /**
     * Status "1" shows only the borrow panel; "2" shows the repayment panel and fills it; any
     * other value leaves both panels and all texts unchanged.
     */
    private void refreshView(RepayEntitiy result) {
        switch (result.getLoanStatus()) {
            case "1":
                mBorrowStatus.setVisibility(View.VISIBLE);
                mDueStatus.setVisibility(View.GONE);
                break;
            case "2":
                mBorrowStatus.setVisibility(View.GONE);
                mDueStatus.setVisibility(View.VISIBLE);
                mTxtRepayMoney.setText(result.getRefundAmount());
                // The refund date arrives as a string holding a long value, which is parsed before
                // formatting; a non-numeric string makes Long.valueOf throw NumberFormatException.
                mTxtRepayDate.setText(DateUtil.get_YYMMDD_HH_MM_String(Long.valueOf(result.getRefundDate())));
                // "0" hides the overdue rows and "1" shows them again.
                if (result.getIsOverdue().equalsIgnoreCase("0")) {
                    mLlDueDay.setVisibility(View.GONE);
                    mLlDueMoney.setVisibility(View.GONE);
                } else if (result.getIsOverdue().equalsIgnoreCase("1")) {
                    mLlDueDay.setVisibility(View.VISIBLE);
                    mLlDueMoney.setVisibility(View.VISIBLE);
                    // Each value gets a unit suffix, and interest and fee also get a label on a
                    // second line; for example, overdueDay "3" shows as 3 followed by the day
                    // unit. Any isOverdue value other than "0" or "1" leaves these rows as they
                    // were.
                    mTxtDueDays.setText(result.getOverdueDay() + "天");
                    mTxtDueInterest.setText(result.getOverdueInterest() + "元\n逾期利息");
                    mTxtDueManagerFee.setText(result.getOverdueAmount() + "元\n逾期管理费");
                }
                break;
        }
    }

    /**
     * Factory that attaches an empty arguments bundle; this class never reads its arguments.
     */
    public static ReplyFragment newInstance() {
        Bundle args = new Bundle();
        ReplyFragment fragment = new ReplyFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
