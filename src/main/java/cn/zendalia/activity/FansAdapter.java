/*
 * List adapter over a FanInfo list that it keeps by reference rather than copying.
 * FansLoadMoreAdapter adds later pages straight into the fans field and then calls
 * notifyDataSetChanged. FansItemClickListener reads uids back through getFanUid. Rows are inflated
 * once and reused, and every getView call rebinds each child view, so a recycled row keeps nothing
 * from its previous fan.
 */
package cn.zendalia.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.model.FanInfo;

import com.duowan.mktv.widget.RoundCornerView;

import java.util.List;

/**
 * Binds the rows of a user's fans; the pager appends further pages to the same list.
 */
public final class FansAdapter extends BaseAdapter {
	final MyFansActivity activity;
	private LayoutInflater inflater;
	final List<FanInfo> fans;

	public FansAdapter(MyFansActivity activity, Context context, List<FanInfo> fans) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		this.fans = fans;
	}

	/**
	 * Throws NumberFormatException when the fan's singer_id is not a number.
	 */
	public final long getFanUid(int position) {
		return Long.parseLong(fans.get(position).singer_id);
	}

	@Override
	public int getCount() {
		return fans.size();
	}

	@Override
	public Object getItem(int position) {
		return fans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, which stays stable while rows are only appended at the end, as
		// the pager does.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_fans, null);
		}
		FanInfo fan = fans.get(position);
		// Any sex other than M, including null, shows the female icon; calling equals on the
		// constant needs no null check.
		boolean male = "M".equals(fan.sex);
		convertView.findViewById(R.id.icon_male).setVisibility(male ? View.VISIBLE : View.INVISIBLE);
		convertView.findViewById(R.id.icon_female).setVisibility(male ? View.INVISIBLE : View.VISIBLE);
		((RoundCornerView) convertView.findViewById(R.id.singer_icon)).loadImage(position, convertView, parent,
				fan.icon);
		((TextView) convertView.findViewById(R.id.text_name)).setText(fan.nick);
		((TextView) convertView.findViewById(R.id.level_num)).setText(fan.grade == null ? "" : "Lv." + fan.grade);
		((TextView) convertView.findViewById(R.id.level_des)).setText(fan.title);
		return convertView;
	}
}
