/*
 * Turns resample percentages for the head of ResampleService.pendingTasks into broadcasts. Below
 * 100, only increases are broadcast as progress. At 100 or more it broadcasts completion, marks
 * the task finished, removes it, and then either starts the next task or stops the service.
 */
package cn.zendalia.service;

import android.content.Intent;

import com.duowan.mktv.audio.IntValueListener;
import com.duowan.mktv.utils.Logger;

final class ResampleProgressListener implements IntValueListener {

	final ResampleService service;
	ResampleProgressListener(ResampleService service) {
		this.service = service;
	}

	@Override
	public void onValue(int percent) {
		// Vector.firstElement throws NoSuchElementException on an empty queue, so values must only
		// arrive while a task is queued.
		ResampleTask task = service.pendingTasks.firstElement();
		if (percent >= 100) {
			// complete
			Logger.info(this, "resample complete");
			Intent intent = new Intent(ResampleService.actionComplete);
			intent.putExtra(ResampleService.exLocalAccPath, task.localPath);
			intent.putExtra(ResampleService.exResampledAccPath, task.resampledPath);
			intent.putExtra(ResampleService.exResampleProgress, percent);
			service.sendBroadcast(intent);
			task.state = 2;// finished
			service.pendingTasks.removeElement(task);
			if (service.pendingTasks.size() > 0) {
				service.processNextTask();
			} else {
				service.stopSelf();
			}
		} else {
			// Repeated or lower values are dropped; e.g. 40 arriving after 40 sends nothing.
			if (percent > task.progress) {
				Logger.info(this, "resample percentage = " + percent);
				task.progress = percent;

				Intent intent = new Intent(ResampleService.actionProgress);
				intent.putExtra(ResampleService.exLocalAccPath, task.localPath);
				intent.putExtra(ResampleService.exResampledAccPath, task.resampledPath);
				intent.putExtra(ResampleService.exResampleProgress, percent);
				service.sendBroadcast(intent);
			}
		}
	}

}
