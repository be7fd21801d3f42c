/*
 * Opens the personal home page of the reviewer behind one comment in a song row. The adapter
 * builds one listener per linked reviewer name, each holding the song and the comment's index, and
 * the reviewer_id is parsed to a long for the UID extra.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;

import cn.zendalia.model.AttentionComment;
import cn.zendalia.model.PersonSong;

final class CommentUserClickListener2 implements View.OnClickListener {

	final PersonSongAdapter adapter;

	CommentUserClickListener2(PersonSongAdapter adapter,
			PersonSong persongSong, int commentIndex) {
		this.adapter = adapter;
		this.song = persongSong;
		this.position = commentIndex;
	}

	@Override
	public void onClick(View v) {
		// The intent is built before the id is parsed, so a parse failure simply discards it.
		Intent intent = new Intent(this.adapter.activity.getContext(),
				PersonalHomePageActivity.class);
		// The index must match song.comment, otherwise this throws. A reviewer_id that is
		// not numeric opens nothing.
		try {
			intent.putExtra("UID",
					Long.parseLong(((AttentionComment) this.song.comment
							.get(this.position)).reviewer_id));
		} catch (NumberFormatException e) {
			return;
		}
		this.adapter.activity.startActivity(intent);
	}

	private final PersonSong song;

	private final int position;
}
