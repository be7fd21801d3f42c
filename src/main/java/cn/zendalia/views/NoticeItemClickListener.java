/*
 * Routes a tap on a notice row to a screen chosen by the notice's message type. It first hides the
 * notice layout of the host MainActivity, so the context must be a MainActivity. Type 1 opens the
 * achievements page, type 2 the user's fans, type 3 the comment dialog and type 4 the praise page.
 * Other types only hide the layout.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.zendalia.R;
import cn.zendalia.activity.MainActivity;
import cn.zendalia.activity.MyAchievementActivity;
import cn.zendalia.activity.MyFansActivity;
import cn.zendalia.activity.SingerPraiseActivity;
import cn.zendalia.data.LoginManager;
import cn.zendalia.model.NoticeInfo;

final class NoticeItemClickListener implements AdapterView.OnItemClickListener {
	final MyNoticeView view;

	NoticeItemClickListener( MyNoticeView view ) {
		this.view = view;
	}

	@Override
	public final void onItemClick( AdapterView<?> parent, View view, int position, long id ) {

		// The list position runs one ahead of the notice index, so a tap at position 3 reads
		// notice 2.
		position -= 1;

		// 让通知菜单消失
		View noticeLayout = ( ( MainActivity ) this.view.getContext() ).findViewById( R.id.notice_layout );
		noticeLayout.setVisibility( View.GONE );
		NoticeListLoader adapter = this.view.adapter;
		NoticeInfo notice = adapter.getNotice( position );
		// 消息类型
		int msgType = adapter.getMsgType( position );

		switch( msgType ) {
		case 1:
			// 系统消息：查看我的成就
			Intent intent = new Intent( this.view.getContext(), MyAchievementActivity.class );
			this.view.getContext().startActivity( intent );
			break;
		case 2:
			// 消息是新的粉丝:系统消息
			intent = new Intent( this.view.getContext(), MyFansActivity.class );
			intent.putExtra( "uid", LoginManager.getLoginUid() );
			this.view.getContext().startActivity( intent );
			break;
		case 3:
			// 消息是新的评论：系统消息
			// 如果songID为空，不播放
			if( !TextUtils.isEmpty( notice.song_id ) ) {
				MyNoticeView.showCategoryDialog( this.view, notice );
			}
			break;
		case 4:
			// 消息为新的点赞：系统消息
			intent = new Intent( this.view.getContext(), SingerPraiseActivity.class );
			intent.putExtra( "uid", LoginManager.getLoginUid() );
			// Both extras are passed for the logged-in user; the flag value is passed as given.
			intent.putExtra( "flag", 32 );
			this.view.getContext().startActivity( intent );
			break;
		}

	}
}
