/*
 * A settings-style bar row with an icon, a name, an optional red point, and an optional right-hand
 * text or image. The constructors inflate the layout into this LinearLayout and cache its
 * children, and callers then use the setters to fill and show the optional parts.
 */
package com.dalrario.sugeng.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrario.sugeng.R;

public class UserCenterBarItem extends LinearLayout {

    private ImageView mImgIcon;
    private TextView mTxtName;
    private ImageView mImgPoint;
    private ImageView mImgRight;
    private Context mContext;
    private TextView mTxtRight;

    public UserCenterBarItem(Context context) {
        super(context);

        initViews(context);
    }

    public UserCenterBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    private void initViews(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.component_user_center_item, this);
        mImgIcon = (ImageView) view.findViewById(R.id.iv_icon);
        mTxtName = (TextView) view.findViewById(R.id.tv_name);
        mImgPoint = (ImageView) view.findViewById(R.id.iv_point);
        mImgRight = (ImageView) view.findViewById(R.id.iv_right);
        mTxtRight = (TextView) view.findViewById(R.id.tv_right);
    }

    /**
     * Changes only the text, not visibility, so it shows only if the layout or the two-argument
     * overload has already made the text visible.
     */
    public void setRightText(String text) {
        mTxtRight.setText(text);
    }
    public void setRightText(String text, int color) {
        // Forces the right text visible before setting it, and color is a resolved colour value,
        // not a resource id.
        mTxtRight.setVisibility(VISIBLE);
        mTxtRight.setText(text);
        mTxtRight.setTextColor(color);
    }

    /**
     * The image is made visible even when resId is 0. In that case the early return keeps whatever
     * image the view already has.
     */
    public void setRightImage(int resId) {
        mImgRight.setVisibility(VISIBLE);
        if (resId == 0)
            return;

        mImgRight.setImageResource(resId);
    }

    public void setIconAndName(int iconId, String name) {
        mImgIcon.setImageResource(iconId);
        mTxtName.setText(name);
    }

    /**
     * Only makes the point visible. Nothing in this class hides it again.
     */
    public void showPoint() {
        mImgPoint.setVisibility(VISIBLE);
    }
}
