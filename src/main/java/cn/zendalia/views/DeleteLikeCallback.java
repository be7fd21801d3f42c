/*
 * Processes the server reply to an unlike request. On result 0 it clears the care flag for the
 * song's full url in the latest-play and download stores and refreshes both panels. It also
 * unticks the play bar's like state if this song is playing, and removes the row from the adapter.
 * Any other reply shows a failure toast. The owner chain reaches the MyLikeView context, which
 * must be a RecordPlayActivity that is also a BaseActivity.
 */
package cn.zendalia.views;

import android.widget.Toast;

import cn.zendalia.KtvApp;
import cn.zendalia.activity.RecordPlayActivity;
import cn.zendalia.data.LatestPlayManager;
import cn.zendalia.data.MyDownloadManager;
import cn.zendalia.model.LatestPlay;
import cn.zendalia.model.LoveSongList;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.activity.BaseActivity;
import com.duowan.mktv.utils.CommonUtil;
import com.duowan.mktv.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class DeleteLikeCallback extends AjaxCallback {

    final DeleteConfirmListener3 owner;
    private final LoveSongList coll;

    DeleteLikeCallback(DeleteConfirmListener3 owner, LoveSongList coll) {
        this.owner = owner;
        this.coll = coll;
    }

    @Override
    public void callback(String url, Object object, AjaxStatus status) {
        JSONObject json = (JSONObject) object;
        // Transport errors are reported before the body is read, so a failed request can show both
        // that error and the failure toast.
        KtvApi.showRequestError(status);
        try {
            // A null body goes to the failure branch. A body without "result" throws
            // JSONException, which is only printed, and the list stays unchanged.
            if (json != null && json.getInt("result") == 0) {
                LatestPlayManager.setLatestPlayCare(
                        ((BaseActivity) owner.owner.owner.likeView.getContext()).getHelper(),
                        CommonUtil.withStaticHost(coll.save_path), false);
                MyDownloadManager.careMyDownload(((BaseActivity) owner.owner.owner.likeView.getContext()).getHelper(),
                        CommonUtil.withStaticHost(coll.save_path), false);
                ((RecordPlayActivity) owner.owner.owner.likeView.getContext()).setDownloadDisplay(true);
                ((RecordPlayActivity) owner.owner.owner.likeView.getContext()).setLatestPlayDisplay(true);
                LatestPlay playing = KtvApp.getPlayingSong();
                if (playing != null) {
                    String url1 = CommonUtil.withStaticHost(playing.songurl);
                    // Both urls go through withStaticHost, so a relative save_path and the playing
                    // song's url are compared in the same form.
                    if (CommonUtil.withStaticHost(coll.save_path).equals(url1)) {
                        ((RecordPlayActivity) owner.owner.owner.likeView.getContext()).getPlayBar()
                                .setLiked(false);
                    }
                }
                owner.owner.owner.removeSong(coll);
                // The song is also removed from the audio service, by singer id and song id, only
                // when that service exists and its getProgress returns 64.
                if(KtvApp.getAudioService() != null &&KtvApp.getAudioService().getProgress() == 64){
                    KtvApp.getAudioService().removeSongById(coll.singer_id, coll.song_id);
                }
                ToastUtils.showToast("删除成功", Toast.LENGTH_SHORT, null);
            } else {
                ToastUtils.showToast("删除喜欢失败，请稍后重试", Toast.LENGTH_SHORT, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
