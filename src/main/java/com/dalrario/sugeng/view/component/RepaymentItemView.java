/*
 * Shows one repayment entry: the refund amount as given and the refund date formatted by DateUtil.
 * The layout is inflated into this view at construction, and setData writes both cached TextViews
 * each time it is called.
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

public class RepaymentItemView extends RelativeLayout {

    private TextView mTxtRepayMoney;
    private TextView mTxtDate;

    public RepaymentItemView(Context context) {
        super(context);
        initView(context);
    }

    public RepaymentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RepaymentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_repayment, this);
        mTxtRepayMoney = (TextView) view.findViewById(R.id.txt_repay_moeny);
        mTxtDate = (TextView) view.findViewById(R.id.txt_date);
    }

    public void setData(RateProgress rateProgress) {
        mTxtRepayMoney.setText(rateProgress.getRefundAmount());
        // The refund date string is parsed as a long and passed on without dividing by 1000. A
        // null or non-numeric value throws NumberFormatException, after the amount has already
        // been set.
        mTxtDate.setText(DateUtil
                .get_YYMMDD_HH_MM_String(Long.valueOf(rateProgress.getRefundDate())));
    }


}
