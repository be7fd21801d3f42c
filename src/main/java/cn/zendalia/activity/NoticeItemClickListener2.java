/*
 * Click handler for the sender icon in each notice row. For notice types 2, 3 and 4 it opens
 * PersonalHomePageActivity for the sender; other types do nothing.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;

import cn.zendalia.model.NoticeInfo;

final class NoticeItemClickListener2 implements android.view.View.OnClickListener {

    NoticeItemClickListener2(NoticeListAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View view) {
            // The tag is the NoticeInfo that NoticeListAdapter.getView puts on the icon each time
            // the row is bound. A non-numeric msg_type or msg_sender throws NumberFormatException.
            NoticeInfo notice = (NoticeInfo) view.getTag();
            int msgType = Integer.parseInt(notice.msg_type);
            String sender = notice.msg_sender;
            if(msgType == 2 || msgType == 3 || msgType == 4) {

                Intent intent = new Intent(adapter.activity.getContext(), PersonalHomePageActivity.class);
                long uid = Long.parseLong(sender);
                intent.putExtra("UID", uid);
                adapter.activity.getContext().startActivity(intent);
            }

    }

    final NoticeListAdapter adapter;
}
