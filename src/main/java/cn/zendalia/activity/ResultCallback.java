/*
 * Passes the reply's result code and the whole JSON to RecordPlayActivity.onRelationLoaded. A null
 * reply is dropped, and a missing result reads as -1.
 */
package cn.zendalia.activity;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

final class ResultCallback extends AjaxCallback<JSONObject>
{
	final RecordPlayActivity activity;
	
	ResultCallback(RecordPlayActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void callback(String url, JSONObject json, AjaxStatus status)
	{
		if (json != null)
		{
			RecordPlayActivity.onRelationLoaded(activity, json.optInt("result", -1), json);
		}
	}
}
