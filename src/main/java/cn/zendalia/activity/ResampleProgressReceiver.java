/*
 * Mirrors the resample service's broadcasts in the local audio list. A progress broadcast affects
 * each item whose location matches either the original path or the resampled path. It marks the
 * item not resampled, stores the progress in flags and sets resampleProgress to 1. A complete
 * broadcast marks matching items resampled, moves their location and sets resampleProgress to 2.
 * The adapter is then told to redraw.
 */
package cn.zendalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;

final class ResampleProgressReceiver extends BroadcastReceiver {
    final LocalAudioListActivity activity;

    ResampleProgressReceiver(LocalAudioListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        LocalMediaFileInfo item;
        String action = intent.getAction();
        
        // Both paths are compared with each item's location, so an item matches whether it still
        // points at the original file or already at the resampled one.
        String exLocalAccPath = intent.getStringExtra("exLocalAccPath");

        String exResampledAccPath = intent.getStringExtra("exResampledAccPath");

        if (action.equals("com.zendalia.servoce.ResampleService.actionProgress")) {
            int progress = intent.getIntExtra("exResampleProgress", 0);
            // With an empty list the loop is skipped but the adapter is still notified; the
            // complete branch returns early instead.
            if (activity.audioItems.size() > 0) {
                Iterator<LocalMediaFileInfo> iterator = activity.audioItems.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    item = iterator.next();
                    if (item.location.equals(exLocalAccPath) || item.location.equals(exResampledAccPath)) {
                        item.isResampled = false;
                        // The progress value goes into flags, while resampleProgress only records
                        // that progress broadcasts are arriving.
                        item.flags = progress;
                        item.resampleProgress = 1;
                    }
                }
            }

            activity.adapter.notifyDataSetChanged();
        } else if (action.equals("com.zendalia.servoce.ResampleService.actionComplete")) {
            // This reads the same extra as exResampledAccPath, so matching items take that path as
            // their new location.
            String resampledPath = intent.getStringExtra("exResampledAccPath");

            if (activity.audioItems.size() <= 0) {
                return;
            }

            Iterator<LocalMediaFileInfo> iterator = activity.audioItems.iterator();

            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }

                item = iterator.next();
                if (item.location.equals(exLocalAccPath) || item.location.equals(exResampledAccPath)) {
                    item.isResampled = true;
                    // The location moves to the resampled file and the original is kept in
                    // resampledLocation, as the scan of the list does; 2 marks done.
                    item.resampledLocation = item.location;
                    item.location = resampledPath;
                    item.resampleProgress = 2;

                }
            }

            activity.adapter.notifyDataSetChanged();
        }
    }
}
