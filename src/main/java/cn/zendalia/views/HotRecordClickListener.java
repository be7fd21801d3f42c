/*
 * Opens the record player for a tapped hot record: the view's tag must be a HotRecordInfo, whose
 * singer and song ids are parsed to longs and sent as SingerID and SongID.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.view.View;

import cn.zendalia.activity.RecordPlayActivity;
import cn.zendalia.model.HotRecordInfo;

import com.duowan.mktv.utils.NumberParser;

final class HotRecordClickListener implements View.OnClickListener {
    final HotRecordView hotRecordView;

    HotRecordClickListener(HotRecordView view) {
        hotRecordView = view;
    }

    @Override
    public final void onClick(View view) {
        Object tag = view.getTag();
        if (tag != null && (tag instanceof HotRecordInfo)) {
            HotRecordInfo hot = (HotRecordInfo) tag;
            long singerId = NumberParser.parseLong(hot.singer_id, -1L);
            long songId = NumberParser.parseLong(hot.song_id, -1L);
            // -1 is the default handed to the parser; when either id comes back as -1 the tap does
            // nothing.
            if (singerId != -1L && songId != -1L) {
                Intent intent = new Intent(view.getContext(), RecordPlayActivity.class);
                intent.putExtra("SingerID", singerId);
                intent.putExtra("SongID", songId);
                view.getContext().startActivity(intent);
            }
        }
    }
}
