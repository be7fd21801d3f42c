/*
 * Shows a list of RankInfo entries, one row per ranking with its cover image and name. It also
 * offers per-position getters for the fields RankItemClickListener needs to open the right ranking
 * screen. Rows are inflated once and reused through a RankViewHolder stored as the view's tag.
 */
package cn.zendalia.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.model.RankInfo;

import com.duowan.mktv.widget.RoundCornerView;

import java.util.List;

public final class RankAdapter extends BaseAdapter {
	
	final RankActivity activity;

	RankAdapter(RankActivity activity, Context context, List<RankInfo> items) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * Every row reports id 0, so callers must tell rows apart by position.
	 */
	public final long getItemId(int position) {
		return 0L;
	}
	
	public int getRankType(int position){
		return items.get(position).type;
	}
	
	public String getRankName(int position){
		return items.get(position).rank_name;
	}
	
	public String getJumpPage(int position){
		return items.get(position).jump_page;
	}
	
	public int getCategory(int position){
		return items.get(position).category;
	}
	
	public final View getView(int position, View convertView, ViewGroup parent) {
		RankViewHolder holder;
		
		if (convertView == null) {
			// Inflating with a null parent means the layout's root layout params are not applied.
			convertView = inflater.inflate(R.layout.item_ranking, null);
			holder = new RankViewHolder(this);
			
			holder.coverView = (RoundCornerView) convertView.findViewById(R.id.image);
			holder.titleView = (TextView) convertView.findViewById(R.id.ranking_title);
			convertView.setTag(holder);
		} else {
			holder = (RankViewHolder) convertView.getTag();
		}
		
		// The list is the one given to the constructor, held by reference, so changes to it show
		// after the next notifyDataSetChanged.
		RankInfo item = (RankInfo)items.get(position);
		
		holder.titleView.setText(item.rank_name);
		holder.coverView.loadImage(position, convertView, parent, item.cover_path);
		
		return convertView;
	}

	private LayoutInflater inflater;
	private List<RankInfo> items;
}
