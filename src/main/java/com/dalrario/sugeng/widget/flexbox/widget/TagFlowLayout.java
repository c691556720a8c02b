/*
 * Shows the tags of a StringTagAdapter and wraps them onto new rows. setAdapter registers an
 * observer, and populate rebuilds every child whenever the adapter reports a change. onMeasure
 * walks the visible children and adds up row widths and heights to size the layout. onLayout
 * repeats the same walk to place each tag. Both passes use mSpacing as the gap between tags and
 * between rows, so they find the same row breaks.
 */
package com.dalrario.sugeng.widget.flexbox.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.framework.app.component.utils.DensityUtil;

/**
 * Lays its adapter's tags out left to right in rows, starting a new row when the next tag does not
 * fit; the tags are rebuilt whenever the adapter's data changes.
 */
public class TagFlowLayout extends ViewGroup {

    /**
     * 10dp, used both as the horizontal gap between tags and the vertical gap between rows.
     */
    private int mSpacing;
    private StringTagAdapter mAdapter;

    /**
     * Runs when the adapter calls notifyDataSetChanged, for example after a tap changes the
     * selection.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };

    public TagFlowLayout(Context context) {
        super(context);
        init(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mSpacing = DensityUtil.dip2px(context, 10);
    }

    public void setAdapter(StringTagAdapter adapter) {
        // Unregistering the previous adapter stops its changes from rebuilding this layout.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        // The adapter must be non-null, because it is registered and read straight away.
        mAdapter.registerDataSetObserver(mObserver);
        populate();
    }

    private void populate() {
        // Every tag is removed and built again on each change, so no child view survives a data
        // change.
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            addView(mAdapter.getView(i, null, this),
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width there is no limit, so all tags stay on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Example: the limit is 300 and the spacing is 20, and the tags are 120, 120 and 80
            // wide. The second tag gives 120+20+120=260, which fits. The third gives
            // 260+20+80=360, which breaks to a new row. The lineWidth > 0 guard lets a tag wider
            // than the limit sit alone on a row and never start an empty one.
            if (lineWidth > 0 && lineWidth + mSpacing + childWidth > maxLineWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                usedHeight += lineHeight + mSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? mSpacing : 0) + childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The last row is added after the loop, with no spacing below it.
        usedWidth = Math.max(usedWidth, lineWidth);
        usedHeight += lineHeight;

        // resolveSize uses an exact size as given and caps the content size at an at-most limit.
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /**
     * Places the tags with the same row breaks that onMeasure counted.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Coordinates are relative to this view, so r - l is its own width.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // x already includes the previous tag plus the spacing. The test therefore equals
            // onMeasure's lineWidth + spacing + childWidth > width minus both paddings.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                // Moves down by the tallest tag of the finished row plus the spacing, matching
                // usedHeight in onMeasure.
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + mSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
