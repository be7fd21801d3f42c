/*
 * Keeps the accompaniment search list in step with download broadcasts. Each broadcast carries a
 * url, a list position, and progress and max counts. The broadcast is acted on only when the
 * activity is not finishing, the adapter exists, the url is non-empty, the helper is available and
 * the adapter knows that url. A progress broadcast with a positive max then updates the adapter
 * record, and also the status button when the row is on screen. Any other broadcast reloads the
 * local entry for that url through the database helper.
 */
package cn.zendalia.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.zendalia.R;
import cn.zendalia.data.OrmHelper;
import cn.zendalia.model.LocalAccompInfo;
import cn.zendalia.views.AccompStatusButton;

import com.duowan.mktv.activity.BaseActivity;
import com.duowan.mktv.utils.Logger;

final class AccompSearchReceiver extends BroadcastReceiver {
    final AccompSearchActivity activity;
    
    AccompSearchReceiver(AccompSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        
        String url = intent.getStringExtra("url");
        // A missing position gives -1, which is never inside the visible range, so only the
        // adapter is updated.
        int pos = intent.getIntExtra("LIST_POSITION", -1);
        int progress = intent.getIntExtra("progress", 0);
        int max = intent.getIntExtra("max", 0);
        
        Logger.verbose("", "AccomStationView progress : " + progress + ", max : " + max);
                
        // The first and last visible positions bound which list rows have live child views; a
        // position outside them has no child to touch.
        int mFirstPosition = activity.resultList.getFirstVisiblePosition();
        int mLastPosition = activity.resultList.getLastVisiblePosition();

        if (!((Activity) activity.getContext()).isFinishing() && activity.adapter != null && !TextUtils.isEmpty(url)) {
            OrmHelper helper = ((BaseActivity) activity.getContext()).getHelper();
            if (helper != null && activity.adapter.findLocalAccomp(url) != null) {
                if ("cn.zendalia.service.DownloadService.PROGRESS_ACTION".equals(action) && max > 0) {
                    // Status is 4 once progress equals max and 2 before it, so 100 of 100 gives 4
                    // and 40 of 100 gives 2.
                    int status = progress == max ? 4 : 2;
                    if (pos >= mFirstPosition && pos <= mLastPosition) {
                        // getChildAt takes an index among the visible children, so position 7 with
                        // first visible position 5 reads child 2.
                        AccompStatusButton button = (AccompStatusButton) activity.resultList.getChildAt(pos
                                - mFirstPosition).findViewById(R.id.accomp_status_button);

                        LocalAccompInfo info = button.getInfo();
                        if (info != null) {
                            info.progress = progress;
                            info.max = max;
                            info.status = status;
                            button.bind(info);
                            activity.adapter.updateProgress(url, progress, max, status);
                        }
                    } else {
                        // An off-screen row changes only in the adapter's data, so it shows the
                        // new state when it is bound again.
                        activity.adapter.updateProgress(url, progress, max, status);
                    }
                } else {
                    // This branch also runs for a progress action whose max is zero or below.
                    AccompSearchActivity.refreshLocalAccomp(activity, url, helper);
                }
            }
        }
    }
}
