/*
 * Builds one TextView tag per string in the data list and keeps the current selection in
 * mSelectItems. A tap runs onItemSelect, which replaces the selection with that string and calls
 * notifyDataSetChanged. Any registered observer then rebuilds the tags; TagFlowLayout registers
 * one and asks getView for every tag again. Afterwards the listener receives a copy of the
 * selection.
 */
package com.dalrario.sugeng.widget.flexbox.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrario.sugeng.R;
import com.dalrario.sugeng.widget.flexbox.interfaces.OnFlexboxSubscribeListener;
import com.dalrario.sugeng.widget.flexbox.interfaces.TagWithListener;
import com.framework.app.component.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags for a list of strings, one selected at a time. A tapped tag becomes the only selected one
 * and the selection goes to the subscribe listener; tapping the selected tag keeps it selected.
 */
public class StringTagAdapter extends BaseAdapter implements TagWithListener<String> {

    private final Context mContext;
    /**
     * Kept by reference, not copied, so changes the caller makes to this list show after the next
     * notifyDataSetChanged.
     */
    private final List<String> mDataList;
    /**
     * Membership is checked with equals in getView, so equal strings in the data list are all
     * highlighted together.
     */
    private final List<String> mSelectItems = new ArrayList<>();
    /**
     * May stay null; onItemSelect checks it before calling.
     */
    private OnFlexboxSubscribeListener<String> mOnSubscribeListener;

    public StringTagAdapter(Context context, List<String> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    public void setOnSubscribeListener(OnFlexboxSubscribeListener<String> onSubscribeListener) {
        mOnSubscribeListener = onSubscribeListener;
    }

    /**
     * Replaces the selection without telling the listener; call notifyDataSetChanged to show it.
     */
    public void setSelectItems(List<String> selectItems) {
        mSelectItems.clear();
        mSelectItems.addAll(selectItems);
    }

    @Override
    public void onItemSelect(String tag) {
        // Clearing before adding keeps at most one entry: selecting "B" while "A" is selected
        // leaves just ["B"].
        mSelectItems.clear();
        mSelectItems.add(tag);
        // Observers are notified before the listener, so the highlight is already rebuilt when the
        // listener runs.
        notifyDataSetChanged();
        if (mOnSubscribeListener != null) {
            // A copy, so the listener can keep or change the list without touching mSelectItems.
            mOnSubscribeListener.onSubscribe(new ArrayList<>(mSelectItems));
        }
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public String getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift when the data list changes.
        return position;
    }

    /**
     * Builds a fresh tag on every call; the selected tag is filled with the primary colour and
     * white text, the others are outlined.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final String item = getItem(position);
        boolean selected = mSelectItems.contains(item);

        // convertView is not reused; TagFlowLayout passes null anyway.
        TextView tagView = new TextView(mContext);
        tagView.setText(item);
        tagView.setGravity(Gravity.CENTER);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 16dp left and right, 6dp top and bottom; at density 2.0 that is 32 and 12 pixels.
        tagView.setPadding(DensityUtil.dip2px(mContext, 16), DensityUtil.dip2px(mContext, 6),
                DensityUtil.dip2px(mContext, 16), DensityUtil.dip2px(mContext, 6));

        int primary = mContext.getResources().getColor(R.color.colorPrimary);
        int white = mContext.getResources().getColor(R.color.color_ffffff);
        int normal = mContext.getResources().getColor(R.color.common_txt_color);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(DensityUtil.dip2px(mContext, 4));
        if (selected) {
            background.setColor(primary);
            tagView.setTextColor(white);
        } else {
            background.setColor(white);
            background.setStroke(DensityUtil.dip2px(mContext, 1), normal);
            tagView.setTextColor(normal);
        }
        tagView.setBackground(background);
        // Mirrors the highlight in the view's selected state.
        tagView.setSelected(selected);

        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item is final and captured per tag, so each tag reports its own string.
                onItemSelect(item);
            }
        });
        return tagView;
    }
}
