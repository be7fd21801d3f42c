/*
 * Handles a tap on a row's download button. It shows a toast, records the song in the download
 * store through the activity's helper, and switches the activity's download display. It then
 * starts DownloadService twice: once for the song file and once for its lyric file.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.zendalia.activity.RecordPlayActivity;
import cn.zendalia.data.MyDownloadManager;
import cn.zendalia.model.LatestPlay;
import cn.zendalia.service.DownloadService;

import com.duowan.mktv.activity.BaseActivity;
import com.duowan.mktv.utils.ToastUtils;

final class DownloadClickListener2 implements View.OnClickListener
{
	final LatestPlayAdapter adapter;
	
	DownloadClickListener2(LatestPlayAdapter latestPlayAdapter) {
		adapter = latestPlayAdapter;
	}

	@Override
	public final void onClick(View view) {
        //点击gif动画，不需要在执行
		adapter.latestPlayView.animateMenu = false;
		// Raised alongside animateMenu so the owning view knows a refresh is due after this
		// action.
		adapter.latestPlayView.refreshPending = true;
		
		LatestPlay play = (LatestPlay) view.getTag();
		ToastUtils.showToast("歌曲已经添加到“我的下载”列表", Toast.LENGTH_SHORT, null);
		// Disabled at once so a second tap cannot add and start the same download again; nothing
		// here re-enables it.
		view.setEnabled(false);
		
		// Every descriptive field of the play is stored, so the download entry can be shown
		// without the recent-play record.
		MyDownloadManager.addMyDownload(((BaseActivity) adapter.latestPlayView.getContext()).getHelper(), play.accid, play.lyricurl, play.lyricpath, play.singericon, play.singerid, play.singername, play.songid, play.songname, play.songpath, play.songurl, true);
		((RecordPlayActivity) adapter.latestPlayView.getContext()).setDownloadDisplay(false);
		Intent startIntent = new Intent(adapter.latestPlayView.getContext(), DownloadService.class);
		startIntent.putExtra("url", play.songurl);
		startIntent.putExtra("name", play.songname);
		// The action string picks the user-song branch of the service, and the extra flag travels
		// with the song url and name.
		startIntent.putExtra("action", "cn.zendalia.service.DownloadService.START_USER_SONG_ACTION");
		startIntent.putExtra("update_latestplay_downloaded", true);
		adapter.latestPlayView.getContext().startService(startIntent);

		// A separate intent carries only the lyric url and the lyric action; each startService
		// call delivers its own intent to the same service.
		Intent intent1 = new Intent(adapter.latestPlayView.getContext(), DownloadService.class);
		intent1.putExtra("url", play.lyricurl);
		intent1.putExtra("action", "cn.zendalia.service.DownloadService.START_LYRIC_SONG_ACTION");
		adapter.latestPlayView.getContext().startService(intent1);
	}
}
