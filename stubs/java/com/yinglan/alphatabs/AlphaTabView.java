// Stand-in for the com.yinglan.alphatabs library (not served by any registry): one tab of AlphaTabsIndicator, its text with an optional badge number.
package com.yinglan.alphatabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A tab showing its android:text, and a red badge with a number at its top right while the number
 * is above 0.
 */
public class AlphaTabView extends TextView {

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint badgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int badgeNumber;

    public AlphaTabView(Context context) {
        this(context, null);
    }

    public AlphaTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgePaint.setColor(Color.RED);
        badgeTextPaint.setColor(Color.WHITE);
        badgeTextPaint.setTextAlign(Paint.Align.CENTER);
        badgeTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    /** Shows the number as a badge; 0 or less removes it. */
    public void showNumber(int number) {
        badgeNumber = Math.max(0, number);
        invalidate();
    }

    public int getBadgeNumber() {
        return badgeNumber;
    }

    public void removeShow() {
        showNumber(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeNumber <= 0) {
            return;
        }
        String text = badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
        float radius = Math.max(badgeTextPaint.getTextSize(), badgeTextPaint.measureText(text) / 2 + 4);
        float textRight = (getWidth() + getPaint().measureText(getText().toString())) / 2;
        float cx = Math.min(getWidth() - radius, textRight + radius);
        float cy = radius;
        canvas.drawCircle(cx, cy, radius, badgePaint);
        Paint.FontMetrics metrics = badgeTextPaint.getFontMetrics();
        canvas.drawText(text, cx, cy - (metrics.ascent + metrics.descent) / 2, badgeTextPaint);
    }
}
