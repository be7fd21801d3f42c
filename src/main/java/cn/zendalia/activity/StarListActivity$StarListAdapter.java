/*
 * Backs the singer list in StarListActivity with its own copy of StarInfo records. Each row shows
 * one singer's singer_name in the item_star_category layout.
 */
package cn.zendalia.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.model.StarInfo;

import java.util.ArrayList;
import java.util.List;

class StarListActivity$StarListAdapter extends BaseAdapter {
	private Context context;

	private List<StarInfo> items = new ArrayList<StarInfo>();

	public StarListActivity$StarListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * A null list is ignored and the current rows are kept. Otherwise the contents are replaced by
	 * a copy of the list, and the list view is told to redraw.
	 */
	public final void setItems(List<StarInfo> infos) {
		if (infos != null) {
			items.clear();
			items.addAll(infos);
			notifyDataSetChanged();
		}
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
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		// Recycled rows are reused as they are, and only a missing row is inflated. The row is not
		// attached to the parent here, because ListView adds it itself.
		if (view == null) {
			view = ((LayoutInflater) context
					.getSystemService("layout_inflater")).inflate(
					R.layout.item_star_category, parent, false);
		}

		StarInfo info = items.get(position);
		((TextView) view.findViewById(R.id.text)).setText(info.singer_name);
		return view;
	}
}
