/*
 * Shows one verification step as a row, with a left label and icon and a right status text and
 * icon. The constructors inflate the layout into this view and cache the two TextViews.
 * refreshView then picks the step by index and sets the finished or unfinished state from the
 * status string. The cached context supplies the drawables.
 */
package com.dalrario.sugeng.view.adapter.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrario.sugeng.R;

public class AuthDescAdapterView extends RelativeLayout {

    private TextView mTxtInfo;
    private TextView mTxtStatus;
    /**
     * Kept from construction so refreshView can load drawables and strings later.
     */
    private Context mContext;

    public AuthDescAdapterView(Context context) {
        super(context);
        initViews(context);
    }

    public AuthDescAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AuthDescAdapterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        mContext = context;
        // Passing this as the root attaches the inflated layout as children of this
        // RelativeLayout, so findViewById on the result finds the row's own views.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_view_mine_item, this);
        mTxtInfo = (TextView) view.findViewById(R.id.txt_info);
        mTxtStatus = (TextView) view.findViewById(R.id.txt_status);
    }

    /**
     * item selects the icon and label and must be 0 to 4, because the drawable is dereferenced
     * right after the switch. Only a status of exactly "1" counts as finished; any other
     * value shows the unfinished icon and text. status must not be null.
     */
    public void refreshView(String status, int item) {
        Drawable drawable = null;
        switch (item) {
            case 0:
                drawable = mContext.getResources().getDrawable(R.mipmap.lis_icon_per);
                mTxtInfo.setText("个人资料");
                break;
            case 1:
                drawable = mContext.getResources().getDrawable(R.mipmap.lis_icon_job);
                mTxtInfo.setText("职业信息");
                break;
            case 2:
                drawable = mContext.getResources().getDrawable(R.mipmap.lis_icon_rel);
                mTxtInfo.setText("社会关系");
                break;
            case 3:
                drawable = mContext.getResources().getDrawable(R.mipmap.lis_icon_card);
                mTxtInfo.setText("绑定银行卡");
                break;
            case 4:
                drawable = mContext.getResources().getDrawable(R.mipmap.lis_icon_phone);
                mTxtInfo.setText("手机认证");
                break;
        }
        // setCompoundDrawables draws a drawable using the bounds it already has, so the bounds are
        // set to the drawable's minimum size first. Without this the icon would have empty bounds
        // and would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTxtInfo.setCompoundDrawables(drawable, null, null, null);
        // The status check runs twice, once for the icon and once for the label, so the two always
        // agree. For example, "1" gives the finish icon and "已认证", while "0" or "" gives the
        // unfinished icon and "未认证".
        Drawable drawable_right = mContext.getResources().getDrawable(status.equals("1") ? R.drawable.lis_icon_finish : R.drawable.lis_icon_unfinished);
        // Same bounds setup as the left icon, needed for the same reason before it is attached.
        drawable_right.setBounds(0, 0, drawable_right.getMinimumWidth(), drawable_right.getMinimumHeight());
        mTxtStatus.setText(status.equals("1") ? "已认证" : "未认证");
        mTxtStatus.setCompoundDrawables(null, null, drawable_right, null);
    }
}
