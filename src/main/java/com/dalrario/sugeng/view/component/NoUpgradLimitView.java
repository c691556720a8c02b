package com.dalrario.sugeng.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Panel telling the user the borrowing limit cannot be raised for now. Its look comes from the layout.
 */
public class NoUpgradLimitView extends TextView {

    public NoUpgradLimitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so any text given in the layout is overridden.
        setText("您当前暂不支持提额");
    }
}
