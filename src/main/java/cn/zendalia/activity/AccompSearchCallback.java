/*
 * Receives the result of an accompaniment search request and passes it to
 * AccompSearchActivity.showSearchResult together with the keyword that search was started for.
 */
package cn.zendalia.activity;

import cn.zendalia.model.AccompInfo;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

final class AccompSearchCallback extends AjaxCallback {
    AccompSearchCallback(AccompSearchActivity activity, String keyword) {
        super();
        this.activity = activity;
        this.keyword = keyword;
    }

    public final void callback(String url, Object data, AjaxStatus status) {
        // A null result is dropped, so the screen keeps what it showed before.
        AccompInfo.AccompInfoResult result = (AccompInfo.AccompInfoResult) data;
        if(result != null) {
            activity.showSearchResult(result, keyword);
        }

    }

    private final String keyword;
    final AccompSearchActivity activity;
}
