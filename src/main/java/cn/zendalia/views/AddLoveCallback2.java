/*
 * Receives the reply to the add-favourite request sent by LoveToggleListener. A non-null JSON with
 * result 0 marks the play as cared, writes that flag to the latest-play and download stores keyed
 * by songurl, and updates the activity's download display. If the row is the current song, it also
 * updates the play bar's like state. Any other reply shows a failure toast.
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

final class AddLoveCallback2 extends AjaxCallback
{
	private final LatestPlay play;
	final LoveToggleListener listener;
	
	AddLoveCallback2(LoveToggleListener loveToggleListener, LatestPlay latestPlay) {
		listener = loveToggleListener;
		play = latestPlay;
	}

	@Override
	public final void callback(String url, Object json, AjaxStatus status)
	{
		
		JSONObject data = (JSONObject) json;
		Logger.verbose(this, "the return data of addMyLove is " + data);
		
		// optInt gives 0 for a missing key, so a non-null body without "result" also counts as
		// success.
		if (data != null && data.optInt("result") == 0) {
			
			play.isCare = true;
			// Both stores need the activity's helper, so the context must be a BaseActivity here
			// and a RecordPlayActivity just below.
			LatestPlayManager.setLatestPlayCare(((BaseActivity) listener.adapter.latestPlayView.getContext()).getHelper(), play.songurl, true);
			MyDownloadManager.careMyDownload(((BaseActivity) listener.adapter.latestPlayView.getContext()).getHelper(), play.songurl, true);
			((RecordPlayActivity) listener.adapter.latestPlayView.getContext()).setDownloadDisplay(true);
			
			if(LatestPlayAdapter.isCurrentPlay(play))
				((RecordPlayActivity) listener.adapter.latestPlayView.getContext()).getPlayBar().setLiked(true);
		} else {
			ToastUtils.showToast("添加喜欢失败，请稍后重试", Toast.LENGTH_SHORT, null);
		}
		
		// Runs on success and failure alike, so the row is redrawn from whatever isCare now holds.
		listener.adapter.notifyDataSetChanged();
	}

}
