/*
 * Handles the server reply to the cancel-love request sent by LikeClickListener, mirroring
 * AddLoveCallback with the flag set to false. A non-null reply whose "result" is 0 clears isCare,
 * writes false by songurl to the download and latest-play stores, refreshes the latest-play
 * display and turns off the play bar's like state if this song is playing. Any other reply only
 * shows a failure toast.
 */
package cn.zendalia.views;

import android.widget.Toast;

import cn.zendalia.activity.RecordPlayActivity;
import cn.zendalia.data.LatestPlayManager;
import cn.zendalia.data.MyDownloadManager;
import cn.zendalia.model.MyDownload;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.activity.BaseActivity;
import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.ToastUtils;

import org.json.JSONObject;

final class CancelLoveCallback extends AjaxCallback<JSONObject> {
	CancelLoveCallback(final LikeClickListener adapter, final MyDownload song) {
		super();
		this.adapter = adapter;
		this.song = song;
	}

	private final LikeClickListener adapter;
	private final MyDownload song;

	@Override
	public void callback(final String url, final JSONObject data,
			final AjaxStatus status) {
		Logger.verbose(this, "the return data of cancelMyLove is " + data);
		if (data != null
				&& data.optInt("result") == 0) { // success.
			this.song.isCare = false;
			MyDownloadManager.careMyDownload(((BaseActivity) this.adapter.adapter.view.getContext()).getHelper(),
					this.song.songurl, false);
			
			LatestPlayManager.setLatestPlayCare(((BaseActivity) this.adapter.adapter.view.getContext()).getHelper(),
					this.song.songurl, false);
			
			((RecordPlayActivity) this.adapter.adapter.view.getContext()).setLatestPlayDisplay(true);
			if(MyDownloadAdapter.isPlaying(this.song)){
            	((RecordPlayActivity)this.adapter.adapter.view.getContext()).getPlayBar().setLiked(false);
        	}
		} else {
			ToastUtils.showToast("删除喜欢失败，请稍后重试", Toast.LENGTH_SHORT, null);
		}
		// Redraws on both outcomes, so getView re-enables the like target that LikeClickListener
		// disabled.
		this.adapter.adapter.notifyDataSetChanged();
	}
}
