/*
 * Passes the result code of an unfollow reply to RecordPlayActivity.onCareDeleted, reading -1 when
 * it is missing. A null reply is dropped with no error shown.
 */
package cn.zendalia.activity;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

final class UnfollowCallback extends AjaxCallback<JSONObject>
{
	final FollowClickListener owner;
	
	UnfollowCallback(FollowClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void callback(String url, JSONObject json, AjaxStatus status)
	{
		if (json != null)
		{
			RecordPlayActivity.onCareDeleted(owner.activity, json.optInt("result", -1));
		}
	}
}
