package cn.zendalia.home;

import android.content.Context;
import android.widget.ListAdapter;

import cn.zendalia.model.PersonFind;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.adapter.LoadingAdapter;
import com.duowan.mktv.utils.Logger;

/**
 * Loads further pages of fans and appends them to the wrapped FansAdapter.
 */
public final class FansPagingAdapter extends LoadingAdapter {

    /**
     * Set by FansRequestCallback just before appendLoadedData runs; holds the latest page only.
     */
    PersonFind.PersonFindResult result;

    final PersonFindFragment fragment;

    protected String uid;

    private ListAdapter listAdapter;

    public FansPagingAdapter(PersonFindFragment fragment, Context context, ListAdapter wrapped, String uid) {
        super(context, wrapped);
        this.fragment = fragment;
        this.uid = uid;
        this.listAdapter = wrapped;
    }

    public final ListAdapter getListAdapter() {
        return listAdapter;
    }

    @Override
    protected final boolean loadMoreData() {
        FansRequestCallback myCallback = new FansRequestCallback(this);
        // The page counter is a static on PersonFindFragment and is pre-incremented, so every instance
        // shares it and a failed request still advances it.
        KtvApi.searchUsers(getContext(), myCallback, ++PersonFindFragment.pageNumber, uid, null);
        return true;
    }

    @Override
    protected final void appendLoadedData() {
        // A missing or empty page ends paging for good.
        if (result == null || result.data == null || result.data.size() == 0) {
            Logger.verbose(this, "no append data");
            stopAppending();
            return;
        }
        // The wrapped adapter must be a FansAdapter or this cast fails.
        FansAdapter adapter = (FansAdapter) getWrappedAdapter();
        for (PersonFind fan : result.data) {
            adapter.addFan(fan);
        }
    }
}
