/*
 * Routes a tap on a notice row by the message type the adapter reports for that position. Type 1
 * opens achievements, 2 the logged-in user's fans, 3 the song choice dialog and 4 the praise list;
 * other types only hide the panel.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.zendalia.data.LoginManager;
import cn.zendalia.model.NoticeInfo;

final class NoticeItemClickListener implements AdapterView.OnItemClickListener {

	final MyNoticeActivity activity;

	NoticeItemClickListener(MyNoticeActivity myNoticeActivity) {
		activity = myNoticeActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The notice panel is hidden before routing, even when the type matches no case.
		activity.noticeLayout.setVisibility(View.GONE);
		// The cast assumes the list is backed by a NoticeLoadMoreAdapter; any other adapter would
		// throw ClassCastException.
		NoticeLoadMoreAdapter adapter = (NoticeLoadMoreAdapter) parent
				.getAdapter();
		NoticeInfo info = adapter.getNotice(position);
		int msg_type = adapter.getMsgType(position);
		Intent intent;
		switch (msg_type) {
		case 1:
			intent = new Intent(activity.getContext(),
					MyAchievementActivity.class);
			activity.getContext().startActivity(intent);
			break;
		case 2:
			intent = new Intent(activity.getContext(), MyFansActivity.class);
			intent.putExtra("uid", LoginManager.getLoginUid());
			activity.getContext().startActivity(intent);
			break;
		case 3:
			// A notice with an empty song id opens no dialog.
			if (!TextUtils.isEmpty(info.song_id)) {
				MyNoticeActivity.showCategoryDialog(activity, info);
			}
			break;
		case 4:
			intent = new Intent(activity.getContext(), SingerPraiseActivity.class);
			intent.putExtra("uid", LoginManager.getLoginUid());
			intent.putExtra("flag", 32);
			activity.getContext().startActivity(intent);
			break;
		default:
			break;
		}
	}
}
