/*
 * Loads the accompaniment list for an AccomStationView from an Ajax reply, falling back to the
 * cached reply for the same url when no JSON arrives. The loading indicator is hidden before any
 * check, so it disappears on success, on a bad result and on a parse error alike. Only a reply
 * whose "result" is 0 is parsed, and its "data" array becomes view.accompList before being shown.
 */
package cn.zendalia.views;

import android.view.View;

import cn.zendalia.model.ModelHelper;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AccomStationCallback extends AjaxCallback {
	 final AccomStationView view;

	AccomStationCallback( AccomStationView view ) {
		this.view = view;
	}

	@Override
	public final void callback( String url, Object json, AjaxStatus status ) {
		JSONObject response = null;
		if( json != null ) {
			response = ( JSONObject ) json;
		} else {
			// A null json means the request gave nothing usable, so the last cached response for
			// this url is used instead.
			response = KtvApi.getCacheJSONObject( view.getContext(), url );
		}

		// 移除loading图片
		view.loadingIndicator.setVisibility( View.GONE );

		// A missing "result" key reads as -1, so a reply without it is ignored like any non-zero
		// result.
		if( response == null || response.optInt( "result", -1 ) != 0 ) {
			return;
		}
		try {
			// get throws JSONException when "data" is absent, and a non-array value fails the
			// cast; the two catch blocks handle these cases.
			JSONArray jsonArray = ( JSONArray ) response.get( "data" );
			if( jsonArray != null ) {
				view.accompList = ModelHelper.parseAccompJson( jsonArray );
				AccomStationView.showAccomps( view, view.accompList );
			}
		} catch ( JSONException e ) {
			// JSON格式错误
			e.printStackTrace();
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
}
