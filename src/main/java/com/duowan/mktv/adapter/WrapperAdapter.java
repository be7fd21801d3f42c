/*
 * Passes each listed adapter call straight to a delegate ListAdapter. Through DataSetForwarder it
 * also re-raises the delegate's change events on itself. Methods not overridden here, such as
 * hasStableIds, use BaseAdapter's defaults.
 */
package com.duowan.mktv.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

public class WrapperAdapter extends BaseAdapter {
    private ListAdapter delegate;

    public WrapperAdapter(ListAdapter delegate) {
        this.delegate = null;
        this.delegate = delegate;
        // A null delegate throws NullPointerException here; the observer is registered once per
        // wrapper.
        delegate.registerDataSetObserver(new DataSetForwarder(this));
    }

    public Object getItem(int index) {
        return delegate.getItem(index);
    }

    public int getCount() {
        return delegate.getCount();
    }

    public int getViewTypeCount() {
        return delegate.getViewTypeCount();
    }

    public int getItemViewType(int index) {
        return delegate.getItemViewType(index);
    }

    public boolean areAllItemsEnabled() {
        return delegate.areAllItemsEnabled();
    }

    public boolean isEnabled(int index) {
        return delegate.isEnabled(index);
    }

    public View getView(int index, View convert, ViewGroup parent) {
        return delegate.getView(index, convert, parent);
    }

    public long getItemId(int index) {
        return delegate.getItemId(index);
    }

    public final ListAdapter getWrappedAdapter() {
        return delegate;
    }
}
