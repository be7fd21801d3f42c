/*
 * Opens RecordPlayActivity in play mode 2 for the tapped recording and passes its file path, name,
 * score and lyric path as extras.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.zendalia.activity.RecordPlayActivity;
import cn.zendalia.data.LoginManager;
import cn.zendalia.model.LocalAccompInfo;

final class RecordItemClickListener implements AdapterView.OnItemClickListener {
    final MyRecordView recordView;

    RecordItemClickListener(MyRecordView view) {
        super();
        recordView = view;
    }

    public final void onItemClick(AdapterView parent, View view, int position,
            long id) {
        LocalAccompInfo info = this.recordView.adapter
                .getAccompInfo(position);
        Intent intent = new Intent(view.getContext(),
                RecordPlayActivity.class);
        intent.putExtra("playMode", 2);
        intent.putExtra("exLocalSongPath", info.path);
        intent.putExtra("exLocalSongName", info.name);
        intent.putExtra("exLocalSongScore", info.score);
        intent.putExtra("exLocalLyricPath", info.lyricpath);
        // SongID is added only when the recording has a song id. The string is parsed as a long,
        // so it must hold only a number.
        if (!TextUtils.isEmpty(info.songid)) {
            long songId = Long.parseLong(info.songid);
            intent.putExtra("SongID", songId);
        }
        // SingerID uses the logged-in user's uid first. The recording's own singer id is used only
        // for guests, and when neither exists the extra is left out.
        String singerId = null;
        if (LoginManager.isLoggedIn()) {
            singerId = LoginManager.getLoginUid();
        } else if (!TextUtils.isEmpty(info.singerid)) {
            singerId = info.singerid;
        }
        if (singerId != null) {
            intent.putExtra("SingerID", Long.parseLong(singerId));
        }
        view.getContext().startActivity(intent);
    }
}
