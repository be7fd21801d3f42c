/*
 * Opens a star's song list on tap. The row's star is looked up by position in starList, its id is
 * parsed as a long, and StarMusicListActivity is started with star_id and star_name extras.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zendalia.model.StarInfo;

import com.duowan.mktv.utils.NumberParser;

/**
 * 明星列表项点击
 * 
 */
final class StarListItemClickListener implements AdapterView.OnItemClickListener {
	final StarListActivity activity;

	StarListItemClickListener(final StarListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		if (activity.starList != null) {
			final StarInfo starInfo = activity.starList.get(position);
			if (starInfo != null && starInfo.id != null
					&& starInfo.id.length() > 0) {
				final long starId = NumberParser.parseLong(starInfo.id, -1L);
				// -1 marks a failed parse, so a star whose id is "-1" or not numeric is ignored as
				// well.
				if (starId != -1L) {
					final Intent intent = new Intent(activity.getContext(),
							StarMusicListActivity.class);
					intent.putExtra("star_id", starId);
					intent.putExtra("star_name", starInfo.singer_name);
					activity.startActivity(intent);
				}
			}
		}
	}

}
