package cn.zendalia.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.duowan.mktv.utils.Logger;

/**
 * Handles force-stop and cancel requests for the resample service.
 */
final class ResampleReceiver extends BroadcastReceiver {
	final ResampleService service;

	ResampleReceiver(ResampleService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		 String actionName = intent.getAction();
		 // Force stop drops every task and then stops the service itself.
		 if(actionName.equals(ResampleService.actionForceStop)){
			 Logger.debug(this, "force stop resample");
			 ResampleService.cancelCurrentTask(service);
			 service.stopSelf();
		 }else if (actionName.equals(ResampleService.actionCancel)) {
			String cancelPath = intent.getStringExtra(ResampleService.exLocalAccPath);
			 Logger.debug(this, "cancel resample current task:"+cancelPath);
			// Only the first task whose localPath matches is considered; the break ends the
			// search.
			if(service.pendingTasks.size() > 0){
				for(ResampleTask task : service.pendingTasks){
					if(task.localPath.equals(cancelPath)){
						// state 2 means the task has already finished
						if(task.state != 2)
						{
							// A queued task that has not started is only dropped from the queue.
							// For the head task, the temp file is deleted and the queue advanced
							// only when an extractor exists; otherwise it stays in pendingTasks.
							if(task != service.pendingTasks.iterator().next()){
								service.pendingTasks.remove(task);
							}else if(service.extractor != null){
								Logger.error(this, "before pcmextractor stop");
								service.extractor.close();
								Logger.error(this, "after pcmextractor stop");
								new Thread(new DeleteTempFileTask(this, task)).start();
							}
						}
						
						break; 
					}
				}
			}
		}
	}
}
