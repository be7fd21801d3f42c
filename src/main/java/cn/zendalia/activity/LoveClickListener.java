/*
 * Toggles the like state of the tapped opus. A logged-in user triggers addLove when is_love is
 * false and cancelLove otherwise, with the matching callback given this listener and the opus. A
 * logged-out user gets the login dialog.
 */
package cn.zendalia.activity;

import android.view.View;

import cn.zendalia.data.LoginManager;
import cn.zendalia.model.OpusListData;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.utils.DialogUtil;

final class LoveClickListener implements View.OnClickListener {
    LoveClickListener(SingerOpusAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        adapter.activity.loading = false;
        OpusListData opus = (OpusListData) view.getTag();
        // The button is disabled before any request to block repeat taps. It comes back enabled on
        // the next getView, which both callbacks trigger. In the logged-out branch it stays
        // disabled until the list next redraws.
        view.setEnabled(false);
        if (LoginManager.isLoggedIn()) {
            if (!opus.is_love) {
                KtvApi.addLove(adapter.activity.getContext(), new AddLoveCallback(this, opus),
                        SingerOpusListActivity.singerUid, opus.song_id);
            } else {
                KtvApi.cancelLove(adapter.activity.getContext(), new CancelLoveCallback(this, opus),
                        opus.song_id);
            }
        } else {
            DialogUtil.showLoginRequiredDialog(adapter.activity.getContext());
            return;
        }
    }

    final SingerOpusAdapter adapter;
}
