/*
 * Adapter that always reports zero rows, a null item and id 0.
 */
package com.duowan.mktv.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public final class EmptyAdapter extends BaseAdapter {
    public final int getCount() {
        return 0;
    }
    
    public final Object getItem(int position) {
        return null;
    }
    
    public final long getItemId(int position) {
        return 0L;
    }
    
    /**
     * A list never asks for a view while getCount is zero.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
    
    public EmptyAdapter() { 
    }
}
