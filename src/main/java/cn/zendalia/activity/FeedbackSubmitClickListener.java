package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.zendalia.KtvApp;
import cn.zendalia.service.UploadService;

import com.duowan.mktv.utils.Logger;

/**
 * The feedback screen's send area: the text goes to UploadService as the detail of a feedback log
 * upload; FeedbackUploadReceiver hears when it is done.
 */
final class FeedbackSubmitClickListener implements View.OnClickListener {
    FeedbackSubmitClickListener(MyFeedbackActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        String detail = activity.feedbackEditText.getText().toString().trim();
        // The text is trimmed first, so whitespace-only input counts as empty and nothing is sent.
        if (detail.length() == 0) {
            Toast.makeText(activity, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // 写一行日志, 上传的日志文件因此一定存在
        Logger.info(this, "用户反馈: " + detail);
        // Sending is disabled and the indicator shown until FeedbackUploadReceiver hears the
        // upload is done, so one tap sends only once.
        activity.rightLayout.setClickable(false);
        activity.loadingIndicator.setVisibility(View.VISIBLE);
        Intent intent = new Intent(activity, UploadService.class);
        intent.putExtra("path", KtvApp.getLogPath());
        intent.putExtra("detail", detail);
        intent.putExtra("is_feedback", true);
        // The action string tells UploadService to run the log upload.
        intent.putExtra("action", "cn.zendalia.service.UploadService.START_UPLOAD_LOG_ACTION");
        activity.startService(intent);
    }

    final MyFeedbackActivity activity;
}
