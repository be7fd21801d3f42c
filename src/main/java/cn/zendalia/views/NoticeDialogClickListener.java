/*
 * Handles the two choices of the dialog shown for a comment notice. Item 0 plays the commented
 * recording and item 1 opens a reply or comment screen. Which target is used depends on whether
 * replyContent is non-empty. A reply points at the song owner and the original comment. A plain
 * comment concerns a song of the logged-in user. Each successful branch returns after starting its
 * activity. A NumberFormatException falls through to an error toast and log, and any other item
 * returns silently.
 */
package cn.zendalia.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import cn.zendalia.KtvApp;
import cn.zendalia.activity.MyCommentActivity;
import cn.zendalia.activity.MyCommentResponseActivity;
import cn.zendalia.activity.RecordPlayActivity;
import cn.zendalia.data.LoginManager;
import cn.zendalia.model.NoticeInfo;

import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.ToastUtils;

final class NoticeDialogClickListener implements DialogInterface.OnClickListener {
	final MyNoticeView view;
	private final NoticeInfo info;

	NoticeDialogClickListener( MyNoticeView view, NoticeInfo moreCommentInfo ) {
		this.view = view;
		info = moreCommentInfo;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which ) {
		Logger.verbose( this, info.toString() );
		switch( which ) {
		case 0:// 听
			try {
				// For a reply the song belongs to its owner; otherwise the commented song is the
				// logged-in user's own, so that uid is the singer.
				String tmid = "";
				if( !TextUtils.isEmpty( info.replyContent ) ) {
					tmid = info.song_owner_id;
				} else {
					tmid = LoginManager.getLoginUid();
				}
				Intent intent = new Intent( view.getContext(), RecordPlayActivity.class );
				// Both ids must parse as long; a failure skips to the catch and leaves the switch
				// through break.
				intent.putExtra( "SingerID", Long.parseLong( tmid ) );
				intent.putExtra( "SongID", Long.parseLong( info.song_id ) );

				view.getContext().startActivity( intent );
				return;
			} catch ( NumberFormatException e ) {
			}
			// Reached only after a NumberFormatException, because the success path has already
			// returned.
			break;
		case 1:// 回复or评论
			try {
				if( !TextUtils.isEmpty( info.replyContent ) ) {
					// 回复演唱者的评论
					Intent intent = new Intent( view.getContext(), MyCommentResponseActivity.class );
					// The reply screen receives the original comment's id, time, text and reviewer
					// details so it can show what is being answered.
					intent.putExtra( "singerId", Long.parseLong( info.song_owner_id ) );
					intent.putExtra( "reviewerId", info.msg_sender );
					intent.putExtra( "songId", Long.parseLong( info.song_id ) );
					intent.putExtra( "commentId", info.comment_id );
					intent.putExtra( "time", info.create_time );
					intent.putExtra( "content", info.commentContent );
					intent.putExtra( "url", info.reviewer_icon );
					intent.putExtra( "nick", info.reviewer_nick );
					intent.putExtra( "comment_or_response", "response" );
					view.getContext().startActivity( intent );
					return;
				} else {
					// 进入评论演唱者的界面
					Intent intent = new Intent( KtvApp.instance, MyCommentActivity.class );
					// The singer is the logged-in user, whose uid must be numeric.
					intent.putExtra( "singerId", Long.parseLong( LoginManager.getLoginUid() ) );
					intent.putExtra( "songId", Long.parseLong( info.song_id ) );
					intent.putExtra( "comment_or_response", "comment" );
					view.getContext().startActivity( intent );
					return;
				}
			} catch ( NumberFormatException e ) {
			}
			break;
		default:
			return;
		}
		// Only the two break paths reach here, so the message always follows a number parse
		// failure.
		ToastUtils.showToast( "应用程序错误：缺少参数", Toast.LENGTH_SHORT, null );
		Logger.error( this, "NumberFormatException happens" );
	}

}
