/*
 * Holds the six child views of a ranking row. They are filled once when the row is inflated and
 * read back from the view tag on reuse; the byte-parameter constructor forwards to the private
 * one.
 */
package cn.zendalia.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.mktv.widget.RoundCornerView;

final class SingerRankViewHolder {

    final SingerRankAdapter adapter;

    TextView nameView;

    RoundCornerView icon;

    TextView levelView;

    TextView descView;

    ImageView maleIcon;

    ImageView femaleIcon;

    private SingerRankViewHolder(SingerRankAdapter singerRankAdapter) {
        adapter = singerRankAdapter;
    }

    SingerRankViewHolder(SingerRankAdapter singerRankAdapter, byte b) {
        this(singerRankAdapter);
    }
}
