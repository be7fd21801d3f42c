package cn.zendalia.activity;

import cn.zendalia.model.PersonFind.PersonFindResult;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

/**
 * Receives one result page for the paging adapter and hands it over.
 */
final class PersonFindPageCallback extends AjaxCallback {
    final PersonFindPagingAdapter owner;

    PersonFindPageCallback(PersonFindPagingAdapter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void callback(String url, Object object, AjaxStatus status) {
        PersonFindResult result = (PersonFindResult) object;
        // Stored even when null so appendLoadedData can see the empty page and stop paging.
        owner.result = result;
        owner.appendLoadedData();
        // Called after appending so the loading state clears only once the rows are in place.
        owner.onDataReady();
    }
}
