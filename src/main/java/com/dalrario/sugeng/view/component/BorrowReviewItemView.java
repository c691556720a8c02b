package com.dalrario.sugeng.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrario.sugeng.R;
import com.framework.app.component.utils.DensityUtil;

/**
 * Panel telling the user the loan application is under review.
 */
public class BorrowReviewItemView extends RelativeLayout {

    public BorrowReviewItemView(Context context) {
        super(context);
        initView(context);
    }

    public BorrowReviewItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The message is a single TextView centred in the panel.
     */
    private void initView(Context context) {
        TextView txtMessage = new TextView(context);
        txtMessage.setText("您的借款申请审核中");
        txtMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        txtMessage.setTextColor(getResources().getColor(R.color.common_txt_color));
        txtMessage.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dip2px(context, 20);
        txtMessage.setPadding(padding, padding, padding, padding);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(txtMessage, params);
    }
}
