/*
 * Finishes a song deletion after the base callback and the request-error report. A null body shows
 * a server-error toast. Result 0 removes the row at the stored position and refreshes the song
 * count. Any other result runs the login-invalid check and shows the server's msg in a toast.
 */
package cn.zendalia.activity;

import android.widget.Toast;

import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.ToastUtils;

import org.json.JSONObject;

final class DeleteSongCallback extends AjaxCallback {

	DeleteSongCallback(DeleteConfirmListener listener, PersonSongAdapter adapter,
			int position) {
		this.listener = listener;
		this.adapter = adapter;
		this.position = position;
	}

	final DeleteConfirmListener listener;

	@Override
	public void callback(String url, Object json, AjaxStatus status) {
		final JSONObject jsonObject = (JSONObject) json;

		super.callback(url, jsonObject, status);
		KtvApi.showRequestError(status);

		Logger.debug(this, "deleteSong response = " + jsonObject);

		if (jsonObject == null) {
			ToastUtils.showToast("服务器错误，请稍后重试",
					Toast.LENGTH_SHORT, null);
		} else if (jsonObject.optInt("result") == 0) {
			// Reached when optInt reads 0, which it also returns when result is absent. removeSong
			// uses the position captured at long-press time and notifies the list so it redraws.
			this.adapter.removeSong(this.position);
			this.listener.listener.adapter.activity.updateSongCount();
			Toast.makeText(this.listener.listener.adapter.activity, "删除歌曲成功",
					Toast.LENGTH_LONG).show();
		} else {
			KtvApi.handleLoginInvalid(
					this.listener.listener.adapter.activity.getHelper(),
					jsonObject.optInt("result", -1));
			Toast.makeText(
					this.listener.listener.adapter.activity,
					"删除歌曲失败 : " + jsonObject.optString("msg"),
					Toast.LENGTH_LONG).show();
		}
	}

	private final PersonSongAdapter adapter;

	private final int position;
}
