package cn.zendalia.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendalia.KtvApp;
import cn.zendalia.R;

import com.duowan.mktv.activity.UIActivity;
import com.duowan.mktv.utils.CommonUtil;
import com.duowan.mktv.utils.FileUtil;
import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.StringSparseArray;
import com.telneto.ui.MiniPlayBarUtil;
import com.telneto.widget.MiniPlayBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地伴奏列表Activity
 */
public class LocalAudioListActivity extends UIActivity {
	private ListView audioListView;
	private TextView titleView;
	private ImageView backIcon;
	private ImageView backIconBg;
	private TextView leftLabel;
	LinearLayout emptyView;
	AudioListAdapter adapter;

	private MiniPlayBar miniPlayBar;
	private String audioDirPath;

	/**
	 * 重采样完成的广播接收器 用于接收重采样服务上报的结果
	 */
	private BroadcastReceiver resampleReceiver = new ResampleProgressReceiver(
			LocalAudioListActivity.this);

	/**
	 * 用于展示本地伴奏
	 */
	List<LocalMediaFileInfo> audioItems = new ArrayList<LocalMediaFileInfo>();

	/**
	 * 长按事件监听器
	 */
	private AdapterView.OnItemLongClickListener longClickListener = new LocalAccompLongClickListener(
			LocalAudioListActivity.this);

	// 用于给短名设置游标
	int entryCount = 0;
	// 名称索引集合
	StringSparseArray nameIndex = new StringSparseArray();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_audio_list_activity);

		// 注册重采样进度广播接收器
		IntentFilter intentFilter = new IntentFilter();
		// The completion and progress broadcasts go to one receiver. It is registered here and
		// unregistered in onDestroy, so it stays live for the whole life of the activity.
		intentFilter
				.addAction("com.zendalia.servoce.ResampleService.actionComplete");
		intentFilter
				.addAction("com.zendalia.servoce.ResampleService.actionProgress");
		registerReceiver(resampleReceiver, intentFilter);

		backIcon = (ImageView) findViewById(R.id.left_imageView);
		backIconBg = (ImageView) findViewById(R.id.left_imageView_bg);
		leftLabel = (TextView) findViewById(R.id.left_textView);
		titleView = (TextView) findViewById(R.id.middle);

		leftLabel.setVisibility(View.INVISIBLE);
		backIcon.setVisibility(View.VISIBLE);
		backIconBg.setVisibility(View.VISIBLE);
		leftLabel.setClickable(false);
		backIconBg.setClickable(true);
		backIcon.setClickable(false);
		backIcon.setBackgroundResource(R.drawable.o_icon_title_return);

		titleView.setText(getResources().getString(R.string.my_local_audio));
		backIconBg.setOnClickListener(new LocalAudioCloseClickListener(LocalAudioListActivity.this));

		emptyView = (LinearLayout) findViewById(R.id.layout_no_local_accompaniment);

		adapter = new AudioListAdapter(this);
		audioListView = (ListView) findViewById(R.id.local_audio_list);
		audioListView.setOnItemLongClickListener(longClickListener);
		audioListView.setAdapter(adapter);

		// 判断并创建目录
		String sdCardPath = Environment.getExternalStorageDirectory()
				.getPath();
		// scanResampledFiles later scans this directory for ".resampled.wav" files. The directory
		// is created only when external storage is mounted; otherwise the user gets a toast.
		audioDirPath = sdCardPath + "/telneto/localacc";
		if (CommonUtil.isExternalStorageMounted()) {
			FileUtil.createDirectory(audioDirPath);
		} else {
			Toast.makeText(
					LocalAudioListActivity.this,
					"sdcard被占用或已被拔出，相关功能将暂时无法正常使用。",
					Toast.LENGTH_SHORT).show();
		}

		// This bar is attached in onResume only while audio is playing or paused, and removed
		// again in onStop.
		miniPlayBar = new MiniPlayBar(this);

		// 稍后加载本地伴奏列表
		new Handler().post(new LoadLocalAudioTask(LocalAudioListActivity.this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The mini bar is pinned to the bottom at full width, and only while the audio service is
		// playing or paused.
		if(KtvApp.getAudioService() != null && (KtvApp.getAudioService().isPlaying() || KtvApp.getAudioService().isPaused())){
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.BOTTOM;
			MiniPlayBarUtil.attachTo(miniPlayBar, this, layoutParams);
		}
	}

	/**
	 * 从媒体库查询本地mp3文件，并合并重采样文件
	 * 
	 * @return 结果集
	 */
	static List<LocalMediaFileInfo> loadLocalAudios(
			LocalAudioListActivity activity) {
		// Entries are merged by lowercase base name. "Song.mp3" and "song.resampled.mp3" both map
		// to "song". nameIndex maps that name to a list position, so entryCount must equal
		// list.size() at every append.
		List<LocalMediaFileInfo> list = new ArrayList<LocalMediaFileInfo>();
		// 只查询时长超过60秒且大于1MB的音频
		Cursor cursor = activity.getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { "_display_name", "duration", "_size", "artist",
						"_data" }, "duration>? AND _size>?",
				new String[] { String.valueOf(60000), String.valueOf(1048576) },
				null);
		// The query keeps only audio longer than 60000 ms (60 s) and larger than 1048576 bytes (1
		// MiB).
		while (cursor.moveToNext()) {
			String displayName = cursor.getString(0);
			String name = displayName.toLowerCase();
			if (name.endsWith(".mp3")) {
				// ".resampled.mp3" must be tested before the plain ".mp3" branch, because both
				// names end in ".mp3".
				if (name.endsWith(".resampled.mp3")) {
					String sn = name.substring(0,
							name.lastIndexOf(".resampled.mp3"));
					Logger.info(activity, "resampled file,realName=" + sn
							+ "location=" + cursor.getString(4));
					int idx = activity.nameIndex.indexOfString(sn);
					// If the original is already listed, the resampled file becomes the play
					// location and the original path moves to resampledLocation.
					if (idx != -1) {
						LocalMediaFileInfo lmfi = list.get(idx);
						lmfi.resampledLocation = lmfi.location;
						lmfi.location = cursor.getString(4);
						lmfi.isResampled = true;
						continue;
					}
					// Appending at entryCount before list.add keeps the index equal to the entry's
					// list position.
					activity.nameIndex.append(activity.entryCount, sn);
					LocalMediaFileInfo lmfi = new LocalMediaFileInfo();
					lmfi.displayName = displayName;
					lmfi.duration = cursor.getLong(1);
					lmfi.size = cursor.getLong(2);
					lmfi.artist = cursor.getString(3);
					lmfi.location = cursor.getString(4);
					lmfi.isResampled = true;
					list.add(lmfi);
					activity.entryCount += 1;
					continue;
				}
				String sn = name.substring(0, name.lastIndexOf(".mp3"));
				int idx = activity.nameIndex.indexOfString(sn);
				// If the original arrives after its resampled copy, the entry keeps the resampled
				// location. It records the original path and takes the original's display name,
				// while duration and size stay those of the resampled file.
				if (idx != -1) {
					LocalMediaFileInfo lmfi = list.get(idx);
					lmfi.displayName = displayName;
					lmfi.resampledLocation = cursor.getString(4);
					continue;
				}
				activity.nameIndex.append(activity.entryCount, sn);
				LocalMediaFileInfo lmfi = new LocalMediaFileInfo();
				lmfi.displayName = displayName;
				lmfi.duration = cursor.getLong(1);
				lmfi.size = cursor.getLong(2);
				lmfi.artist = cursor.getString(3);
				lmfi.location = cursor.getString(4);
				lmfi.isResampled = false;
				list.add(lmfi);
				activity.entryCount += 1;
			}
		}
		// nameIndex is still needed here, so the merge runs before the cursor is closed.
		// scanResampledFiles clears it afterwards.
		List<LocalMediaFileInfo> result = activity.scanResampledFiles(list);
		cursor.close();
		return result;
	}

	/**
	 * 扫描重采样文件，并设置isResampled属性
	 * 
	 * @return 结果集
	 */
	final List<LocalMediaFileInfo> scanResampledFiles(
			List<LocalMediaFileInfo> sourceList) {
		// 逐一扫描目录中的重采样文件
		File audioDir = new File(audioDirPath);
		// A matching ".resampled.wav" replaces the entry's location. An unmatched one becomes a
		// new entry with duration -1 and a placeholder artist.
		if (audioDir.exists() && audioDir.isDirectory()) {
			for (File f : audioDir.listFiles()) {
				String name = f.getName().toLowerCase();
				if (name.endsWith(".resampled.wav")) {
					String sn = name.substring(0,
							name.lastIndexOf(".resampled.wav"));
					int idx = nameIndex.indexOfString(sn);
					if (idx != -1) {
						LocalMediaFileInfo lmfi = sourceList.get(idx);
						lmfi.resampledLocation = lmfi.location;
						lmfi.location = f.getAbsolutePath();
						lmfi.isResampled = true;
					} else {
						nameIndex.append(entryCount, sn);
						LocalMediaFileInfo lmfi = new LocalMediaFileInfo();
						// This name is the lowercase base name with no extension.
						lmfi.displayName = sn;
						// 时长失效
						lmfi.duration = -1;
						lmfi.size = f.length();
						lmfi.artist = "unknow";
						lmfi.location = f.getAbsolutePath();
						lmfi.isResampled = true;
						sourceList.add(lmfi);
						entryCount += 1;
					}
				}
			}
		}
		// The name index is only valid during one load and is emptied here.
		nameIndex.clear();
		return sourceList;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// This pairs with the attach in onResume.
		miniPlayBar.removeFromParent();
	}

	@Override
	protected void onDestroy() {
		// This pairs with registerReceiver in onCreate.
		unregisterReceiver(resampleReceiver);
		super.onDestroy();
	}

}
