/*
 * Shows one repayment entry after a successful loan: the refund amount and a formatted refund date
 * from a RateProgress. The layout is inflated into this view at construction, and setData fills
 * the two cached TextViews.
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

public class BorrowSuccessItemView extends RelativeLayout {

    private TextView mTxtRepayMoney;
    private TextView mTxtDate;

    public BorrowSuccessItemView(Context context) {
        super(context);

        initView(context);
    }

    public BorrowSuccessItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public BorrowSuccessItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_borrow_success, this);
        mTxtRepayMoney = (TextView) view.findViewById(R.id.txt_repay_moeny);
        mTxtDate = (TextView) view.findViewById(R.id.txt_date);
    }

    public void setData(RateProgress rateProgress) {
        // The date is only written when present. It is parsed as a long and divided by 1000 before
        // DateUtil formats it, in the same way as the borrow record row.
        if (rateProgress.getRefundDate() != null)
            mTxtDate.setText(DateUtil
                    .getDefaultFormatDate(Long.valueOf(rateProgress.getRefundDate()) / 1000));
        // The amount is set unconditionally, as the raw string, with no unit appended.
        mTxtRepayMoney.setText(rateProgress.getRefundAmount());
    }
}
