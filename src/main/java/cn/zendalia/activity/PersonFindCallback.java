/*
 * Hands a user search reply, with the keyword that was searched, to the search activity.
 */
package cn.zendalia.activity;

import cn.zendalia.model.PersonFind.PersonFindResult;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

/** 搜索用户回调 */
final class PersonFindCallback extends AjaxCallback {
    final PersonSearchActivity activity;
    private final String keyword;
    PersonFindCallback(PersonSearchActivity activity, String keyword) {
        super();
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public final void callback(String url, Object object, AjaxStatus status) {
        PersonFindResult result = (PersonFindResult) object;
        // A null reply is dropped with no message, and the results on screen stay as they were.
        if (result != null) {
            activity.showSearchResult(result, keyword);
        }
    }
}
