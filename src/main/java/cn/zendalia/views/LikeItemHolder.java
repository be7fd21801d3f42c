/*
 * Holds the widget references of one like-list row so they are looked up once, not on every bind.
 * The fields fall into four groups: the pop-up menu parts, the sender's icons, avatar and name,
 * the reply controls, and the time and "more" icons. The holder itself only stores the adapter.
 */
package cn.zendalia.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.mktv.widget.RoundCornerView;

final class LikeItemHolder {
	 final LikeListAdapter adapter;

	View menuView;
	View menuDivider;
	View menuSeparator;
	View dividerTop;
	View dividerBottom;
	View menuBackground;
	LinearLayout menuLayout;
	ImageView menuIconLeft;
	ImageView menuIconRight;
	TextView menuText;

	ImageView vipIcon;
	ImageView sexIcon;
	ImageView levelIcon;
	RoundCornerView avatarView;
	TextView nameText;

	LinearLayout replyLayout;
	ImageView replyIcon;

	TextView timeText;
	ImageView moreIcon;

	LikeItemHolder( LikeListAdapter adapter ) {
		this.adapter = adapter;
	}
}
