/*
 * Accompaniment station page. The constructor inflates the layout, wires the three tab listeners,
 * shows the loading indicator and requests the station list from KtvApi with an
 * AccomStationCallback. A DownloadProgressReceiver listens for download progress, done, cancel and
 * error actions, but only while the view is attached to a window. The static showAccomps and
 * onAccompUpdated let helper classes fill the adapter and refresh single entries.
 */
package cn.zendalia.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.zendalia.R;
import cn.zendalia.data.OrmHelper;
import cn.zendalia.model.AccompInfo;
import cn.zendalia.model.LocalAccompInfo;
import cn.zendalia.service.DownloadService;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.activity.BaseActivity;
import com.duowan.mktv.adapter.AccompAdapter;
import com.duowan.mktv.utils.CommonUtil;

import java.util.List;

public class AccomStationView extends LinearLayout {

	/**
	 * Holds the list rows; showAccomps and onAccompUpdated both write to it directly.
	 */
	AccompAdapter adapter = null;

	LinearLayout loadingIndicator;
	ListView listView;

	/**
	 * Normal and selected drawables for the tab icons and backgrounds, loaded once in the
	 * constructor.
	 */
	Drawable searchIcon;
	Drawable searchIconSelected;

	Drawable phoneIcon;
	Drawable phoneIconSelected;

	Drawable starIcon;
	Drawable starIconSelected;

	Drawable tabBackground;
	Drawable tabBackgroundSelected;

	List<AccompInfo> accompList;

	private IntentFilter filter;
	/**
	 * Guards attach and detach so the receiver is never registered twice or unregistered while not
	 * registered.
	 */
	private boolean registered;
	private BroadcastReceiver progressReceiver;

	public AccomStationView(Context context) {
		super(context);
		this.filter=new IntentFilter();
		this.registered=false;
		this.progressReceiver=new DownloadProgressReceiver(this);
		LayoutInflater.from(getContext()).inflate(R.layout.accom_station_view, this);
		searchIcon = getResources().getDrawable(R.drawable.o_song_icon_search);
		searchIconSelected = getResources().getDrawable(R.drawable.o_song_icon_search_on);

		phoneIcon = getResources().getDrawable(R.drawable.o_song_icon_phone);
		phoneIconSelected = getResources().getDrawable(R.drawable.o_song_icon_phone_on);

		starIcon = getResources().getDrawable(R.drawable.o_song_icon_star);
		starIconSelected = getResources().getDrawable(R.drawable.o_song_icon_star_on);

		tabBackground = getResources().getDrawable(R.drawable.o_song_tab_bg);
		tabBackgroundSelected = getResources().getDrawable(R.drawable.o_song_tab_bg_on);

		findViewById(R.id.search_by_song_name).setOnClickListener(new AccompSearchClickListener(this));
		findViewById(R.id.search_by_star_name).setOnClickListener(new AccomStationClickListener(this));
		findViewById(R.id.accoms_in_mobile).setOnClickListener(new OpenLocalAudioListener(this));

		loadingIndicator = (LinearLayout) findViewById(R.id.fullscreen_loading_indicator);
		loadingIndicator.setVisibility(View.VISIBLE);

		listView = (ListView) findViewById(R.id.listview);
		adapter = new AccompAdapter(context);
		listView.setAdapter(adapter);
		final AccomStationCallback callback = new AccomStationCallback(this);
		// The request goes out during construction, before the view is attached, so a response may
		// arrive before the receiver is registered.
		KtvApi.getMusicStation(getContext(), callback);


		filter.addAction(DownloadService.PROGRESS_ACTION);
		filter.addAction(DownloadService.DONE_ACTION);
		filter.addAction(DownloadService.CANCEL_ACTION);
		filter.addAction(DownloadService.ERROR_ACTION);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!this.registered) {
			getContext().registerReceiver(this.progressReceiver, filter);
			registered = true;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (this.registered) {
			getContext().unregisterReceiver(this.progressReceiver);
			registered = false;
		}
	}

	/**
	 * A null list keeps the existing rows. Otherwise the adapter gets the server rows plus locally
	 * stored info. The view's context must be a BaseActivity or the cast fails.
	 */
	static void showAccomps(AccomStationView view, List<AccompInfo> list) {
		if (list != null) {
			List<LocalAccompInfo> localList = CommonUtil.getLocalAccompInfoList((BaseActivity) view.getContext());
			view.adapter.setData(list, localList);
		}
	}

	/**
	 * Puts the stored info for key into the adapter when found. The list is redrawn either way, so
	 * a missing record still refreshes the rows.
	 */
	static void onAccompUpdated(AccomStationView view, String key, OrmHelper helper) {
		LocalAccompInfo info = CommonUtil.getLocalAccompInfo(helper, key);
		if (info != null) {
			view.adapter.putLocalInfo(info);
		}
		view.adapter.notifyDataSetChanged();
	}

	/**
	 * Clears rows through whatever adapter listView currently holds; it does not reload the
	 * station list.
	 */
	public final void refresh() {
		AccompAdapter adapter = ((AccompAdapter) listView.getAdapter());
		if (adapter != null) {
			adapter.clear();
		}
	}
}
