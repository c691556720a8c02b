// Stand-in for the com.yinglan.alphatabs library (not served by any registry): a row of tabs bound to a ViewPager.
package com.yinglan.alphatabs;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal row of the AlphaTabView children given in XML. Tapping a tab shows its page; a page
 * change highlights its tab (selected, full alpha) and dims the others.
 */
public class AlphaTabsIndicator extends LinearLayout {

    private static final float ALPHA_UNSELECTED = 0.5f;

    private ViewPager viewPager;
    private int currentItem;

    public AlphaTabsIndicator(Context context) {
        this(context, null);
    }

    public AlphaTabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        List<AlphaTabView> tabs = tabs();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            tabs.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabCurrenItem(position);
                }
            });
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                highlight(position);
            }
        });
        highlight(viewPager.getCurrentItem());
    }

    /** Selects the tab, and its page when a ViewPager is bound. */
    public void setTabCurrenItem(int item) {
        if (viewPager != null) {
            viewPager.setCurrentItem(item, false);
        }
        highlight(item);
    }

    public AlphaTabView getTabView(int position) {
        return tabs().get(position);
    }

    public AlphaTabView getCurrentItemView() {
        return getTabView(viewPager != null ? viewPager.getCurrentItem() : currentItem);
    }

    public void removeAllBadge() {
        for (AlphaTabView tab : tabs()) {
            tab.removeShow();
        }
    }

    private void highlight(int position) {
        currentItem = position;
        List<AlphaTabView> tabs = tabs();
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == position);
            tabs.get(i).setAlpha(i == position ? 1f : ALPHA_UNSELECTED);
        }
    }

    private List<AlphaTabView> tabs() {
        List<AlphaTabView> tabs = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AlphaTabView) {
                tabs.add((AlphaTabView) getChildAt(i));
            }
        }
        return tabs;
    }
}
