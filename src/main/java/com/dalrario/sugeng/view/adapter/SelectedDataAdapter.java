/*
 * Builds list rows for a String list, one plain TextView per row, using the list held by the
 * CommonBaseAdapter base class.
 */
package com.dalrario.sugeng.view.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.dalrario.sugeng.R;
import com.framework.app.component.adapter.CommonBaseAdapter;
import com.framework.app.component.utils.DensityUtil;

public class SelectedDataAdapter extends CommonBaseAdapter<String>{


    public SelectedDataAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh TextView is created on every call and convertView is ignored, so rows are never
        // recycled.
        TextView textView = new TextView(mContext);
        // Each row fills the list width and is 48dp tall, converted to pixels for the current
        // screen density.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(mContext, 48));

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setTextColor(mContext.getResources().getColor(R.color.txt_title_color));
        textView.setText(getList().get(position));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(params);
        // Only the left edge is padded, by 7dp, so the text sits just off the left border while
        // centred vertically.
        textView.setPadding(
                DensityUtil.dip2px(mContext, 7),
                0, 0, 0);
        return textView;
    }

}
