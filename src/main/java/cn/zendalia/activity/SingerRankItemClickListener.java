/*
 * Opens the personal home page of the singer in the tapped ranking row. The click position indexes
 * the ranking list behind the activity's list view, and the entry's singer id goes into the intent
 * as the long extra "UID".
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zendalia.model.SingerRankInfo;

import com.duowan.mktv.utils.Logger;

final class SingerRankItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final SingerRankActivity activity;

    SingerRankItemClickListener(SingerRankActivity singerRankActivity) {
        activity = singerRankActivity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Logger.verbose(this, (new StringBuilder()).append("onItemClick ").append(position).toString());

        SingerRankPagingAdapter adapter = (SingerRankPagingAdapter) activity.listView.getAdapter();
        SingerRankInfo item = (SingerRankInfo) adapter.getRankings().get(position);
        // singer_id must be a decimal number; a null or non-numeric value makes Long.parseLong
        // throw NumberFormatException.
        long uid = Long.parseLong(item.singer_id);
        Intent intent = new Intent(activity.getContext(), PersonalHomePageActivity.class);
        intent.putExtra("UID", uid);
        activity.getContext().startActivity(intent);
    }
}
