/*
 * Feeds notice rows to a list. Each row shows the sender nick, time and an icon, plus text that
 * depends on the notice type. NoticeLoadMoreAdapter wraps this adapter and appends further pages
 * through addNotice. One shared NoticeItemClickListener2 is attached to every row icon and reads
 * the notice that getView stores in the icon's tag.
 */
package cn.zendalia.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.data.LoginManager;
import cn.zendalia.model.NoticeInfo;

import com.duowan.mktv.utils.EmojiUtil;
import com.duowan.mktv.widget.RoundCornerView;

import java.util.List;

public final class NoticeListAdapter extends BaseAdapter {
    public NoticeListAdapter(MyNoticeActivity activity, Context context, List notices) {
        super();
        this.notices = null;
        this.itemClickListener = new NoticeItemClickListener2(this);
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.notices = notices;
    }

    /**
     * Each call notifies the list, so appending a page of n notices triggers n refreshes.
     */
    public final void addNotice(NoticeInfo notice) {
        this.notices.add(notice);
        this.notifyDataSetChanged();
    }

    public final int getCount() {
        return this.notices.size();
    }

    public final Object getItem(int position) {
        return this.notices.get(position);
    }

    /**
     * The id is just the position, so ids shift when rows are inserted before it.
     */
    public final long getItemId(int position) {
        return (long) position;
    }

    /**
     * These helpers parse the stored strings on every call and throw NumberFormatException for
     * non-numeric values.
     */
    public final long getSenderId(int position) {
        return Long.parseLong(this.notices.get(position).msg_sender);
    }

    public final int getMsgType(int position) {
        return Integer.parseInt(this.notices.get(position).msg_type);
    }

    public final NoticeInfo getNotice(int position) {
        return this.notices.get(position);
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        NoticeViewHolder holder;
        // A new row is inflated and its views are cached in a NoticeViewHolder only once. Recycled
        // rows reuse the holder from their tag.
        if(convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_notice, (ViewGroup) null);
            holder = new NoticeViewHolder(this, (byte) 0);
            holder.title = (TextView) convertView.findViewById(R.id.text_title);
            holder.noticeText = (TextView) convertView.findViewById(R.id.text_notice);
            holder.time = (TextView) convertView.findViewById(R.id.text_time);
            holder.icon = (RoundCornerView) convertView.findViewById(R.id.singer_icon);
            holder.gotoArrow = (ImageView) convertView.findViewById(R.id.goto_arrow);
            holder.commentContent = (TextView) convertView.findViewById(R.id.commentContent);
            holder.arrow = convertView.findViewById(R.id.arrow);
            holder.icon.setOnClickListener(this.itemClickListener);
            convertView.setTag(holder);
        } else {
            holder = (NoticeViewHolder) convertView.getTag();
        }

        // Background, arrow and placeholder icon are reset on every bind, so a recycled row does
        // not keep the previous notice's state.
        convertView.setBackgroundResource(R.drawable.notice_list_selector);
        holder.gotoArrow.setVisibility(View.VISIBLE);
        holder.icon.setImageResource(R.drawable.o_blank_head3);
        NoticeInfo notice = (NoticeInfo) this.notices.get(position);
        holder.time.setText(notice.msg_time);
        holder.title.setText(notice.sender_nick);
        int msgType = Integer.parseInt(notice.msg_type);
        String senderIcon = notice.sender_icon;
        // Type 1 uses a bundled image; every other type loads sender_icon into the icon.
        if(msgType == 1) {
            holder.icon.setImageBitmap(BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.o_blank_sing2));
        } else {
            holder.icon.loadImage(position, convertView, parent, senderIcon);
        }

        // Type 3 with a non-empty replyContent shows the reply as the main text and the replied-to
        // comment below it. Type 3 without one shows msg_content with emoji replaced. All other
        // types show msg_content as plain text.
        if(msgType == 3) {
            if(!TextUtils.isEmpty(notice.replyContent)) {
                holder.arrow.setVisibility(View.VISIBLE);
                holder.commentContent.setVisibility(View.VISIBLE);
                this.activity.getContext();
                CharSequence reply = EmojiUtil.replaceWithEmoji(notice.replyContent);
                holder.noticeText.setText(reply);
                this.activity.getContext();
                CharSequence comment = EmojiUtil.replaceWithEmoji(notice.commentContent);
                // The prefix on the quoted comment depends on whether the logged-in uid equals the
                // notice's reviewer_id.
                if(LoginManager.getLoginUid().equals(notice.reviewer_id)) {
                    holder.commentContent.setText("回复了我的评论 ：" + comment);
                } else {
                    holder.commentContent.setText("回复了评论 ：" + comment);
                }
            } else {
                holder.commentContent.setVisibility(View.GONE);
                holder.arrow.setVisibility(View.GONE);
                this.activity.getContext();
                CharSequence content = EmojiUtil.replaceWithEmoji(notice.msg_content);
                holder.noticeText.setText(content);
            }
        } else {
            holder.commentContent.setVisibility(View.GONE);
            holder.arrow.setVisibility(View.GONE);
            holder.noticeText.setText(notice.msg_content);
        }

        // Set on every bind, so a click on a recycled icon yields the notice now shown in that
        // row.
        holder.icon.setTag(notice);
        return convertView;
    }

    final MyNoticeActivity activity;
    private LayoutInflater inflater;
    private List<NoticeInfo> notices;
    private View.OnClickListener itemClickListener;
}
