/*
 * Receives the favourites list reply. Any request error is reported through
 * KtvApi.showRequestError, and a non-null parsed result goes to MyLikeView.showResult; a null
 * result leaves the view unchanged.
 */
package cn.zendalia.views;

import cn.zendalia.model.LoveSongList.LoveSongListResult;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

final class LoveSongListCallback extends AjaxCallback
{
	final MyLikeView view;
	
	LoveSongListCallback(MyLikeView myLikeView) {
		view = myLikeView;
	}

	@Override
	public final void callback(String url, Object json, AjaxStatus status)
	{
		LoveSongListResult msg = (LoveSongListResult) json;
		KtvApi.showRequestError(status);
		if (msg != null) {
			view.showResult(msg);
		}
	}

}
