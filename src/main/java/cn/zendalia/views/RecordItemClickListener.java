package cn.zendalia.views;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.zendalia.activity.RecordPlayActivity;
import cn.zendalia.data.LoginManager;
import cn.zendalia.model.LocalAccompInfo;

/**
 * Opens RecordPlayActivity in play mode 2 for the tapped local recording, passing its path, name,
 * score and lyric path.
 */
final class RecordItemClickListener implements AdapterView.OnItemClickListener {
    final MyRecordView recordView;

    RecordItemClickListener(MyRecordView myrecordview) {
        super();
        recordView = myrecordview;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i,
            long l) {
        LocalAccompInfo localaccompinfo = this.recordView.adapter
                .getAccompInfo(i);
        Intent intent = new Intent(view.getContext(),
                RecordPlayActivity.class);
        intent.putExtra("playMode", 2);
        intent.putExtra("exLocalSongPath", localaccompinfo.path);
        intent.putExtra("exLocalSongName", localaccompinfo.name);
        intent.putExtra("exLocalSongScore", localaccompinfo.score);
        intent.putExtra("exLocalLyricPath", localaccompinfo.lyricpath);
        // SongID is added only when songid is non-empty. Long.parseLong throws
        // NumberFormatException if it is not a decimal number.
        if (!TextUtils.isEmpty(localaccompinfo.songid)) {
            long l1 = Long.parseLong(localaccompinfo.songid);
            intent.putExtra("SongID", l1);
        }
        String s = null;
        // A logged-in user's uid takes precedence over the recording's own singerid.
        if (LoginManager.isLoggedIn()) {
            s = LoginManager.getLoginUid();
        } else if (!TextUtils.isEmpty(localaccompinfo.singerid)) {
            s = localaccompinfo.singerid;
        }
        if (s != null) {
            long l2 = Long.parseLong(s);
            intent.putExtra("SingerID", l2);
        }
        view.getContext().startActivity(intent);
    }
}
