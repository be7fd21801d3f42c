package cn.zendalia.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.views.LocalAccButton;

import com.duowan.mktv.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * This adapter backs the local accompaniment list and keeps its own list of entries.
 */
class AudioListAdapter extends BaseAdapter {
	private Context context;
	private List<LocalMediaFileInfo> items = new ArrayList<LocalMediaFileInfo>();

	public AudioListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 更新列表
	 */
	public final void setItems(List<LocalMediaFileInfo> items) {
		// A null list is ignored and the previous contents stay. Otherwise entries are copied in,
		// so later changes to the caller's list show only after the next setItems.
		if (items != null) {
			for (LocalMediaFileInfo item : items) {
				Logger.debug(this, "Simon audio: " + item);
			}
			this.items.clear();
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	/**
	 * 获取歌曲
	 */
	public final LocalMediaFileInfo getAudio(int position) {
		// Returns null when the list is empty or the position is past the end.
		if (items == null || items.size() == 0 || position >= items.size())
			return null;
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null; callers use getAudio to get an entry.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AudioItemViewHolder holder;
		// Inflate once, then reuse the holder stored in the view's tag.
		if (convertView == null) {
			convertView = ((LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.item_local_audio, parent, false);
			holder = new AudioItemViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.artist_name);
			holder.subtitle = (TextView) convertView
					.findViewById(R.id.audio_name);
			holder.accButton = (LocalAccButton) convertView
					.findViewById(R.id.acc_btn);
			convertView.setTag(holder);
		} else {
			holder = (AudioItemViewHolder) convertView.getTag();
		}

		LocalMediaFileInfo info = items.get(position);
		holder.accButton.bindAudio(info);
		holder.subtitle.setText(info.displayName);
		// The artist goes to the artist_name view and the display name to audio_name.
		holder.title.setText(info.artist);

		return convertView;
	}
}
