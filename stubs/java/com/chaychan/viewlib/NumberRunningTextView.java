// Stand-in for the com.chaychan.viewlib library (not served by any registry): a TextView showing a number.
package com.chaychan.viewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the number given to setContent (the real view counts up to it; this one shows it at once).
 */
public class NumberRunningTextView extends TextView {

    public NumberRunningTextView(Context context) {
        super(context);
    }

    public NumberRunningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(String content) {
        setText(content);
    }
}
