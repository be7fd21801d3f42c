/*
 * Handles the server reply to a request that marks a list of songs as liked. On success it flags
 * each song in the download and latest-play stores and shows one toast. On a nonzero result it
 * shows one failure toast per song whose id is in the reply's fail array.
 */
package cn.zendalia.activity;

import android.view.View;
import android.widget.Toast;

import cn.zendalia.data.LatestPlayManager;
import cn.zendalia.data.MyDownloadManager;
import cn.zendalia.model.EditSongInfo;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.util.Iterator;
import java.util.List;

import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AddLoveCallback2 extends AjaxCallback {
    final LikeSongSubmitListener owner;
	/**
	 * Raw list whose items are read back as EditSongInfo; both the success and the failure paths
	 * walk it.
	 */
	private final List songs;

    AddLoveCallback2(LikeSongSubmitListener owner, List songs) {
		this.owner = owner;
		this.songs = songs;
	}

	@Override
	public final void callback(String url, Object result, AjaxStatus status) {
      JSONObject json = (JSONObject)result;
      // Hidden before the null check, so the spinner goes away whatever the reply is.
      this.owner.activity.progress.setVisibility(View.GONE);
      Logger.verbose(this, "the return data of addMyLove is " + json);
      if (json == null) {
        ToastUtils.showToast("服务器错误，请稍后重试", Toast.LENGTH_SHORT, null);
      } else {
        // optInt gives 0 when the key is absent, so a reply with no result field counts as
        // success.
        if (json.optInt("result") == 0) {
          Iterator<EditSongInfo> iterator = songs.iterator();
          while (iterator.hasNext()) {
            EditSongInfo song = iterator.next();
            // Both stores are keyed by songUrl, not by songId.
            MyDownloadManager.careMyDownload(this.owner.activity.getHelper(), song.songUrl, true);
            LatestPlayManager.setLatestPlayCare(this.owner.activity.getHelper(), song.songUrl, true);
          }
          ToastUtils.showToast("选择的全部歌曲添加喜欢成功", Toast.LENGTH_SHORT, null);
          return;
        }
        // report each song id that the server rejected
        JSONArray failedIds = json.optJSONArray("fail");
        // A missing fail array ends the loop at once, so such a failure shows no toast at all.
        for (int i = 0; failedIds != null && i < failedIds.length(); i++) {
          try {
            int failedId = failedIds.getInt(i);
            Iterator<EditSongInfo> iterator = songs.iterator();
            while (iterator.hasNext()) {
              EditSongInfo song = iterator.next();
              // Ids are compared as ints after parsing songId; a song listed twice gets two
              // toasts.
              if (failedId == Integer.parseInt(song.songId)) {
                ToastUtils.showToast("歌曲《" + song.songName + "》添加喜欢失败", Toast.LENGTH_SHORT, null);
              }
            }
          } catch (JSONException e) {
            // A bad element is skipped and the loop goes on with the next index.
            e.printStackTrace();
          }
        }
      }
    }
  }
