/*
 * Relays change and invalidation events from a wrapped adapter to its WrapperAdapter, so observers
 * of the wrapper refresh as well.
 */
package com.duowan.mktv.adapter;

import android.database.DataSetObserver;

final class DataSetForwarder extends DataSetObserver {

    final WrapperAdapter owner;

    DataSetForwarder(WrapperAdapter wrapper) {
        super();
        this.owner = wrapper;
    }

    public final void onChanged() {
        owner.notifyDataSetChanged();
    }

    public final void onInvalidated() {
        owner.notifyDataSetInvalidated();
    }
}
