/*
 * Opens PersonalHomePageActivity for the tapped praise entry. It reads the entry at the clicked
 * position from the paging adapter's list and passes its singer_id as a long "UID" extra.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zendalia.model.SingerPraise;

import java.util.List;

final class SingerPraiseItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    SingerPraiseItemClickListener(SingerPraiseActivity singerpraiseactivity) {
        this.activity = singerpraiseactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        List list = ((SingerPraisePagingAdapter) activity.listView.getAdapter()).getPraises();
        Intent intent = new Intent(activity, PersonalHomePageActivity.class);
        // The clicked position is used directly as the list index, and parseLong throws
        // NumberFormatException on a non-numeric singer_id.
        intent.putExtra("UID", Long.parseLong(((SingerPraise) list.get(i)).singer_id));
        activity.startActivity(intent);
    }

    private final SingerPraiseActivity activity;
}
