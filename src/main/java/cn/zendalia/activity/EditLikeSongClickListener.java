/*
 * Opens EditLikeSongActivity for the current singer's opuses. A logged-out user gets the
 * login-required dialog. A missing adapter or an empty list gets a toast instead. Otherwise the
 * intent carries the list, flag 4, and the singer name, uid and song count, which are read from
 * static fields on SingerOpusListActivity.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.zendalia.data.LoginManager;
import cn.zendalia.model.OpusListData;

import com.duowan.mktv.utils.DialogUtil;
import com.duowan.mktv.utils.ToastUtils;

import java.io.Serializable;
import java.util.List;

final class EditLikeSongClickListener implements View.OnClickListener {
    EditLikeSongClickListener(SingerOpusListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!LoginManager.isLoggedIn()) {
            DialogUtil.showLoginRequiredDialog(activity.getContext());
        } else {
            Intent intent = new Intent(activity.getContext(), EditLikeSongActivity.class);
            // The list's adapter is cast to SingerOpusPagedAdapter. A null adapter passes the cast
            // and is caught by the first test; an adapter of any other type throws
            // ClassCastException.
            if (((SingerOpusPagedAdapter) activity.listView.getAdapter()) == null || ((SingerOpusPagedAdapter) activity.listView
                    .getAdapter()).getOpusList() == null
                    || ((SingerOpusPagedAdapter) activity.listView.getAdapter()).getOpusList().size() == 0) {
                ToastUtils.showToast("\u5F53\u524D\u5217\u8868\u6CA1\u6709\u6B4C\u66F2\uFF0C\u4E0D\u9700\u8981\u7F16\u8F91", Toast.LENGTH_SHORT, null);
            } else {
                List<OpusListData> opuslist = ((SingerOpusPagedAdapter) activity.listView.getAdapter()).getOpusList();
                intent.putExtra("flag", 4);
                intent.putExtra("singer_name", SingerOpusListActivity.singerName);
                intent.putExtra("singer_uid", SingerOpusListActivity.singerUid);
                // The list object itself goes in as a Serializable extra, so its runtime class
                // must implement Serializable or this cast throws.
                intent.putExtra("data", (Serializable) opuslist);
                intent.putExtra("song_count", SingerOpusListActivity.songCount);
                activity.startActivity(intent);
                return;
            }
        }
    }

    private final SingerOpusListActivity activity;
}
