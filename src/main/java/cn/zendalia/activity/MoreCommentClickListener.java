/*
 * Opens the comment screen for a song when a row's more-comments view is clicked. The adapter sets
 * the song as that view's tag. The page owner's id and the song id are parsed to longs for the
 * singerId and songId extras.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;

import cn.zendalia.KtvApp;
import cn.zendalia.model.PersonSong;

import com.duowan.mktv.utils.Logger;

final class MoreCommentClickListener implements View.OnClickListener {

	final PersonSongAdapter adapter;

	MoreCommentClickListener(PersonSongAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		// A missing or foreign tag only logs an error, so the click does nothing; a passing
		// instanceof also rules out null.
		if (!(tag instanceof PersonSong)) {
			Logger.error(this,
					"more button clicked, but the tag is not set properly.");
		} else {
			PersonSong song = (PersonSong) tag;
			if (song != null) {
				// 需要根据SingerID和SongID跳转到对应的评论界面
				if (this.adapter.activity.thisPersonId != null
						&& song.song_id != null) {
					try {
						Intent intent = new Intent(KtvApp.instance,
								MyCommentActivity.class);
						intent.putExtra("singerId", Long.parseLong(
								this.adapter.activity.thisPersonId));
						intent.putExtra("songId", Long.parseLong(song.song_id));
						this.adapter.activity.getContext()
								.startActivity(intent);
					} catch (NumberFormatException e) {
						// Either id failing to parse is logged, and no screen opens.
						Logger.error(this.adapter, "NumberFormatException happens in personalHonePage");
					}

				} else {
					Logger.error(this.adapter, "songid or singerid is null");
				}
			}
		}
	}
}
