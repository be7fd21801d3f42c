/*
 * Fills the play screen from the song info reply, using the cached reply for the url when the
 * network returns none. When the reply has a data object, it shows the action buttons and updates
 * the current song in play mode 1. It then fills the fan, praise, play, score and comment counts
 * and the liked state. Singer details are loaded afterwards in every case.
 */
package cn.zendalia.activity;

import android.text.TextUtils;
import android.view.View;

import cn.zendalia.service.KtvApi;
import com.duowan.mktv.utils.Logger;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

final class SongInfoCallback extends AjaxCallback<JSONObject>
{
	final RecordPlayActivity activity;
	
	SongInfoCallback(RecordPlayActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void callback(String url, JSONObject json, AjaxStatus status)
	{
		if (json == null)
		{
			json = KtvApi.getCacheJSONObject(activity.getContext(), url);
		}

		Logger.verbose(activity, "getSongInfo result is " + json);
		
		if (json != null)
		{
			JSONObject data = json.optJSONObject("data");
			if (data != null)
			{
				RecordPlayActivity.showActionButtons(activity);
				// Only play mode 1 takes the song name, path and lyric id from the server. Other
				// modes keep the currentSong they already have, and localSongPath is still set
				// from it.
				if (activity.playMode == 1)
				{
					activity.currentSong.songname = data.optString("song_name");
					activity.currentSong.songurl = data.optString("save_path");
					activity.currentSong.accid = data.optString("ktv_lyric_id");
				}
				activity.localSongPath = activity.currentSong.songurl;
				String attentionCountString = data.optString("fans_num");
				if (!TextUtils.isEmpty(attentionCountString))
				{
					activity.attentionCount.setText(attentionCountString);
				}
				else
				{
					activity.attentionCount.setText("");
				}
				String praiseCountString = data.optString("gift_count");
				if (!TextUtils.isEmpty(praiseCountString))
				{
					activity.praiseCount.setText(String.valueOf(praiseCountString));
				}
				else
				{
					activity.praiseCount.setText("");
				}
				
				String playCount = data.optString("play_count");
				// Empty play count and score hide their views, while empty fan, praise and comment
				// counts only show blank text.
				if (!TextUtils.isEmpty(playCount))
				{
					activity.playCount.setText(playCount);
					activity.playCount.setVisibility(View.VISIBLE);
				}
				else
				{
					activity.playCount.setText("0");
					activity.playCount.setVisibility(View.GONE);
				}
				
				String score = data.optString("song_score");
				if (!TextUtils.isEmpty(score))
				{
					activity.scoreText.setText(score);
					activity.scoreText.setVisibility(View.VISIBLE);
				}
				else
				{
					activity.scoreText.setText("0");
					activity.scoreText.setVisibility(View.GONE);
				}
				
				String songcomment = data.optString("comment_count");
				if (!TextUtils.isEmpty(songcomment))
				{
					activity.commentCount.setText(songcomment);
				}
				else
				{
					activity.commentCount.setText("");
				}
				
				boolean isLove = data.optBoolean("is_love");
				activity.playBar.setLiked(isLove);
			}
		}
		// Runs even when both reply and cache are null, so singer loading does not wait on song
		// info.
		activity.loadSingerDetails();
	}
}
