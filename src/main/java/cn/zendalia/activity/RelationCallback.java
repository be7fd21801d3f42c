/*
 * Passes the follow relation reply to the home page.
 */
package cn.zendalia.activity;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

final class RelationCallback extends AjaxCallback {
    final PersonalHomePageActivity activity;

    RelationCallback(PersonalHomePageActivity personalhomepageactivity) {
        super();
        activity = personalhomepageactivity;
    }

    @Override
    public final void callback(String url, Object object, AjaxStatus status) {
        JSONObject json = (JSONObject) object;
        // A null reply is dropped with no error shown, so isCared stays unset and the follow
        // button keeps logging that the relation is missing.
        if (json != null) {
            activity.onGetRelationResponse(json);
        }
    }
}
