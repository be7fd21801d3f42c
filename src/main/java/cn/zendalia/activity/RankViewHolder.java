/*
 * Caches a ranking row's cover and title views, so RankAdapter skips findViewById when a row is
 * reused.
 */
package cn.zendalia.activity;

import android.widget.TextView;

import com.duowan.mktv.widget.RoundCornerView;

final class RankViewHolder {
	final RankAdapter adapter;
	RoundCornerView coverView;
	TextView titleView;

	RankViewHolder(RankAdapter adapter) {
		this.adapter = adapter;
	}
}
