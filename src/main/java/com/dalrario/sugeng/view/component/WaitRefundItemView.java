/*
 * Shows one pending refund entry from a RateProgress. The layout is inflated into this view at
 * construction, and setData writes only the refund amount into the cached TextView.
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

public class WaitRefundItemView extends RelativeLayout {

    private TextView mTxtRepayMoney;
    private TextView mTxtDate;

    public WaitRefundItemView(Context context) {
        super(context);

        initView(context);
    }

    public WaitRefundItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public WaitRefundItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_wait_refund, this);
        mTxtRepayMoney = (TextView) view.findViewById(R.id.txt_repay_moeny);
        // The date view is looked up, but setData never writes to it, so it keeps the text the
        // layout gives it.
        mTxtDate = (TextView) view.findViewById(R.id.txt_date);
    }

    public void setData(RateProgress rateProgress) {
        // The amount string is shown as received, with no unit or formatting applied.
        mTxtRepayMoney.setText(rateProgress.getRefundAmount());
    }
}
