/*
 * Opens the personal home page of one praiser. The adapter makes one listener per shown nickname,
 * holding the praiser list and that praiser's index. The praiser's singer_id is parsed to a long
 * for the UID extra.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;

import cn.zendalia.model.PersonSong;

import java.util.List;

final class PraisePersonClickListener implements android.view.View.OnClickListener {

	private final List praisers;

	private final int index;

	final PersonSongAdapter adapter;

	PraisePersonClickListener(PersonSongAdapter adapter, List praisers, int index) {
		this.adapter = adapter;
		this.praisers = praisers;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.adapter.activity.getContext(),
				PersonalHomePageActivity.class);
		intent.putExtra("UID",
				Long.parseLong(((PersonSong.Praise) this.praisers.get(this.index)).singer_id));
		this.adapter.activity.startActivity(intent);
	}
}
