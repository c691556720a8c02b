package com.dalrario.sugeng.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.sugeng.entity.BorrowRecord;
import com.dalrario.sugeng.view.adapter.adapter.BorrowRecordAdapterView;
import com.framework.app.component.adapter.CommonBaseAdapter;

/**
 * Adapter over the borrow records, one row per loan.
 */
public class BorrowRecordAdapter extends CommonBaseAdapter<BorrowRecord> {

    public BorrowRecordAdapter(Context context) {
        super(context);
    }

    /**
     * Builds a fresh row on every call: refreshView leaves a missing amount or date untouched, so
     * a recycled row could show another loan's values.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored on purpose; reusing it would need refreshView to clear every
        // field first.
        BorrowRecordAdapterView view = new BorrowRecordAdapterView(mContext);
        view.refreshView(getList().get(position));
        return view;
    }
}
