/*
 * Runs queued accompaniment resampling jobs through a single PCMExtractor. An actionStart intent
 * queues a ResampleTask that reads exLocalAccPath and writes a file named by exResampledAccName
 * into the cache directory. processNextTask then opens the head of the queue if that task is still
 * at state 0. Progress reaches ResampleProgressListener and cancel or force-stop broadcasts reach
 * ResampleReceiver. Both are built with this service and share pendingTasks and extractor with it.
 */
package cn.zendalia.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.IBinder;

import com.duowan.mktv.audio.IntValueListener;
import com.duowan.mktv.audio.PCMExtractor;
import com.duowan.mktv.utils.FileUtil;
import com.duowan.mktv.utils.StringUtils;

import java.util.Vector;

public class ResampleService extends Service {
	public static final String actionProgress = "com.zendalia.servoce.ResampleService.actionProgress";
	public static final String actionComplete = "com.zendalia.servoce.ResampleService.actionComplete";
	public static final String actionCancel = "com.zendalia.servoce.ResampleService.actionCancel";
	public static final String actionForceStop = "com.zendalia.servoce.ResampleService.actionForceStop";
	public static final String exLocalAccPath = "exLocalAccPath";
	public static final String exResampledAccPath = "exResampledAccPath";
	public static final String exResampleProgress = "exResampleProgress";

	PCMExtractor extractor = null;
	Vector<ResampleTask> pendingTasks;
	private String cacheDir;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		// Output goes under the external storage root in telneto/localacc; the directory is
		// created each time the service is created.
		cacheDir = Environment.getExternalStorageDirectory().getPath() + "/telneto/localacc";
		FileUtil.createDirectory(cacheDir);
		IntentFilter stopFilter = new IntentFilter();
		// These literals equal actionForceStop and actionCancel, so a change to either constant
		// must be repeated here.
		stopFilter.addAction("com.zendalia.servoce.ResampleService.actionForceStop");
		stopFilter.addAction("com.zendalia.servoce.ResampleService.actionCancel");
		registerReceiver(stopReceiver, stopFilter);
		pendingTasks = new Vector<ResampleTask>();

		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		if(intent != null) {
			String action = intent.getAction();
			// Only this exact start action queues work; it has no public constant, so senders must
			// use the same literal.
			if(!StringUtils.isEmpty(action) && action.equals("com.zendalia.servoce.ResampleService.actionStart")) {
				ResampleTask task = new ResampleTask();
				task.localPath = intent.getStringExtra("exLocalAccPath");
				// A missing name extra gives a path ending in "/null", because Java string
				// concatenation turns null into "null".
				task.resampledPath = cacheDir + "/" + intent.getStringExtra("exResampledAccName");

				pendingTasks.add(task);
				
				// Queueing while a task is running does not start a second one: the head is
				// already at state 1, so processNextTask leaves it.
				processNextTask();
			}
		}
	}

	@Override
	public void onDestroy() {
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(stopReceiver);
		releaseExtractor();
		super.onDestroy();
	}

	private BroadcastReceiver stopReceiver = new ResampleReceiver(this);

	final void processNextTask() {
		if(pendingTasks.size() > 0) {
			// The extractor is created on first use and is started before the listener is
			// attached.
			if(extractor == null) {
				extractor = new PCMExtractor();
				extractor.start();
				extractor.setExtractListener(extractorListener);
			}

			ResampleTask task = pendingTasks.firstElement();
			// state 0: not started, 1: running
			if(task.state == 0) {
				// open begins extracting from localPath into resampledPath. The task stays at the
				// head of the queue and is not removed here.
				extractor.open(task.localPath, task.resampledPath);
				task.state = 1;
			}
		}
	}

	private IntValueListener extractorListener = new ResampleProgressListener(this);

	/**
	 * Detaches the listener before closing, so no progress callbacks run during teardown. The
	 * field keeps its reference afterwards.
	 */
	final void releaseExtractor() {
		if(extractor != null) {
			extractor.setExtractListener(null);
			extractor.close();
			extractor.destroy();
		}
	}

	// Stops extraction and removes the partial output of the current task
	static void cancelCurrentTask(ResampleService service) {
		service.releaseExtractor();
		// Only the head task's output file is deleted; the task stays in pendingTasks.
		if(service.pendingTasks.size() > 0) {
			FileUtil.deleteFile(service.pendingTasks.firstElement().resampledPath);
		}
	}
}
