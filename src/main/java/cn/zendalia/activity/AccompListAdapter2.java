/*
 * Backs the star's song list with the server's songs plus a map of local download records, keyed
 * by the full download url that is built by prefixing each song's music_path with a fixed host.
 * getView shows a song's cached local record when one exists, and otherwise converts the song
 * itself with toLocalAccompInfo. updateAccompStatus writes progress onto the song and evicts the
 * cached record, so later rows use the song's values. appendItems grows the list as later pages
 * arrive.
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

/**
 * 伴奏适配器
 * 
 */
final class AccompListAdapter2 extends BaseAdapter {

	private List<AccompInfo> accompList = new ArrayList<AccompInfo>();

	/**
	 * Keyed by the same prefixed url that the lookups build; a later record for the same url
	 * replaces the earlier one.
	 */
	private HashMap<String, LocalAccompInfo> localInfos = new HashMap<String, LocalAccompInfo>();

	final StarMusicListActivity activity;

	private LayoutInflater inflater;

	public AccompListAdapter2(final StarMusicListActivity activity,
			final Context context, List<AccompInfo> list,
			List<LocalAccompInfo> localList) {
		this.activity = activity;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		setData(list, localList);
	}

	/**
	 * Scans for the first song whose prefixed path equals url, and does nothing when the list is
	 * empty or no song matches.
	 */
	public void updateAccompStatus(String url, int progress, int max, int status) {
		if (this.accompList == null || this.accompList.size() == 0) {
			return;
		}

		for (AccompInfo info : this.accompList) {
			if (("http://static.cdn.example//" + info.music_path).equals(url)) {
				info.cid = 1;
				info.progress = progress;
				info.max = max;
				info.status = status;
				// Dropping the cached record makes getView fall back to converting this updated
				// song.
				this.localInfos.remove(url);
				break;
			}
		}
	}

	private void setData(List<AccompInfo> list,
			List<LocalAccompInfo> localList) {
		if (list == null) {
			return;
		}

		Logger.verbose(this, "Simon list1 size: " + list.size());

		this.accompList.clear();
		this.accompList.addAll(list);

		if (localList != null) {
			for (LocalAccompInfo info : localList) {
				this.localInfos.put(info.url, info);
			}
		}
	}

	public void appendItems(List<AccompInfo> list) {
		this.accompList.addAll(list);
		this.notifyDataSetChanged();
	}

	public void cacheLocalInfo(LocalAccompInfo info) {
		if (info != null) {
			this.localInfos.put(info.url, info);
		}
	}

	public LocalAccompInfo findLocalInfo(String url) {
		Logger.verbose(this, "StarMusic " + url);

		// Searches the song list, not localInfos, so a url known only from a cached record returns
		// null.
		for (AccompInfo info : this.accompList) {
			if (("http://static.cdn.example//" + info.music_path).equals(url)) {
				Logger.verbose(this, "StarMusic " + info);

				return info.toLocalAccompInfo();
			}
		}

		return null;
	}

	@Override
	public int getCount() {
		return accompList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		final AccompViewHolder2 holder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_accom_view, viewGroup, false);
			holder = new AccompViewHolder2(this);
			holder.songName = (TextView) view
					.findViewById(R.id.accom_song_name);
			holder.singerName = (TextView) view
					.findViewById(R.id.accom_singer_name);
			holder.statusButton = (AccompStatusButton) view
					.findViewById(R.id.accomp_status_button);

			view.setTag(holder);
		} else {
			holder = (AccompViewHolder2) view.getTag();
		}

		AccompInfo info = accompList.get(position);
		holder.songName.setText(info.song_name);
		holder.singerName.setText(info.singer_name);

		LocalAccompInfo localInfo = this.localInfos.get("http://static.cdn.example//"
				+ info.music_path);
		if (localInfo == null) {
			localInfo = info.toLocalAccompInfo();
		}
		// The row index is written onto the record before binding, so the button carries the
		// position it is shown at.
		localInfo.position = position;
		holder.statusButton.bind(localInfo);

		return view;
	}

}
