/*
 * Opens MyGoldActivity and passes the gold count currently shown on the achievement screen as the
 * goldCount string extra, text exactly as displayed.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;

final class MyGoldClickListener implements View.OnClickListener {
	final MyAchievementActivity activity;

	MyGoldClickListener(MyAchievementActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String text = activity.goldCount.getText().toString();
		Intent intent = new Intent(activity.getContext(), MyGoldActivity.class);
		
		if (text != null) {
			intent.putExtra("goldCount", text);
		}
		activity.startActivity(intent);
	}

}
