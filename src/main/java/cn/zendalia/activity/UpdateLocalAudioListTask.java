/*
 * UI-thread step after LoadLocalAudioTask: it shows the empty view when no audio was loaded,
 * otherwise hides it and gives the list to the adapter.
 */
package cn.zendalia.activity;

import android.view.View;

final class UpdateLocalAudioListTask implements Runnable {
	final LoadLocalAudioTask task;

	UpdateLocalAudioListTask(LoadLocalAudioTask loadTask) {
		this.task = loadTask;
	}

	@Override
	public final void run() {
		if (task.activity.audioItems == null || task.activity.audioItems.size() <= 0) {
			task.activity.emptyView.setVisibility(View.VISIBLE);
		} else {
			task.activity.emptyView.setVisibility(View.GONE);
			// When the list is empty, the adapter keeps whatever items it already had.
			task.activity.adapter.setItems(task.activity.audioItems);
		}
	}
}
