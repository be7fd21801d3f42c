/*
 * Shows accompaniment tracks as rows of song name, singer and an AccompStatusButton. setData or
 * addAccomp fill accompList, and localInfoMap holds download state keyed by a fixed CDN prefix
 * joined to each track's music_path. getView binds the stored LocalAccompInfo for a row when one
 * exists and otherwise builds one from the AccompInfo. updateProgress writes progress into the
 * AccompInfo and drops that track's map entry, so the next bind rebuilds the button from the new
 * fields.
 */
package cn.zendalia.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.model.AccompInfo;
import cn.zendalia.model.LocalAccompInfo;
import cn.zendalia.views.AccompStatusButton;

import com.duowan.mktv.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AccompListAdapter extends BaseAdapter {
	private List<AccompInfo> accompList = new ArrayList<AccompInfo>();
	/**
	 * Keyed by full download URL. setData and addLocalAccomp add entries but setData never clears
	 * old ones, so a later entry with the same URL replaces the earlier one.
	 */
	private HashMap<String, LocalAccompInfo> localInfoMap = new HashMap<String, LocalAccompInfo>();

	private LayoutInflater inflater;

	final AccompSearchActivity activity;

	public AccompListAdapter(AccompSearchActivity accompSearchActivity, Context context) {
		activity = accompSearchActivity;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 更新某个条目的进度
	 * 
	 * @param url
	 * @param progress
	 * @param max
	 */
	public final void updateProgress(String url, int progress, int max, int status) {
		if (accompList == null || accompList.size() == 0)
			return;
		for (AccompInfo info : accompList) {
			// Matches on the CDN prefix plus music_path, the same key form getView uses; only the
			// first matching track is changed.
			if (("http://static.cdn.example//" + info.music_path).equals(url) ) {
				info.cid = 1;
				info.progress = progress;
				info.max = max;
				info.status = status;
				// Without the map entry, getView falls back to toLocalAccompInfo on this
				// AccompInfo, which now carries the new progress. Nothing here notifies the list,
				// so the row changes on its next bind.
				localInfoMap.remove(url);
				break;
			}

		}
	}

	public final void setData(List<AccompInfo> totalList, List<LocalAccompInfo> localList) {
		// A null totalList leaves both the list and the map untouched and skips the refresh.
		if (totalList != null) {
			Logger.verbose(this, "Alex list1 size: " + totalList.size());
			accompList.clear();
			accompList.addAll(totalList);
			if (localList != null) {
				for (LocalAccompInfo localInfo : localList) {
					localInfoMap.put(localInfo.url, localInfo);
				}
			}
			notifyDataSetChanged();
		}
	}

	public final void addLocalAccomp(LocalAccompInfo localAccomp) {
		if (localAccomp != null) {
			localInfoMap.put(localAccomp.url, localAccomp);
		}
	}

	public final void addAccomp(AccompInfo data) {
		accompList.add(data);
		notifyDataSetChanged();
	}

	public final LocalAccompInfo findLocalAccomp(String url) {
		Logger.verbose(this, "StarMusic " + url);
		LocalAccompInfo infolocalAccompInfo = null;
		// Scans accompList, not localInfoMap, and returns a new LocalAccompInfo built from the
		// first track whose URL matches, or null when none does.
		for (AccompInfo info : accompList) {
			if (("http://static.cdn.example//" + info.music_path).equals(url)) {
				Logger.verbose(this, "StarMusic " + info);
				infolocalAccompInfo =info.toLocalAccompInfo();
				break;
			}
		}

		return infolocalAccompInfo;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final int getCount() {
		return accompList.size();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AccompViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_accom_view, parent, false);
			viewHolder = new AccompViewHolder(this);
			viewHolder.songNameView = (TextView) convertView.findViewById(R.id.accom_song_name);
			viewHolder.singerNameView = (TextView) convertView.findViewById(R.id.accom_singer_name);
			viewHolder.statusButton = (AccompStatusButton) convertView
					.findViewById(R.id.accomp_status_button);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AccompViewHolder) convertView.getTag();
		}

		AccompInfo accompInfo = accompList.get(position);
		viewHolder.songNameView.setText(accompInfo.song_name);
		viewHolder.singerNameView.setText(accompInfo.singer_name);
		LocalAccompInfo localAccomp = localInfoMap.get("http://static.cdn.example//" + accompInfo.music_path);
		if (localAccomp == null) {
			localAccomp = accompInfo.toLocalAccompInfo();
		} 
		// The row index goes onto the object handed to the button; when that object came from
		// localInfoMap, the stored entry itself is changed.
		localAccomp.position = position;

		viewHolder.statusButton.bind(localAccomp);

		return convertView;
	}
}
