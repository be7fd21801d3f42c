package cn.zendalia.activity;

import android.view.View;

import cn.zendalia.data.LatestPlayManager;
import cn.zendalia.data.MyDownloadManager;
import cn.zendalia.data.OrmHelper;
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

/**
 * Handles the reply to adding songs to favourites: on success it marks each song as liked locally,
 * otherwise it names the songs that failed.
 */
final class AddLoveCallback2 extends AjaxCallback {
    final LikeSongSubmitListener owner;
	private final List songs;

    AddLoveCallback2(LikeSongSubmitListener owner, List songs) {
		this.owner = owner;
		this.songs = songs;
	}

	@Override
	public final void callback(String paramString, Object paramObject, AjaxStatus paramAjaxStatus) {
      JSONObject localJSONObject = (JSONObject)paramObject;
      this.owner.activity.progress.setVisibility(View.GONE);
      Logger.verbose(this, "the return data of addMyLove is " + localJSONObject);
      // A null reply means no usable JSON came back.
      if (localJSONObject == null) {
        ToastUtils.showToast("服务器错误，请稍后重试", 0, null);
      } else {
        if (localJSONObject.optInt("result") == 0) {
          Iterator<EditSongInfo> localIterator = songs.iterator();
          while (localIterator.hasNext()) {
            EditSongInfo localEditSongInfo = (EditSongInfo)localIterator.next();
            // Both the downloads table and the recent-plays table are updated, so the song shows
            // as liked in each.
            MyDownloadManager.careMyDownload((OrmHelper)this.owner.activity.getHelper(), localEditSongInfo.songUrl, true);
            LatestPlayManager.setLatestPlayCare((OrmHelper)this.owner.activity.getHelper(), localEditSongInfo.songUrl, true);
          }
          ToastUtils.showToast("选择的全部歌曲添加喜欢成功", 0, null);
          return;
        }
        // report each song id that the server rejected
        JSONArray localJSONArray = localJSONObject.optJSONArray("fail");
        for (int i = 0; localJSONArray != null && i < localJSONArray.length(); i++) {
          try {
            int j = localJSONArray.getInt(i);
            Iterator<EditSongInfo> localIterator = songs.iterator();
            while (localIterator.hasNext()) {
              EditSongInfo localEditSongInfo = (EditSongInfo)localIterator.next();
              // Song ids are stored as strings; a non-numeric id throws NumberFormatException,
              // which the JSONException catch does not handle.
              if (j == Integer.parseInt(localEditSongInfo.songId)) {
                ToastUtils.showToast("歌曲《" + localEditSongInfo.songName + "》添加喜欢失败", 0, null);
              }
            }
          } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
          }
        }
      }
    }
  }
