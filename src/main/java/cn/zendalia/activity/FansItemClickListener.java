/*
 * Row click handler for the fans list: it reads the fan's uid through the adapter and opens
 * PersonalHomePageActivity with it as the long extra UID.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.duowan.mktv.utils.Logger;

/**
 * Opens the tapped fan's home page.
 */
final class FansItemClickListener implements AdapterView.OnItemClickListener {
	final MyFansActivity activity;

	FansItemClickListener(MyFansActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		long uid;
		try {
			uid = activity.fanData.getFanUid(position);
		} catch (NumberFormatException e) {
			Logger.error(this, "NumberFormatException happens in MyFansActivity");
			return;
		}
		Intent intent = new Intent(activity, PersonalHomePageActivity.class);
		intent.putExtra("UID", uid);
		activity.startActivity(intent);
	}
}
