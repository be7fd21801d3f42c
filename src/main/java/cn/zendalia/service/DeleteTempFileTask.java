/*
 * Runs on its own thread once ResampleReceiver has closed the extractor for the head task. It
 * waits two seconds, deletes the task's resampled file if it is a regular file, then drops the
 * task and starts the next queued one or stops the service.
 */
package cn.zendalia.service;

import com.duowan.mktv.utils.Logger;

import java.io.File;

final class DeleteTempFileTask implements Runnable
{
	final ResampleReceiver receiver;
	private final ResampleTask task;
	boolean finished;
	DeleteTempFileTask(ResampleReceiver receiver, final ResampleTask task)
	{
		this.receiver = receiver;
		this.task = task;
		finished = false;
	}
	
	@Override
	public void run()
	{
		// A second run returns here, so the task is never dequeued twice.
		if(finished)
		{
			return;
		}
		try
		{
			Logger.error(this, "before sleep");
			Thread.sleep(2*1000);
			Logger.error(this, "before del");
			File temp = new File(task.resampledPath);
			if(temp.exists() && temp.isFile())
			{
				temp.delete();
			}
			finished = true;
		}
		catch (InterruptedException e)
		{
			finished = true;
			e.printStackTrace();
		}
		Logger.error(this, "before removetask");
		receiver.service.pendingTasks.remove(task);
		if(receiver.service.pendingTasks.size() > 0){
			receiver.service.processNextTask();
		}else{
			receiver.service.stopSelf();
		}
	}

}
