/*
 * Removes the checked songs from the edit list in a way chosen by the activity's flag. Flags 1 and
 * 2 change only local stores and the adapter, and they finish at once. Flags 3 and 4 send one
 * request per song, and the callbacks later update the adapter and hide the progress view. If no
 * song is checked, a toast asks the user to pick songs and nothing else happens.
 */
package cn.zendalia.activity;

import android.view.View;
import android.widget.Toast;

import cn.zendalia.data.LatestPlayManager;
import cn.zendalia.data.LoginManager;
import cn.zendalia.data.MyDownloadManager;
import cn.zendalia.model.EditSongInfo;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.utils.ToastUtils;

import java.util.Iterator;
import java.util.List;

final class DeleteSongsClickListener implements View.OnClickListener {
   final EditLikeSongActivity activity;

   DeleteSongsClickListener(EditLikeSongActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      EditSongAdapter adapter = (EditSongAdapter)this.activity.listView.getAdapter();
      List<EditSongInfo> checkedSongs = adapter.getCheckedSongs();
      // getCheckedSongs returns a new list, so the loops below can remove songs from the adapter
      // while they iterate over it.
      if(checkedSongs.size() == 0) {
         ToastUtils.showToast("请选择歌曲", Toast.LENGTH_SHORT, null);
      } else {
         this.activity.progress.setVisibility(View.VISIBLE);
         // Flag 1 deletes each song's recently-played entry and then syncs the playing list.
         if(this.activity.flag == 1) {
            Iterator<EditSongInfo> iterator = checkedSongs.iterator();

            while(iterator.hasNext()) {
               EditSongInfo song = iterator.next();
               LatestPlayManager.deleteLatestPlay(this.activity.getHelper(), song.songUrl);
               adapter.removeSong(song);
               EditLikeSongActivity.syncPlayingList(song.singerId, song.songId, this.activity.flag);
            }

            adapter.notifyDataSetChanged();
            this.activity.progress.setVisibility(View.GONE);
            return;
         }

         // Flag 2 deletes the download entry and clears the downloaded mark on the song's
         // recently-played entry.
         if(this.activity.flag == 2) {
            Iterator<EditSongInfo> iterator = checkedSongs.iterator();

            while(iterator.hasNext()) {
               EditSongInfo song = iterator.next();
               MyDownloadManager.deleteMyDownload(this.activity.getHelper(), song.songUrl);
               LatestPlayManager.setMyDownloaded(this.activity.getHelper(), song.songUrl, false);
               adapter.removeSong(song);
               EditLikeSongActivity.syncPlayingList(song.singerId, song.songId, this.activity.flag);
            }

            adapter.notifyDataSetChanged();
            this.activity.progress.setVisibility(View.GONE);
            return;
         }

         // Flag 3 sends one cancelLove request per song, and each callback is given the whole
         // checked list; progress stays shown until a callback hides it.
         if(this.activity.flag == 3) {
            Iterator<EditSongInfo> iterator = checkedSongs.iterator();

            while(iterator.hasNext()) {
               EditSongInfo song = iterator.next();
               BatchLikeCallback callback = new BatchLikeCallback(this, checkedSongs, adapter);
               KtvApi.cancelLove(this.activity.getContext(), callback, song.songId);
            }

            return;
         }

         // Flag 4 acts only when the list's singerUid equals the logged-in uid.
         if(this.activity.flag == 4 && EditLikeSongActivity.singerUid.equals(LoginManager.getLoginUid())) {
            Iterator<EditSongInfo> iterator = checkedSongs.iterator();

            while(iterator.hasNext()) {
               EditSongInfo song = iterator.next();
               DeleteSongCallback2 callback = new DeleteSongCallback2(this, adapter, song);
               KtvApi.deleteSong(this.activity.getContext(), callback, song.songId);
            }

            return;
         }
      }

   }
}
