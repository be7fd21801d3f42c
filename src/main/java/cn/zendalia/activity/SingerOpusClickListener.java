/*
 * Opens the song list of the person shown on the home page. The extras carry the person's id,
 * nickname and icon URL, plus the song count read from a static field.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;

final class SingerOpusClickListener implements View.OnClickListener {

	final PersonalHomePageActivity activity;

	SingerOpusClickListener(PersonalHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(this.activity, SingerOpusListActivity.class);
		i.putExtra("uid", this.activity.thisPersonId);
		i.putExtra("singer_name", this.activity.singerInfo.nick);
		i.putExtra("icon", this.activity.iconImageUrl);
		i.putExtra("song_count", PersonalHomePageActivity.songNum);
		this.activity.startActivity(i);
	}
}
