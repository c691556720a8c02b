package com.dalrario.sugeng.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Panel telling the user the borrowing limit was raised already. Its look comes from the layout.
 */
public class HasbeenUpgradedView extends TextView {

    public HasbeenUpgradedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so any text given in the layout is overridden.
        setText("您已经提升过额度，暂不能再次提额");
    }
}
