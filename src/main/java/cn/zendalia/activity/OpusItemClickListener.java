/*
 * Item click listener for the singer opus list that turns the clicked opus into a LatestPlay entry
 * and asks the activity to play it. It combines the tapped opus's song, accompaniment id and file
 * path with the singer details stored statically on SingerOpusListActivity.
 */
package cn.zendalia.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.zendalia.model.LatestPlay;
import cn.zendalia.model.OpusListData;

import com.duowan.mktv.utils.CommonUtil;

final class OpusItemClickListener implements AdapterView.OnItemClickListener {

	final SingerOpusListActivity activity;

	OpusItemClickListener(final SingerOpusListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent,
			final View view, final int position, final long id) {
		// Flips the same pendingRefresh flag that the list's touch handling reads, so each item
		// click toggles it once more.
		OpusItemClickListener.this.activity.pendingRefresh = !OpusItemClickListener.this.activity.pendingRefresh;
		final SingerOpusPagedAdapter adapter = (SingerOpusPagedAdapter) OpusItemClickListener.this.activity.listView
				.getAdapter();
		// The position indexes the adapter's opus list directly, so that list has to match the
		// rows on screen.
		final OpusListData opus = (OpusListData) adapter.getOpusList().get(position);
		final LatestPlay latestPlay = new LatestPlay();
		latestPlay.singerid = SingerOpusListActivity.singerUid;
		latestPlay.songid = opus.song_id;
		latestPlay.accid = opus.ktv_lyric_id;
		// Lyric and local paths stay null; only remote locations are supplied for playback.
		latestPlay.lyricurl = null;
		latestPlay.lyricpath = null;
		latestPlay.singericon = SingerOpusListActivity.singerIcon;
		latestPlay.singername = SingerOpusListActivity.singerName;
		latestPlay.songid = opus.song_id;
		latestPlay.songname = opus.name;
		latestPlay.songpath = null;
		// The stored save path is turned into a full address on the static host before playback.
		latestPlay.songurl = CommonUtil.withStaticHost(opus.save_path);
		OpusItemClickListener.this.activity.startRecordPlay(latestPlay);
	}
}
