/*
 * Receives download broadcasts and mirrors them into the accompaniment station list. Progress
 * broadcasts update the row's status button directly when the row is on screen, and update the
 * adapter's stored progress either way. Other broadcasts reload the item through the database
 * helper. Broadcasts are dropped while the activity is finishing, before the adapter exists,
 * without an id, or for ids the adapter does not hold.
 */
package cn.zendalia.views;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.zendalia.R;
import cn.zendalia.data.OrmHelper;
import cn.zendalia.model.LocalAccompInfo;

import com.duowan.mktv.activity.BaseActivity;
import com.duowan.mktv.utils.Logger;

final class DownloadProgressReceiver extends BroadcastReceiver {
    final AccomStationView stationView;

    DownloadProgressReceiver(AccomStationView accomStationView) {
        stationView = accomStationView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The "url" extra serves as the item key for every lookup below; a missing LIST_POSITION
        // defaults to -1.
        String accomId = intent.getStringExtra("url");
        int position = intent.getIntExtra("LIST_POSITION", -1);
        int progress = intent.getIntExtra("progress", 0);
        int max = intent.getIntExtra("max", 0);
        Logger.verbose("", "AccomStationView progress : " + progress + ", max : " + max);
        int start = stationView.listView.getFirstVisiblePosition();
        int end = stationView.listView.getLastVisiblePosition();
        if (((Activity) stationView.getContext()).isFinishing()
                || stationView.adapter == null
                || TextUtils.isEmpty(accomId)) {
            return;
        }
        OrmHelper helper = ((BaseActivity) stationView.getContext()).getHelper();
        if (helper == null
                || stationView.adapter.getLocalAccompInfo(accomId) == null)
            return;
        // Progress with a positive max maps to status 4 when complete and 2 otherwise. Any other
        // action reloads the item through onAccompUpdated.
        if ("cn.zendalia.service.DownloadService.PROGRESS_ACTION".equals(action) && max > 0) {
            int status;
            if (progress == max) {
                status = 4;
            } else {
                status = 2;
            }
            // getChildAt counts from the first visible row, so with start 3 and end 8 a position
            // of 5 reads child 2.
            if (position >= start && position <= end) {
                View child = stationView.listView.getChildAt(position - start);
                AccompStatusButton button = (AccompStatusButton) child
                        .findViewById(R.id.accomp_status_button);
                LocalAccompInfo info = button.getInfo();
                if (info != null) {
                    // A row in progress is no longer temporary, as in AccompAdapter.updateProgress.
                    if (info.isTmp()) {
                        info.cid = 1;
                    }
                    info.progress = progress;
                    info.max = max;
                    info.status = status;
                    // The button is rebound with the changed object before the adapter receives
                    // the same values.
                    button.bind(info);
                    stationView.adapter.updateProgress(accomId, progress, max, status);
                }
            } else {
                // Off-screen rows have no view to bind, so only the adapter's copy is updated.
                stationView.adapter.updateProgress(accomId, progress, max, status);
            }
        } else {
            AccomStationView.onAccompUpdated(stationView, accomId, helper);
        }
    }
}
