package cn.zendalia.activity;

import android.view.View;

/**
 * The feedback screen's cancel area: closes the screen without sending.
 */
final class FeedbackCloseClickListener implements View.OnClickListener {
    FeedbackCloseClickListener(MyFeedbackActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // This closes without sending, and any typed text is discarded with the screen.
        activity.finish();
    }

    final MyFeedbackActivity activity;
}
