/*
 * Handles the singer info reply, falling back to the cached reply for the same url when the
 * network gives none. Any data found is passed to RecordPlayActivity.onSingerInfoLoaded.
 */
package cn.zendalia.activity;

import android.widget.Toast;

import cn.zendalia.service.KtvApi;
import com.duowan.mktv.utils.Logger;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

final class SingerInfoCallback2 extends AjaxCallback<JSONObject>
{
	final RecordPlayActivity activity;
	
	SingerInfoCallback2(RecordPlayActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void callback(String url, JSONObject json, AjaxStatus status)
	{
		if (json == null)
		{
			json = KtvApi.getCacheJSONObject(activity.getContext(), url);
		}
		
		if (json != null)
		{
			Logger.verbose(activity, "getSingerInfo result is " + json.toString());
			RecordPlayActivity.onSingerInfoLoaded(activity, json.optInt("result", -1), json);
		}
		else if (activity.showErrorToast)
		{
			// With neither network nor cached data, the toast appears only while the activity's
			// showErrorToast flag is true.
			Toast.makeText(activity.getContext(), "获取歌手信息失败！", Toast.LENGTH_LONG).show();
		}
	}
}
