package com.pelnovio.xhey;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * An adapter over the caller's own list, which it keeps and changes in place. The changing
 * methods do not notify; callers call notifyDataSetChanged themselves.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    private final List<T> mData;

    public BaseListAdapter(List<T> data) {
        mData = data;
    }

    protected abstract View createView(T item, View convertView, ViewGroup parent);

    public List<T> getDataSource() {
        return mData;
    }

    public void clear() {
        mData.clear();
    }

    /**
     * Appends the items; null adds nothing.
     */
    public void addAll(List<T> items) {
        if (items != null) mData.addAll(items);
    }

    public void addItem(T item) {
        mData.add(item);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(getItem(position), convertView, parent);
    }
}
