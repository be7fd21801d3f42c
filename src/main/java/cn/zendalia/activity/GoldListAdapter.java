/*
 * List adapter that shows each gold rule, held as a JSONObject, in the platform's two-line row:
 * content on the first line and the gold amount on the second. optString and optLong return
 * defaults for missing keys, so an incomplete rule shows blank text instead of throwing.
 */
package cn.zendalia.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.List;

/**
 * Shows the ways to earn gold: each rule's text with the gold it gives.
 */
public final class GoldListAdapter extends BaseAdapter {
	final MyGoldActivity activity;
	private LayoutInflater inflater;
	private List<JSONObject> rules;

	public GoldListAdapter(MyGoldActivity activity, Context context, List<JSONObject> rules) {
		super();
		this.activity = activity;
		this.rules = rules;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return rules.size();
	}

	@Override
	public Object getItem(int position) {
		return rules.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id comes from the rule's type field and is 0 when that field is absent, so rules
		// sharing a type share an id.
		return rules.get(position).optLong("type");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		JSONObject rule = rules.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(rule.optString("content"));
		((TextView) convertView.findViewById(android.R.id.text2)).setText("+" + rule.optString("gold") + "金币");
		return convertView;
	}
}
