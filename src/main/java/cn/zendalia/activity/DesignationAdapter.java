/*
 * List adapter over a JSON array of titles; each row shows an item's "title" and a toggle that is
 * checked when "is_selected" is 1. Each toggle gets a DesignationCheckListener for its position,
 * which edits this same array through the items field and calls notifyDataSetChanged to redraw.
 * The array is held by reference, not copied.
 */
package cn.zendalia.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.zendalia.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DesignationAdapter extends BaseAdapter {
	final MyDesignationActivity activity;
	private LayoutInflater inflater;
	JSONArray items;

	public DesignationAdapter(MyDesignationActivity myDesignationActivity,
			Context context, JSONArray items) {
		super();
		this.activity = myDesignationActivity;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.items.length();
	}

	@Override
	public Object getItem(int position) {
		return items.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the item's "id" field; optLong gives 0 when that field is missing.
		return items.optJSONObject(position).optLong("id");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DesignationViewHolder holder = new DesignationViewHolder(this);
		convertView = inflater.inflate(R.layout.item_designation, null);
		holder.titleView = (TextView) convertView
				.findViewById(R.id.history_text);
		holder.checkBox = (ToggleButton) convertView
				.findViewById(R.id.btn_check);
		
		JSONObject item = items.optJSONObject(position);
		holder.titleView.setText(item.optString("title"));
		boolean isSelected = (item.optInt("is_selected") == 1)?true:false;
		// The checked state is set before the listener is attached, and every call inflates a
		// fresh row with no listener yet, so this setChecked cannot send an update request.
		holder.checkBox.setChecked(isSelected);
		holder.checkBox.setOnCheckedChangeListener(
				new DesignationCheckListener(this,position));
		return convertView;
	}

}
