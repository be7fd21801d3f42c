/*
 * Opens LocalAudioListActivity from the accompaniment station view. The clicked-view parameter
 * shadows the field, so the field is reached through this.view.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.view.View;

import cn.zendalia.activity.LocalAudioListActivity;

final class OpenLocalAudioListener implements View.OnClickListener
{
	final AccomStationView view;
	
	OpenLocalAudioListener(AccomStationView accomStationView) {
		view = accomStationView;
	}

	@Override
	public final void onClick(View view)
	{
		Intent intent = new Intent(this.view.getContext(), LocalAudioListActivity.class);
		this.view.getContext().startActivity(intent);
	}
}
