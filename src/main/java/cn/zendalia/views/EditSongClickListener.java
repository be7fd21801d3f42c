/*
 * Opens EditLikeSongActivity for whichever page the SongRecordView pager is showing. That page's
 * list goes in a Serializable "data" extra, and a "flag" extra tells which kind it is: 1 for
 * MyLatestPlayView's plays, 2 for MyDownloadView's downloads and 3 for MyLikeView's song list.
 * When the page's adapter is null, a toast with a fixed message is shown and nothing is opened.
 * The activity is started for a result with request code 48, so the hosting RecordPlayActivity
 * receives the outcome.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.zendalia.activity.EditLikeSongActivity;
import cn.zendalia.activity.RecordPlayActivity;
import cn.zendalia.data.LoginManager;
import cn.zendalia.model.LoveSongList;

import com.duowan.mktv.utils.DialogUtil;
import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.ToastUtils;

import java.io.Serializable;
import java.util.List;

final class EditSongClickListener implements android.view.View.OnClickListener {
    final SongRecordView view;

    EditSongClickListener(SongRecordView recordView) {
        super();
        view = recordView;
    }

    public final void onClick(View v) {
        // A guest is sent to the login dialog only when the current view is a MyLikeView; a
        // logged-in user, or a guest on any other page, goes on to build the intent.
        if (!LoginManager.isLoggedIn() && view.getCurrentView() instanceof MyLikeView) {
            DialogUtil.showLoginRequiredDialog(view.getContext());
        } else {
            View page = ((SongRecordPagerAdapter) view.pager.getAdapter())
                    .getPageView(view.pager.getCurrentItem());
            Intent intent = new Intent(view.getContext(),
                    EditLikeSongActivity.class);
            if (page instanceof MyLikeView) {
                Logger.verbose(this, "Current is MyLikeView");
                if (((MyLikeView) page).getAdapter() == null) {
                    String message = "\u5f53\u524d\u5217\u8868\u4e3a\u7a7a\uff0c\u65e0\u9700\u7f16\u8f91";
                    ToastUtils.showToast(message, Toast.LENGTH_SHORT, null);
                    return;
                } else {
                    List<LoveSongList> list = ((MyLikeView) page).getAdapter()
                            .getSongList();
                    intent.putExtra("flag", 3);
                    intent.putExtra("data", ((java.io.Serializable) (list)));
                }
            } else if (page instanceof MyLatestPlayView) {
                if (((MyLatestPlayView) page).getAdapter() == null) {
                    ToastUtils.showToast("\u5f53\u524d\u5217\u8868\u4e3a\u7a7a\uff0c\u65e0\u9700\u7f16\u8f91", Toast.LENGTH_SHORT,
                            null);
                    return;
                }
                intent.putExtra("data", (Serializable) ((MyLatestPlayView) page)
                        .getAdapter().getPlays());
                intent.putExtra("flag", 1);
                Logger.verbose(this, "Current is MyLastestPlayView");
            } else if (page instanceof MyDownloadView) {
                if (((MyDownloadView) page).getAdapter() == null) {
                    ToastUtils.showToast("\u5f53\u524d\u5217\u8868\u4e3a\u7a7a\uff0c\u65e0\u9700\u7f16\u8f91", Toast.LENGTH_SHORT,
                            null);
                    return;
                }
                intent.putExtra("data", (Serializable) ((MyDownloadView) page)
                        .getAdapter().getDownloads());
                intent.putExtra("flag", 2);
                Logger.verbose(this, "Current is MyDownloadView");
            }
            ((RecordPlayActivity) view.getContext())
                    .startActivityForResult(intent, 48);
        }
    }
}
