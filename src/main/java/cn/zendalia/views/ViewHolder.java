/*
 * Holds the widget references of one recent-play row so they can be reached without repeated
 * lookups. The constructors set only adapter, so the widget fields are filled from outside this
 * class.
 */
package cn.zendalia.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.mktv.widget.RoundCornerView;

final class ViewHolder
{
	TextView titleView;
	TextView artistView;
	RoundCornerView coverView;
	ImageView playIcon;
	LinearLayout progressLayout;
	ImageView loveIcon;
	ImageView downloadIcon;
	ImageView lyricIcon;
	ImageView statusIcon;
	View divider;
	View loveButton;
	View downloadButton;
	View shareButton;
	View deleteButton;
	LinearLayout menuLayout;
	TextView durationText;
	ImageView moreIcon;
    ImageView iconView;
	View performButton;
	
	final LatestPlayAdapter adapter;
	
	private ViewHolder(LatestPlayAdapter latestPlayAdapter) {
		adapter = latestPlayAdapter;
	}

	/**
	 * The byte argument is ignored; this constructor forwards to the private one.
	 */
	ViewHolder(LatestPlayAdapter latestPlayAdapter, byte unused) {
		this(latestPlayAdapter);
	}
}
