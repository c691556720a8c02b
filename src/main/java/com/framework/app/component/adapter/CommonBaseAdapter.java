package com.framework.app.component.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of T; subclasses build the rows in getView.
 */
public abstract class CommonBaseAdapter<T> extends BaseAdapter implements CommonAdapterOptible<T> {

    protected Context mContext;
    /**
     * Never replaced; the methods below change it in place.
     */
    private final List<T> mList = new ArrayList<>();

    public CommonBaseAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        // Throws IndexOutOfBoundsException outside 0 to getCount() - 1.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the items with a copy of the given list; null leaves it empty.
     */
    @Override
    public void setList(List<T> lists) {
        mList.clear();
        if (lists != null) {
            mList.addAll(lists);
        }
        notifyDataSetChanged();
    }

    @Override
    public void addList(List<T> moreList) {
        // A null list adds nothing but still notifies.
        if (moreList != null) {
            mList.addAll(moreList);
        }
        notifyDataSetChanged();
    }

    @Override
    public void removeItem(int index) {
        // index must be in bounds; ArrayList.remove(int) throws otherwise.
        mList.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public List<T> getList() {
        // The live list, not a copy: changes made through it show only after notifyDataSetChanged.
        return mList;
    }
}
