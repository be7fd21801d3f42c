/*
 * Starts "play all" for the song ranking. With no adapter or an empty song list it only shows a
 * toast saying the list has no songs. Otherwise it shows a loading dialog, disables the clicked
 * view so it cannot be tapped again, and builds the play list on a SongRankLoadThread.
 */
package cn.zendalia.activity;

import android.view.View;
import android.widget.Toast;

import cn.zendalia.R;

import com.duowan.mktv.utils.ToastUtils;

final class SongRankPlayAllListener implements android.view.View.OnClickListener {

    final SongRankActivity activity;

    SongRankPlayAllListener(SongRankActivity songRankActivity) {
        activity = songRankActivity;
    }

    public final void onClick(View v) {

        SongRankPagingAdapter adapter1 = (SongRankPagingAdapter) activity.listView.getAdapter();
        if (adapter1 == null || adapter1.getSongs() == null || adapter1.getSongs().size() == 0) {
            ToastUtils.showToast("当前列表没有歌曲", Toast.LENGTH_SHORT, null);
            return;

        } else {
            activity.showProgress(R.string.loading);
            v.setEnabled(false);
            Thread thread = new SongRankLoadThread(this);
            thread.start();

            return;
        }
    }
}
