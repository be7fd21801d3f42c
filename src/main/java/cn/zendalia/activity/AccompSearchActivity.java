/*
 * Runs a keyword search for accompaniments and shows the results in a list. The static search
 * method checks the keyword's length and characters, then passes the query to KtvApi together with
 * an AccompSearchCallback. showSearchResult builds a fresh AccompListAdapter that merges the
 * results with the locally stored accompaniments, and wraps it in an AccompSearchAdapter.
 * refreshLocalAccomp later updates that same adapter. While the activity is resumed, it listens
 * for download-service broadcasts and shows the mini play bar when audio is playing or paused.
 */
package cn.zendalia.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.data.OrmHelper;
import cn.zendalia.model.AccompInfo;
import cn.zendalia.model.AccompInfo.AccompInfoResult;
import cn.zendalia.model.LocalAccompInfo;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.activity.UIActivity;
import com.duowan.mktv.utils.CommonUtil;
import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.ToastPosition;
import com.duowan.mktv.utils.ToastUtils;
import com.telneto.ui.MiniPlayBarUtil;
import com.telneto.widget.MiniPlayBar;

import java.util.List;
import java.util.regex.Pattern;

public class AccompSearchActivity extends UIActivity {

	private TextView rightText;
	EditText searchEdit;
	View deleteText;
	ListView resultList;
	AccompListAdapter adapter;
	private AccompSearchAdapter searchAdapter;
	private ImageView leftImageBg;
	private ImageView leftImage;
	private View leftLayout;
	ProgressBar progress;
	static int searchPage = 1;
	private MiniPlayBar miniPlayBar;

	/**
	 * Built in onCreate and used only when the receiver is registered in onResume.
	 */
	private IntentFilter filter;
	/**
	 * Created with the activity. It is registered in onResume and unregistered in onPause, so
	 * broadcasts reach it only while the activity is in the foreground.
	 */
	private BroadcastReceiver receiver = new AccompSearchReceiver(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accomp_search_activity);
		leftImageBg = (ImageView) findViewById(R.id.left_imageView_bg);
		leftImage = (ImageView) findViewById(R.id.left_imageView);
		leftLayout = findViewById(R.id.left_layout);
		leftImageBg.setClickable(true);
		leftImage.setClickable(false);
		rightText = (TextView) findViewById(R.id.right_textView);
		searchEdit = (EditText) findViewById(R.id.search_eidt_text);
		searchEdit.setTextSize(14.0F);
		searchEdit.setHint(getResources().getString(
				R.string.str_search_accomp_hint));
		progress = (ProgressBar) findViewById(R.id.progress);
		searchEdit.addTextChangedListener(new AccompSearchTextWatcher(this));
		leftImageBg.setOnClickListener(new AccompSearchFinishListener(this));
		rightText.setOnClickListener(new AccompSearchClickListener(this));
		deleteText = findViewById(R.id.delete_text);
		deleteText.setOnClickListener(new ClearSearchClickListener(this));
		resultList = (ListView) findViewById(R.id.listview);

		this.miniPlayBar = new MiniPlayBar(this);


		// The receiver hears the progress, done, cancel and error broadcasts of the download
		// service.
		filter = new IntentFilter();
		filter.addAction("cn.zendalia.service.DownloadService.PROGRESS_ACTION");
		filter.addAction("cn.zendalia.service.DownloadService.DONE_ACTION");
		filter.addAction("cn.zendalia.service.DownloadService.CANCEL_ACTION");
		filter.addAction("cn.zendalia.service.DownloadService.ERROR_ACTION");

	}

	/**
	 * Starts a page-1 search after validation. A keyword longer than 15 characters after trimming
	 * shows a toast and sends nothing. Inner spaces count toward the limit, so "ab cd" counts as
	 * 5. A blank keyword skips the character check and is sent unchanged.
	 */
	static void search(AccompSearchActivity activity, String keyword,
			boolean showProgress) {
		if (keyword.trim().length() > 15) {
			ToastPosition options = new ToastPosition();
			// Top centre, placed 100 px below the top.
			options.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			options.xOffset = 0;
			options.yOffset = 100;
			ToastUtils.showToast(
					"\u6700\u591a\u5305\u542b15\u4e2a\u5b57\u7b26\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165",
					Toast.LENGTH_SHORT, options);
		} else {
			if (keyword.trim().length() > 0) {
				// The anchored pattern either matches the whole string, so replaceAll empties it,
				// or matches nothing and leaves it unchanged. For example, "abc" becomes "" and
				// passes, while "a-b" stays "a-b" and is rejected. Spaces are removed only for
				// this check; the search still receives the keyword as typed.
				String text = keyword.trim().replaceAll(" ", "");
				// only letters, digits and Chinese characters are allowed
				if (Pattern.compile("^[0-9a-zA-Z\u4e00-\u9fa5]+$")
						.matcher(text).replaceAll("").length() > 0) {
					ToastPosition options = new ToastPosition();
					options.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
					options.xOffset = 0;
					options.yOffset = 100;
					ToastUtils.showToast(
							"\u53ea\u80fd\u5305\u542b\u82f1\u6587\u5b57\u6bcd\u3001\u4e2d\u6587\u548c\u6570\u5b57\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165",
							Toast.LENGTH_SHORT, options);
					// Rejected keywords return here without searching, and the progress field is
					// left as it was.
					return;
				}
			}
			AccompSearchCallback callback = new AccompSearchCallback(activity,
					keyword);
			// With showProgress false the field becomes null, so no bar is handed to the API. A
			// later call with true looks the bar up again from the layout.
			activity.progress = showProgress ? (ProgressBar) activity
					.findViewById(R.id.progress) : null;
			// The page number is always 1 here.
			KtvApi.searchAccomp(activity, callback, 1, keyword,
					activity.progress);
		}
	}

	/**
	 * Each non-empty result replaces the list: a new AccompListAdapter is filled with the results
	 * and the local accompaniment list, then wrapped together with the keyword in a new
	 * AccompSearchAdapter. An empty result shows a top toast and leaves the previous list on
	 * screen. A null result or null data is only logged.
	 */
	protected final void showSearchResult(AccompInfoResult data, String value) {
		if (data != null && data.data != null) {
			if (data.data.size() > 0) {
				adapter = new AccompListAdapter(this, this);
				List<AccompInfo> list = data.data;
				if (list != null) {
					List<LocalAccompInfo> localList = CommonUtil
							.getLocalAccompInfoList(this);
					adapter.setData(list, localList);
				}
				searchAdapter = new AccompSearchAdapter(this, this, adapter,
						value);
				resultList.setAdapter(searchAdapter);
			} else {
				Toast toast = Toast.makeText(this, "没有匹配搜索结果",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
				toast.show();
			}
		} else {
			Logger.error(this, "the return data is null in personFInd");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(receiver, filter);
		// The bar is attached at the bottom only when the audio service exists and is playing or
		// paused. onPause always detaches it, so this check runs again on every resume.
		if (KtvApp.getAudioService() != null) {
			if (KtvApp.getAudioService().isPlaying()
					|| KtvApp.getAudioService().isPaused()) {
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.BOTTOM;
				MiniPlayBarUtil.attachTo(miniPlayBar, this, params);
			}
		}
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(receiver);
		miniPlayBar.removeFromParent();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Looks up the accompaniment with this id through the helper and adds it to the adapter built
	 * by the last showSearchResult. The list is redrawn even when the lookup returns null.
	 */
	static void refreshLocalAccomp(AccompSearchActivity activity, String id,
			OrmHelper helper) {
		LocalAccompInfo info = CommonUtil.getLocalAccompInfo(helper, id);
		if (info != null) {
			activity.adapter.addLocalAccomp(info);
		}
		activity.adapter.notifyDataSetChanged();
	}

}
