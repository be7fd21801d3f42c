/*
 * Receives the reply to the cancel-favourite request sent by LoveToggleListener. A non-null JSON
 * with result 0 clears isCare, writes false to the latest-play and download stores keyed by
 * songurl, and refreshes the activity's download display. If the row is the current song, it also
 * unlikes it in the play bar. Any other reply shows a failure toast.
 */
package cn.zendalia.views;

import android.widget.Toast;

import cn.zendalia.activity.RecordPlayActivity;
import cn.zendalia.data.LatestPlayManager;
import cn.zendalia.data.MyDownloadManager;
import cn.zendalia.model.LatestPlay;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.activity.BaseActivity;
import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.ToastUtils;

import org.json.JSONObject;

final class CancelLoveCallback2 extends AjaxCallback
{
	private final LatestPlay play;
	final LoveToggleListener listener;
	
	CancelLoveCallback2(LoveToggleListener loveToggleListener, LatestPlay latestPlay) {
		listener = loveToggleListener;
		play = latestPlay;
	}

	@Override
	public final void callback(String url, Object json, AjaxStatus status)
	{
		JSONObject data = (JSONObject) json;
		Logger.verbose(this, "the return data of cancelMyLove is " + data);
		
		// optInt gives 0 for a missing key, so a non-null body without "result" also counts as
		// success.
		if (data != null && data.optInt("result") == 0) {
			
			play.isCare = false;
			LatestPlayManager.setLatestPlayCare(((BaseActivity) listener.adapter.latestPlayView.getContext()).getHelper(), play.songurl, false);
			MyDownloadManager.careMyDownload(((BaseActivity) listener.adapter.latestPlayView.getContext()).getHelper(), play.songurl, false);
			((RecordPlayActivity) listener.adapter.latestPlayView.getContext()).setDownloadDisplay(true);
			
			if(LatestPlayAdapter.isCurrentPlay(play))
			((RecordPlayActivity) listener.adapter.latestPlayView.getContext()).getPlayBar().setLiked(false);
		} else {
			ToastUtils.showToast("删除喜欢失败，请稍后重试", Toast.LENGTH_SHORT, null);
		}
		
		// Runs on both branches, so the row always redraws from the current isCare value.
		listener.adapter.notifyDataSetChanged();
	}

}
