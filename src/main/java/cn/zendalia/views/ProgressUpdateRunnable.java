/*
 * Applies one download progress report to the list. Every song whose full save path equals
 * savePath gets the given progress and max, and then the list redraws. Because it changes the
 * adapter's data and views, it must run on the UI thread.
 */
package cn.zendalia.views;

import android.text.TextUtils;

import cn.zendalia.model.LoveSongList;

import com.duowan.mktv.utils.CommonUtil;

final class ProgressUpdateRunnable implements Runnable {

    final LikeListAdapter owner;
    private final String savePath;
    private final int progress;
    private final int max;

    ProgressUpdateRunnable(LikeListAdapter owner, String savePath, int progress, int max) {
        this.owner = owner;
        this.savePath = savePath;
        this.progress = progress;
        this.max = max;
    }

    @Override
    public void run() {
        owner.likeView.animateMenu = false;
        // An empty path changes nothing and skips the redraw. If the same song appears more than
        // once, every copy is updated.
        if (!TextUtils.isEmpty(savePath)) {
            for (LoveSongList song : owner.songs) {
                if (savePath.equals(CommonUtil.withStaticHost(song.save_path))) {
                    song.progress = progress;
                    song.max = max;
                }
            }
            // menuLayout is cleared before the redraw; getView sets it again for the row whose
            // menu is shown.
            owner.likeView.menuLayout = null;
            owner.notifyDataSetChanged();
        }
    }
}
