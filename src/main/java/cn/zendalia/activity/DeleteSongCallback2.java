/*
 * Handles the server reply to a delete request for one song. It hides the progress view and passes
 * the reply to the base callback and the request-error helper. On result 0 it drops the song from
 * the adapter and shows a success toast. On any other result it hands the code to the
 * login-invalid handler and shows a failure toast, and a null reply gets a server-error toast.
 */
package cn.zendalia.activity;

import android.view.View;
import android.widget.Toast;

import cn.zendalia.model.EditSongInfo;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.ToastUtils;

import org.json.JSONObject;

final class DeleteSongCallback2 extends AjaxCallback {
   final DeleteSongsClickListener listener;
   private final EditSongAdapter adapter;
   private final EditSongInfo song;

   DeleteSongCallback2(DeleteSongsClickListener listener, EditSongAdapter adapter, EditSongInfo song) {
      this.listener = listener;
      this.adapter = adapter;
      this.song = song;
   }

   public void callback(String url, Object result, AjaxStatus status) {
      JSONObject json = (JSONObject)result;
      this.listener.activity.progress.setVisibility(View.GONE);
      super.callback(url, json, status);
      KtvApi.showRequestError(status);
      Logger.debug(this, "deleteSong response = " + json);
      if(json == null) {
         ToastUtils.showToast("服务器错误，请稍后重试", Toast.LENGTH_SHORT, null);
      } else if(json.optInt("result") == 0) {
         this.adapter.removeSong(this.song);
         this.adapter.notifyDataSetChanged();
         ToastUtils.showToast("删除歌曲 << " + this.song.songName + " >>成功", Toast.LENGTH_SHORT, null);
      } else {
         // optInt with a default of -1 means a missing result code is passed on as -1.
         KtvApi.handleLoginInvalid(this.listener.activity.getHelper(), json.optInt("result", -1));
         ToastUtils.showToast("删除歌曲<< +" + this.song.songName + "+>>失败", Toast.LENGTH_SHORT, null);
      }

   }
}
