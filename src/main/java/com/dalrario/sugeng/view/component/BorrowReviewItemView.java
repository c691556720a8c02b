package com.dalrario.sugeng.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Panel telling the user the loan application is under review. Its look comes from the layout.
 */
public class BorrowReviewItemView extends TextView {

    public BorrowReviewItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so any text given in the layout is overridden.
        setText("您的借款申请审核中");
    }
}
