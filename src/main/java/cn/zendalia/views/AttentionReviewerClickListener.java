/*
 * Opens the personal home page of the reviewer of one comment on a song. The listener is built
 * with the adapter, the song and the comment's index, and it reads reviewer_id from that comment
 * only when clicked. The id is passed as the "UID" extra, and the start uses the context of the
 * adapter's songView.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.zendalia.activity.PersonalHomePageActivity;
import cn.zendalia.model.AttentionSong;

final class AttentionReviewerClickListener implements OnClickListener {
    final CaredSongAdapter adapter;
    private final AttentionSong song;
    private final int position;

    AttentionReviewerClickListener(final CaredSongAdapter adapter, final AttentionSong song,
            final int position) {
        this.adapter = adapter;
        this.song = song;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(this.adapter.songView
                .getContext(), PersonalHomePageActivity.class);
        // A reviewer_id that is null or not a decimal long opens nothing.
        try {
            intent.putExtra("UID",
                    Long.parseLong(this.song.comment.get(this.position).reviewer_id));
        } catch (NumberFormatException e) {
            return;
        }

        this.adapter.songView.getContext().startActivity(intent);
    }
}
