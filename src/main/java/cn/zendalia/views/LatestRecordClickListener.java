/*
 * Opens the record player for a tapped latest record: the view's tag must be a LatestRecordInfo,
 * whose singer and song ids are parsed to longs and sent as SingerID and SongID.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.view.View;

import cn.zendalia.activity.RecordPlayActivity;
import cn.zendalia.model.LatestRecordInfo;

import com.duowan.mktv.utils.NumberParser;

final class LatestRecordClickListener implements View.OnClickListener {
    final LatestRecordView latestRecordView;

    LatestRecordClickListener(LatestRecordView view) {
        latestRecordView = view;
    }

    @Override
    public final void onClick(View view) {
        Object tag = view.getTag();
        if (tag != null && (tag instanceof LatestRecordInfo)) {
            LatestRecordInfo latest = (LatestRecordInfo) tag;
            long singerId = NumberParser.parseLong(latest.singer_id, -1L);
            long songId = NumberParser.parseLong(latest.song_id, -1L);
            // Both ids must parse to something other than the -1 default; otherwise the tap is
            // ignored.
            if (singerId != -1L && songId != -1L) {
                Intent intent = new Intent(view.getContext(), RecordPlayActivity.class);
                intent.putExtra("SingerID", singerId);
                intent.putExtra("SongID", songId);
                view.getContext().startActivity(intent);
            }
        }
    }
}
