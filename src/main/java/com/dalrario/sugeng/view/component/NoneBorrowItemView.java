package com.dalrario.sugeng.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Panel telling the user there is no loan at the moment. Its look comes from the layout.
 */
public class NoneBorrowItemView extends TextView {

    public NoneBorrowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so any text given in the layout is overridden.
        setText("您当前无借款");
    }
}
