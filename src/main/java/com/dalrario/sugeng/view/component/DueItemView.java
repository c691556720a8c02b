/*
 * Shows one overdue repayment entry from a RateProgress: the amount, the refund date, and three
 * overdue figures read from a JSON string. setData fills the cached TextViews in order, so a JSON
 * failure partway through leaves the later fields unchanged.
 */
package com.dalrario.sugeng.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrario.sugeng.R;
import com.dalrario.sugeng.entity.RateProgress;
import com.framework.app.component.utils.DateUtil;

import org.json.JSONObject;

public class DueItemView extends RelativeLayout {

    private TextView mTxtRepayMoney;
    private TextView mTxtDate;
    private TextView mTxtDueManagerFee;
    private TextView mTxtDueDays;
    private TextView mTxtDueInterest;

    public DueItemView(Context context) {
        super(context);

        initView(context);
    }

    public DueItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public DueItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_overdue, this);
        mTxtRepayMoney = (TextView) view.findViewById(R.id.txt_repay_moeny);
        mTxtDate = (TextView) view.findViewById(R.id.txt_date);
        mTxtDueManagerFee = (TextView) view.findViewById(R.id.due_manager_fee);
        mTxtDueDays = (TextView) view.findViewById(R.id.txt_due_days);
        mTxtDueInterest = (TextView) view.findViewById(R.id.due_interest);
    }

    public void setData(RateProgress rateProgress) {
        mTxtRepayMoney.setText(rateProgress.getRefundAmount());
        // Unlike BorrowSuccessItemView, the parsed date is passed to DateUtil without dividing by
        // 1000. There is no null check, so a null or non-numeric date throws before the JSON is
        // read.
        mTxtDate.setText(DateUtil
                .get_YYMMDD_HH_MM_String(Long.valueOf(rateProgress.getRefundDate())));
        try {
            // overdueInfo must be a JSON object with "amount", "days" and "interest". A missing
            // key throws JSONException at that getString call, which is caught below, so fields
            // set before it keep their new text.
            JSONObject jsonObject = new JSONObject(rateProgress.getOverdueInfo());
            // The "\n" puts the label on a second line under the value. For example, amount "30"
            // shows as "30元" over "逾期管理费".
            mTxtDueManagerFee.setText(jsonObject.getString("amount") + "元\n逾期管理费");
            mTxtDueDays.setText(jsonObject.getString("days") + "天");
            mTxtDueInterest.setText(jsonObject.getString("interest") + "元\n逾期利息");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
