/*
 * Handles the title-list response: on success it shows or hides the empty-state layout and
 * installs a new DesignationAdapter over the returned array.
 */
package cn.zendalia.activity;

import android.view.View;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONArray;
import org.json.JSONObject;

final class DesignationListCallback extends AjaxCallback {
	final MyDesignationActivity activity;

	DesignationListCallback(MyDesignationActivity myDesignationActivity) {
		this.activity = myDesignationActivity;
	}

	public void callback(String url, Object object, AjaxStatus status) {
		JSONObject json = (JSONObject) object;
		// Success means a non-null body whose "result" is 0; a missing result counts as -1, and on
		// any failure the list and empty-state layout are left as they were.
		if ((json != null) && (json.optInt("result", -1) == 0)) {
			JSONArray jsonArray = json.optJSONArray("data");
			if(jsonArray.length() == 0){
				activity.noDesignationLayout.setVisibility(View.VISIBLE);
			}else{
				activity.noDesignationLayout.setVisibility(View.GONE);
			}
			DesignationAdapter adapter = new DesignationAdapter(activity,activity.getContext(), jsonArray);
			activity.listView.setAdapter(adapter);
		}
	}
}
