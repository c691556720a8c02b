package com.dalrario.sugeng.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.sugeng.view.adapter.adapter.AuthDescAdapterView;
import com.framework.app.component.adapter.CommonBaseAdapter;

/**
 * Adapter over the verification statuses, one row per step; a row's position picks its step, so
 * the list holds the five statuses in step order.
 */
public class AuthDescAdapter extends CommonBaseAdapter<String> {

    public AuthDescAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AuthDescAdapterView view;
        // Reuses the recycled row only when it is an AuthDescAdapterView; null or any other view
        // gets a new one.
        if (convertView instanceof AuthDescAdapterView) {
            view = (AuthDescAdapterView) convertView;
        } else {
            view = new AuthDescAdapterView(mContext);
        }
        // The position goes along because it picks the step shown, so it must match the list
        // order.
        view.refreshView(getList().get(position), position);
        return view;
    }
}
