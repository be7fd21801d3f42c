/*
 * Holds the six child views of a song ranking row, so SongRankAdapter can rebind a recycled row
 * without looking the views up again.
 */
package cn.zendalia.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.mktv.widget.RoundCornerView;

public final class SongRankViewHolder {

    final SongRankAdapter adapter;

    TextView songName;

    TextView singerName;

    RoundCornerView icon;

    ImageView maleIcon;

    ImageView femaleIcon;

    TextView praiseCount;

    public SongRankViewHolder(SongRankAdapter songRankAdapter) {
        adapter = songRankAdapter;
    }
}
