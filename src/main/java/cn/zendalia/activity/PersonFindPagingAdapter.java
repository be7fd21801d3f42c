/*
 * Adds paged loading to the user search list. Each load-more request raises the shared page
 * counter and asks for that page of the same keyword. PersonFindPageCallback stores the reply in
 * result and then calls appendLoadedData, which adds the people to the wrapped PersonFindAdapter
 * or stops paging.
 */
package cn.zendalia.activity;

import android.content.Context;
import android.widget.ListAdapter;

import cn.zendalia.model.PersonFind;
import cn.zendalia.model.PersonFind.PersonFindResult;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.adapter.LoadingAdapter;
import com.duowan.mktv.utils.Logger;

public final class PersonFindPagingAdapter extends LoadingAdapter {
    protected String keyword;

    PersonFindResult result;

    public PersonFindPagingAdapter(Context context, ListAdapter wrapped, String keyword) {
        super(context, wrapped);
        this.keyword = keyword;
    }

    @Override
    protected final boolean loadMoreData() {
        PersonFindPageCallback callback = new PersonFindPageCallback(this);
        // searchMode is used as the page number: a new search sets it to 1, so the first load-more
        // asks for page 2.
        PersonSearchActivity.searchMode ++;
        KtvApi.searchUsers(getContext(), callback, PersonSearchActivity.searchMode, keyword, null);
        return true;
    }

    @Override
    protected final void appendLoadedData() {
        // A null reply, a missing list or an empty page ends paging, so no further loads are asked
        // for.
        if (result == null || result.data == null || result.data.size() == 0) {
            Logger.verbose(this, "no append data");
            stopAppending();
        } else {
            // The wrapped adapter must be a PersonFindAdapter, or this cast fails.
            PersonFindAdapter myAdapter = (PersonFindAdapter) getWrappedAdapter();
            for (PersonFind person : result.data) {
                myAdapter.addPerson(person);
            }
        }
    } 
}
