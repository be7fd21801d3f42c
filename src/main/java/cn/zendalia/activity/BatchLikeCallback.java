/*
 * Handles the server reply to a cancel-like request for songs checked in the edit list. On success
 * it sets the care flag to false for each song in both the download and recently-played stores and
 * drops the song from the adapter. On failure it removes from the adapter only the songs whose ids
 * appear in the reply's "fail" array, with a toast for each one. In every case it hides the
 * activity's progress view first.
 */
package cn.zendalia.activity;

import android.view.View;
import android.widget.Toast;

import cn.zendalia.data.LatestPlayManager;
import cn.zendalia.data.MyDownloadManager;
import cn.zendalia.model.EditSongInfo;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.utils.ToastUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BatchLikeCallback extends AjaxCallback {
   final DeleteSongsClickListener listener;
   private final List songs;
   private final EditSongAdapter adapter;

   BatchLikeCallback(DeleteSongsClickListener listener, List songs, EditSongAdapter adapter) {
      this.listener = listener;
      this.songs = songs;
      this.adapter = adapter;
   }

   public void callback(String url, Object result, AjaxStatus status) {
      JSONObject json = (JSONObject)result;
      // Progress is hidden before any branch, so it is also cleared when the reply is null.
      this.listener.activity.progress.setVisibility(View.GONE);
      // A null result means no parsed JSON reply arrived; a server-error toast is shown and no
      // song is removed.
      if(json == null) {
         ToastUtils.showToast("服务器错误，请稍后重试", Toast.LENGTH_SHORT, null);
      } else {
         // A result code of 0 means success; optInt also gives 0 when the key is absent, so a
         // reply without "result" takes this branch.
         if(json.optInt("result") == 0) {
            Iterator iterator = this.songs.iterator();

            while(iterator.hasNext()) {
               EditSongInfo song = (EditSongInfo)iterator.next();
               MyDownloadManager.careMyDownload(this.listener.activity.getHelper(), song.songUrl, false);
               LatestPlayManager.setLatestPlayCare(this.listener.activity.getHelper(), song.songUrl, false);
               this.adapter.removeSong(song);
            }

            this.adapter.notifyDataSetChanged();
         } else {
            // optJSONArray yields null when "fail" is missing, and the loop condition then skips
            // all work.
            JSONArray failedIds = json.optJSONArray("fail");

            for(int i = 0; failedIds != null && i < failedIds.length(); ++i) {
               try {
                  int failedId = failedIds.getInt(i);
                  Iterator iterator = this.songs.iterator();

                  while(iterator.hasNext()) {
                     EditSongInfo song = (EditSongInfo)iterator.next();
                     // Ids are compared as ints, so songId must parse as an integer; for example,
                     // a fail array of [12] matches the song whose songId is "12".
                     if(failedId == Integer.parseInt(song.songId)) {
                        this.adapter.removeSong(song);
                        ToastUtils.showToast("歌曲《" + song.songName + "》添加喜欢失败", Toast.LENGTH_SHORT, null);
                     }
                  }

                  this.adapter.notifyDataSetChanged();
               } catch (JSONException e) {
                  e.printStackTrace();
               }
            }
         }
      }

   }
}
