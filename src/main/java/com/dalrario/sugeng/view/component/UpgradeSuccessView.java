/*
 * Shows a congratulation message for a raised borrowing limit. Every constructor inflates the same
 * layout into this view and caches its one TextView, which setUpgradeLimit fills.
 */
package com.dalrario.sugeng.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrario.sugeng.R;

public class UpgradeSuccessView extends RelativeLayout {

    private TextView mTxtUpgrade;

    public UpgradeSuccessView(Context context) {
        super(context);
        initView(context);
    }

    public UpgradeSuccessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UpgradeSuccessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The four-argument RelativeLayout constructor exists only from API level 21, so this overload
     * can only be used on such devices.
     */
    public UpgradeSuccessView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.component_upgrade_success, this);
        mTxtUpgrade = (TextView) view.findViewById(R.id.txt_upgrade_limit);
    }

    public void setUpgradeLimit(String upgradeLimit) {
        // The limit is appended as given after a line break. For example, "500" shows "恭喜小主，" with
        // "借款额度+500" on the next line.
        mTxtUpgrade.setText("恭喜小主，\n借款额度+" + upgradeLimit);
    }
}
