/*
 * Broadcast receiver that ends the feedback flow started by FeedbackSubmitClickListener. It does
 * not read the intent, so any broadcast it receives counts as success: the indicator is hidden,
 * the send area is re-enabled, and the screen closes.
 */
package cn.zendalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Hears UploadService's DONE_UPLOAD_LOG_ACTION: the feedback was sent, so the screen closes.
 */
final class FeedbackUploadReceiver extends BroadcastReceiver {
    FeedbackUploadReceiver(MyFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.loadingIndicator.setVisibility(View.GONE);
        activity.rightLayout.setClickable(true);
        Toast.makeText(activity, "反馈成功，谢谢您的支持", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    final MyFeedbackActivity activity;
}
