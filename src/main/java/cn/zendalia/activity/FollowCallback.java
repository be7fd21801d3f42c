/*
 * Handles the reply to a follow request: it reports any request error through KtvApi, then passes
 * the result code to RecordPlayActivity.onCareAdded.
 */
package cn.zendalia.activity;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

import cn.zendalia.service.KtvApi;

final class FollowCallback extends AjaxCallback<JSONObject>
{
	final FollowClickListener owner;
	
	FollowCallback(FollowClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void callback(String url, JSONObject json, AjaxStatus status)
	{
		KtvApi.showRequestError(status);
		if (json != null)
		{
			// A missing result key reads as -1.
			RecordPlayActivity.onCareAdded(owner.activity, json.optInt("result", -1));
		}
	}
}
