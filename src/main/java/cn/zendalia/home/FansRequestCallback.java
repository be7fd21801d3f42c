package cn.zendalia.home;

import cn.zendalia.model.PersonFind;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

/**
 * Hands a fans search response to the paging adapter: stores it, appends it, then signals the load
 * finished.
 */
final class FansRequestCallback extends AjaxCallback {
    final FansPagingAdapter owner;

    FansRequestCallback(FansPagingAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void callback(String url, Object json, AjaxStatus status) {
        // A failed request can give null here; appendLoadedData treats null as the end of data.
        PersonFind.PersonFindResult result = (PersonFind.PersonFindResult) json;
        owner.result = result;
        owner.appendLoadedData();
        owner.onDataReady();
    }
}
