/*
 * Opens the sender's personal home page when a notice avatar is tapped. The NoticeInfo comes from
 * the avatar's tag, which NoticeListAdapter.getView sets. Types 2, 3 and 4 all launch the page
 * with the sender id as "UID". Any other type does nothing.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.view.View;

import cn.zendalia.activity.PersonalHomePageActivity;
import cn.zendalia.model.NoticeInfo;

final class NoticeAvatarClickListener implements View.OnClickListener {
	final NoticeListAdapter adapter;

	NoticeAvatarClickListener(NoticeListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick( View v ) {
		NoticeInfo notice = (NoticeInfo) v.getTag();
		// parseInt throws NumberFormatException when msg_type is not a number.
		final int type = Integer.parseInt(notice.msg_type);

		switch (type) {
		case 2: {// 关注
			String memberId = notice.msg_sender;
			Intent intent = new Intent(adapter.view.getContext(),
					PersonalHomePageActivity.class);
			// msg_sender must be numeric or parseLong throws.
			intent.putExtra("UID", Long.parseLong(memberId));
			adapter.view.getContext().startActivity(intent);
			break;
		}
		case 3: // 评论
		case 4: {// 赞
			String userId = notice.msg_sender;
			Intent intent = new Intent(adapter.view.getContext(),
					PersonalHomePageActivity.class);
			intent.putExtra("UID", Long.parseLong(userId));
			adapter.view.getContext().startActivity(intent);
			break;
		}
		}
	}
}
