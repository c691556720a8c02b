package com.dalrario.sugeng.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Panel telling the user the loan application was refused. Its look comes from the layout.
 */
public class NonepassItemView extends TextView {

    public NonepassItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so any text given in the layout is overridden.
        setText("很遗憾，您的借款申请未通过审核");
    }
}
