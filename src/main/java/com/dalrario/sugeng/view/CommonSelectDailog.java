/*
 * Builds a title-and-list selection dialog entirely in code: a title TextView above a ListView fed
 * by SelectedDataAdapter. A tap looks up the text by position in the list passed to the
 * constructor and hands both to the listener set through setOnItemClickedListener. With no
 * listener set, taps do nothing, and the dialog never dismisses itself on a tap. It spans the
 * screen width, wraps its height, and cancels on a tap outside.
 */
package com.dalrario.sugeng.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrario.sugeng.R;
import com.dalrario.sugeng.view.adapter.SelectedDataAdapter;
import com.framework.app.component.utils.DensityUtil;

import java.util.List;

/**
 * Dialog with a title and a list of choices; a tapped choice is handed to the listener, and the
 * caller decides when to dismiss.
 */
public class CommonSelectDailog extends Dialog {

    private final TextView mTxtTitle;
    private final List<String> mList;
    private OnItemClickedListener mListener;

    public CommonSelectDailog(Context context, List<String> list) {
        super(context);
        // Must run before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mList = list;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        mTxtTitle = new TextView(context);
        mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTxtTitle.setTextColor(context.getResources().getColor(R.color.txt_title_color));
        // The 12 goes through DensityUtil.dip2px, because setPadding takes pixels.
        int padding = DensityUtil.dip2px(context, 12);
        mTxtTitle.setPadding(padding, padding, padding, padding);
        root.addView(mTxtTitle, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView listView = new ListView(context);
        SelectedDataAdapter adapter = new SelectedDataAdapter(context);
        adapter.setList(list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    // position indexes mList directly because the ListView has no header rows.
                    // mList is the same list object given to adapter.setList.
                    mListener.onItemClick(position, mList.get(position));
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        // Runs after setContentView and widens the dialog to the full screen width while its
        // height wraps the title and list.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Sets the title text shown above the choices.
     */
    public void setMessage(String message) {
        mTxtTitle.setText(message);
    }

    /**
     * May be replaced at any time; each tap uses whichever listener is set at that moment.
     */
    public void setOnItemClickedListener(OnItemClickedListener listener) {
        mListener = listener;
    }

    public interface OnItemClickedListener {
        /**
         * id is the choice's position in the list given to the constructor, data its text.
         */
        void onItemClick(int id, String data);
    }
}
