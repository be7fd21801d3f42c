/*
 * Handles job messages by their what code, casting obj to a TaskResult and acting on its job. A
 * result message sets the job's status to FINISHED. Progress, cancel and error messages call the
 * job's corresponding hooks. Any other code is ignored, and a non-TaskResult obj fails the cast.
 */
package cn.zendalia.data;

import android.os.Handler;
import android.os.Message;

final class InternalHandler extends Handler {
	private static final int MESSAGE_POST_RESULT = 0x01;
	private static final int MESSAGE_POST_PROGRESS = 0x02;
	private static final int MESSAGE_POST_CANCEL = 0x03;
	private static final int MESSAGE_POST_ERROR = 0x04;

	InternalHandler() {}

	@Override
	public final void handleMessage(Message msg) {
		TaskResult<?> result = (TaskResult<?>) msg.obj;
		switch (msg.what) {  //msg.what是消息的标志位
		case MESSAGE_POST_RESULT:
			result.task.worker.isCancelled();

			// Finish
			result.task.status = Status.FINISHED;

			break;
		case MESSAGE_POST_PROGRESS:
			result.task.onProgressUpdate();
			break;
		case MESSAGE_POST_CANCEL:
			result.task.onCancelled();
			break;
		case MESSAGE_POST_ERROR:
			result.task.onError();
			break;
		}
	}
}
