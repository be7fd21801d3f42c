/*
 * Receives upload service broadcasts for MyRecordView. An error action reloads the view and shows
 * a dialog whose message matches the result code. An unknown or missing code, read as -1, keeps
 * the generic upload error string. Any other broadcast must be a valid progress update, or the
 * view simply reloads. Valid progress always updates the adapter. When the row is on screen, its
 * upload button is also updated at once.
 */
package cn.zendalia.views;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.zendalia.R;
import cn.zendalia.model.LocalAccompInfo;

import com.duowan.mktv.utils.Logger;

final class UploadStatusReceiver extends BroadcastReceiver {
	final MyRecordView view;

	UploadStatusReceiver( MyRecordView view ) {
		this.view = view;
	}

	@Override
	public final void onReceive( Context context, Intent intent ) {
		String action = intent.getAction();
		if( action.equals( "cn.zendalia.service.UploadService.ERROR_ACTION" ) ) {
			view.reload();

			// 提示上传失败
			final int result = intent.getIntExtra( "result", -1 );
			// Codes 1, 2, 3, 4 and 11 replace this default with a specific failure text.
			String msg = view.getResources().getString( R.string.str_upload_error );
			switch( result ) {
			case 1:// 上传的文件超过10M
				msg = "上传失败：上传的文件超过10M";
				break;
			case 2:// 用户空间已满
				msg = "上传失败：用户空间已满";
				break;
			case 3:// 添加数据记录失败
				msg = "上传失败：添加数据记录失败";
				break;
			case 4:// 文件小于100kb
				msg = "上传失败：文件小于100kb";
				break;
			case 11:// 上传接口报导常
				msg = "上传失败：上传接口报导常";
				break;
			}

			new AlertDialog.Builder( view.getContext() ).setTitle( R.string.err_title ).setMessage( msg ).setPositiveButton( R.string.str_ok, new UploadErrorDismissListener(this) ).create().show();
		} else {

			final String path = intent.getStringExtra( "path" );// 文件存储路径
			final int position = intent.getIntExtra( "list_position", -1 );// 列表位置
			final int progress = intent.getIntExtra( "progress", 0 );// 上传的当前进度
			final int max = intent.getIntExtra( "max", 0 );// 上传的总进度

			final int first = view.listView.getFirstVisiblePosition();
			final int last = view.listView.getLastVisiblePosition();

			Logger.verbose( "", "Intent is [ " + "action : " + action + ", position : " + position + ", progress : " + progress + ", max : " + max + "]" );

			// A wrong action, empty path, missing adapter or progress above max cannot be shown as
			// progress, so the list reloads.
			if( ( !"cn.zendalia.service.UploadService.PROGRESS_ACTION".equals( action ) ) || ( TextUtils.isEmpty( path ) ) || ( view.adapter == null ) || ( progress > max ) ) {
				view.reload();
				return;
			}
			// An off-screen row has no child view; only the adapter's delayed update records the
			// progress.
			if( ( position < first ) || ( position > last ) ) {
				view.adapter.updateProgress( path, progress, max );
				return;
			}

			// Child views are indexed from the first visible row; for example first = 5 and
			// position = 7 give child 2.
			UploadButton button = ( UploadButton ) view.listView.getChildAt( position - first ).findViewById( R.id.upload_button );
			LocalAccompInfo info = button.getInfo();

			info.progress = progress;
			info.max = max;
			info.status = 7;
			button.updateStatus( info );

			// The adapter is updated too, so the row keeps the progress after it scrolls away and
			// is rebound.
			view.adapter.updateProgress( path, progress, max );
		}
	}
}
