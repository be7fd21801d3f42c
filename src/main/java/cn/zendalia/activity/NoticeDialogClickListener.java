/*
 * Acts on the choice made in the dialog shown for a song notice: item 0 opens RecordPlayActivity
 * for the song, and item 1 opens either the reply thread or the song's comment list. Whether the
 * notice has replyContent decides whose song it is: with a reply it is the song owner's, without
 * one it is the logged-in user's. Ids stored as strings are parsed to long here. A parse failure
 * is caught and reported with a toast instead of starting an activity.
 */
package cn.zendalia.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import cn.zendalia.KtvApp;
import cn.zendalia.data.LoginManager;
import cn.zendalia.model.NoticeInfo;
import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.ToastUtils;

final class NoticeDialogClickListener implements
		DialogInterface.OnClickListener {
	final MyNoticeActivity activity;
	private final NoticeInfo notice;

	NoticeDialogClickListener(MyNoticeActivity myNoticeActivity,
			NoticeInfo noticeinfo) {
		activity = myNoticeActivity;
		notice = noticeinfo;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Logger.verbose(this, notice.toString());
		try {
			Intent intent;
			// which is the index of the tapped dialog item; other indexes do nothing.
			switch (which) {
			case 0: // 点播歌曲
				String singerId;
				if (!TextUtils.isEmpty(notice.replyContent)) {
					singerId = notice.song_owner_id;
				} else {
					singerId = LoginManager.getLoginUid();
				}
				intent = new Intent(activity.getContext(),
						RecordPlayActivity.class);
				// Long.parseLong throws NumberFormatException for a null or non-numeric id such as
				// "", which the catch below turns into a toast.
				intent.putExtra("SingerID", Long.parseLong(singerId));
				intent.putExtra("SongID", Long.parseLong(notice.song_id));
				activity.getContext().startActivity(intent);
				break;
			case 1: // 查看评论
				if (!TextUtils.isEmpty(notice.replyContent)) {
					intent = new Intent(activity.getContext(),
							MyCommentResponseActivity.class);
					intent.putExtra("singerId",
							Long.parseLong(notice.song_owner_id));
					intent.putExtra("reviewerId", notice.msg_sender);
					intent.putExtra("songId", Long.parseLong(notice.song_id));
					intent.putExtra("commentId", notice.comment_id);
					intent.putExtra("time", notice.create_time);
					intent.putExtra("content", notice.commentContent);
					intent.putExtra("url", notice.reviewer_icon);
					intent.putExtra("nick", notice.reviewer_nick);
					intent.putExtra("comment_or_response", "response");
					activity.getContext().startActivity(intent);
				} else {
					// The intent is built from the application instance but still started through
					// the activity's context.
					intent = new Intent(KtvApp.instance,
							MyCommentActivity.class);
					intent.putExtra("singerId",
							Long.parseLong(LoginManager.getLoginUid()));
					intent.putExtra("songId", Long.parseLong(notice.song_id));
					intent.putExtra("comment_or_response", "comment");
					activity.getContext().startActivity(intent);
				}
				break;
			}
		} catch (NumberFormatException nfe) {
			ToastUtils.showToast("应用程序错误：缺少参数", Toast.LENGTH_SHORT, null);
			Logger.error(this, "NumberFormatException happens");
			return;
		}
	}
}
