/*
 * Renders one borrow record row from a BorrowRecord: a status label with a state-dependent
 * background, an amount and a formatted date. The row is inflated into this layout once, and
 * refreshView is then called for each record it shows.
 */
package com.dalrario.sugeng.view.adapter.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrario.sugeng.R;
import com.dalrario.sugeng.entity.BorrowRecord;
import com.framework.app.component.utils.DateUtil;

public class BorrowRecordAdapterView extends RelativeLayout {

    private TextView mTxtDate;
    private TextView mTxtStatus;
    private TextView mTxtMoney;

    public BorrowRecordAdapterView(Context context) {
        super(context);
        initView(context);
    }

    public BorrowRecordAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BorrowRecordAdapterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_view_borrow_record, this);
        mTxtDate = (TextView) view.findViewById(R.id.txt_date);
        mTxtStatus = (TextView) view.findViewById(R.id.txt_status);
        mTxtMoney = (TextView) view.findViewById(R.id.txt_money);
    }

    public void refreshView(BorrowRecord entity) {
        mTxtStatus.setText(entity.getLoanStatusName());
        // A status value of "verifying", in any letter case, gets the review background, and every
        // other value gets the common background. The status value must not be null, or
        // equalsIgnoreCase is called on null.
        if (entity.getLoanStatusValue().equalsIgnoreCase("verifying")) {
            mTxtStatus.setBackground(getResources().getDrawable(R.drawable.bg_record_review_state));
        } else {
            mTxtStatus.setBackground(getResources().getDrawable(R.drawable.bg_record_common_state));
        }

        // When the amount or time is null, the view is left as it was, so a reused row can keep
        // the previous record's text.
        if (entity.getLoanAmount() != null) {
            mTxtMoney.setText(entity.getLoanAmount() + "元");
        }
        if (entity.getLoanTime() != null) {
            // The time string is parsed as a decimal long and divided by 1000 before formatting.
            // For example, "1500000000123" becomes 1500000000, because integer division drops the
            // remainder. A non-numeric string throws NumberFormatException.
            mTxtDate.setText(DateUtil.getDefaultFormatDate(Long.valueOf(entity.getLoanTime()) / 1000));
        }
    }
}
