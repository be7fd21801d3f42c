package cn.zendalia.views;

import android.content.Intent;
import android.view.View;

import cn.zendalia.activity.EditLikeSongActivity;
import cn.zendalia.activity.RecordPlayActivity;
import cn.zendalia.data.LoginManager;
import cn.zendalia.model.LoveSongList;

import com.duowan.mktv.utils.DialogUtil;
import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.ToastUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Opens EditLikeSongActivity for the list on the current pager page. flag tells it which list is
 * sent: 1 latest-played, 2 downloads, 3 liked.
 */
final class EditSongClickListener implements android.view.View.OnClickListener {
    final SongRecordView view;

    EditSongClickListener(SongRecordView songrecordview) {
        super();
        view = songrecordview;
    }

    public final void onClick(View view1) {
        // Only the liked list requires login. The other pages can be edited while logged out.
        if (!LoginManager.isLoggedIn() && view.getCurrentView() instanceof MyLikeView) {
            DialogUtil.showLoginRequiredDialog(view.getContext());
        } else {
            View view2 = ((SongRecordPagerAdapter) view.pager.getAdapter())
                    .getPageView(view.pager.getCurrentItem());
            Intent intent = new Intent(view.getContext(),
                    EditLikeSongActivity.class);
            if (view2 instanceof MyLikeView) {
                String s = "Current is MyLikeView";
                Logger.verbose(this, s);
                // A null list shows a toast and stops, so the editor is never opened without data.
                if (((MyLikeView) view2).getAdapter() == null) {
                    String s1 = "\u5f53\u524d\u5217\u8868\u4e3a\u7a7a\uff0c\u65e0\u9700\u7f16\u8f91";
                    byte byte0 = 0;
                    ToastUtils.showToast(s1, byte0, null);
                    return;
                } else {
                    List<LoveSongList> list = ((MyLikeView) view2).getAdapter()
                            .getSongList();
                    intent.putExtra("flag", 3);
                    intent.putExtra("data", ((java.io.Serializable) (list)));
                }
            } else if (view2 instanceof MyLatestPlayView) {
                if (((MyLatestPlayView) view2).getAdapter() == null) {
                    ToastUtils.showToast("\u5f53\u524d\u5217\u8868\u4e3a\u7a7a\uff0c\u65e0\u9700\u7f16\u8f91", 0,
                            null);
                    return;
                }
                java.io.Serializable serializable = (Serializable) ((MyLatestPlayView) view2)
                        .getAdapter().getPlays();
                intent.putExtra("data", serializable);
                intent.putExtra("flag", 1);
                String s2 = "Current is MyLastestPlayView";
                Logger.verbose(this, s2);
            } else if (view2 instanceof MyDownloadView) {
                if (((MyDownloadView) view2).getAdapter() == null) {
                    ToastUtils.showToast("\u5f53\u524d\u5217\u8868\u4e3a\u7a7a\uff0c\u65e0\u9700\u7f16\u8f91", 0,
                            null);
                    return;
                }
                java.io.Serializable serializable1 = (Serializable) ((MyDownloadView) view2)
                        .getAdapter().getDownloads();
                intent.putExtra("data", serializable1);
                intent.putExtra("flag", 2);
                String s3 = "Current is MyDownloadView";
                Logger.verbose(this, s3);
            }
            // Request code 48 is the value the result handler must match. The cast requires the
            // host to be a RecordPlayActivity.
            byte byte1 = 48;
            ((RecordPlayActivity) view.getContext())
                    .startActivityForResult(intent, byte1);
        }
    }
}
