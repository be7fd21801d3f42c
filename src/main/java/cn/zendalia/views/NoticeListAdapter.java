/*
 * Adapts a list of NoticeInfo to notice rows. The constructor keeps the caller's list reference,
 * so addNotice changes that same list and then notifies the view. getView reuses rows through a
 * NoticeItemHolder stored in the row's tag. On every bind it resets the background, arrow and
 * placeholder avatar before filling fields, so a recycled row keeps no earlier notice's look. The
 * text layout then depends on msg_type. Avatar taps all go to one shared
 * NoticeAvatarClickListener, which reads the notice from the avatar's tag.
 */
package cn.zendalia.views;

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

	final MyNoticeView view;

	private LayoutInflater inflater;
	/**
	 * Shared with whoever built the adapter; elements added here appear in that caller's list too.
	 */
	private List<NoticeInfo> notices = null;

	public NoticeListAdapter( MyNoticeView view, Context context, List notices ) {
		this.view = view;
		inflater = LayoutInflater.from( context );
		this.notices = notices;
	}

	/**
	 * One listener serves every row; the row's notice is told apart by the avatar tag.
	 */
	private View.OnClickListener itemClickListener = new NoticeAvatarClickListener( this );

	public final void addNotice( NoticeInfo notice ) {
		notices.add( notice );
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return notices.size();
	}

	@Override
	public final Object getItem( int position ) {
		return notices.get( position );
	}

	@Override
	public final long getItemId( int position ) {
		// The id is just the position, so it changes when notices move.
		return position;
	}

	public final long getSenderId( int pos ) {
		// msg_sender and msg_type must be numeric strings or these helpers throw
		// NumberFormatException.
		return Long.parseLong( notices.get( pos ).msg_sender );
	}

	public final int getMsgType( int pos ) {
		return Integer.parseInt( notices.get( pos ).msg_type );
	}

	public final NoticeInfo getNotice( int pos ) {
		return notices.get( pos );
	}

	@Override
	public final View getView( int position, View convertView, ViewGroup parent ) {

		NoticeItemHolder holder = null;
		if( convertView == null ) {
			// Inflated without a parent; the holder is built only for new rows and then kept in
			// the tag.
			convertView = inflater.inflate( R.layout.item_notice, null );
			holder = new NoticeItemHolder( this );
			holder.titleView = ( TextView ) convertView.findViewById( R.id.text_title );
			holder.contentView = ( TextView ) convertView.findViewById( R.id.text_notice );
			holder.timeView = ( TextView ) convertView.findViewById( R.id.text_time );
			holder.avatarView = ( RoundCornerView ) convertView.findViewById( R.id.singer_icon );
			holder.arrowIcon = ( ImageView ) convertView.findViewById( R.id.goto_arrow );

			holder.commentView = ( TextView ) convertView.findViewById( R.id.commentContent );
			holder.arrowView = convertView.findViewById( R.id.arrow );

			// 头像监听器
			holder.avatarView.setOnClickListener( itemClickListener );
			convertView.setTag( holder );
		} else {
			holder = ( NoticeItemHolder ) convertView.getTag();
		}

		// These resets run on every bind so a recycled row starts from defaults before
		// type-specific changes.
		convertView.setBackgroundResource( R.drawable.notice_list_selector );
		holder.arrowIcon.setVisibility( View.VISIBLE );
		holder.avatarView.setImageResource( R.drawable.o_blank_head3 );
		NoticeInfo notice = notices.get( position );

		holder.timeView.setText( notice.msg_time );
		holder.titleView.setText( notice.sender_nick );

		// 消息类型
		final int msgType = Integer.parseInt( notice.msg_type );
		String icon = notice.sender_icon;
		// Type 1 notices use a fixed local drawable instead of the sender icon.
		if( msgType == 1 ) {// 消息类型1的icon
			holder.avatarView.setImageBitmap( BitmapFactory.decodeResource( view.getResources(), R.drawable.o_blank_sing2 ) );
		} else {// 图片加载
			// Position, row and parent are passed along with the icon url for the image load.
			holder.avatarView.loadImage( position, convertView, parent, icon );
		}

		if( msgType == 3 ) {
			NoticeInfo m = ( NoticeInfo ) notice;
			// 只有消息为新的评论时显示评论和回复
			if( !TextUtils.isEmpty( m.replyContent ) ) {// 是回复
				holder.arrowView.setVisibility( View.VISIBLE );
				holder.commentView.setVisibility( View.VISIBLE );
				view.getContext();
				CharSequence content = EmojiUtil.replaceWithEmoji( m.replyContent );
				holder.contentView.setText( content );
				view.getContext();
				CharSequence commentString = EmojiUtil.replaceWithEmoji( m.commentContent );
				// If the logged-in user wrote the original comment, the wording says it was their
				// comment; otherwise a general wording is used.
				if( LoginManager.getLoginUid().equals( m.reviewer_id ) ) {
					holder.commentView.setText( "回复了我的评论 ：" + commentString );
				} else {
					holder.commentView.setText( "回复了评论 ：" + commentString );
				}
			} else {// 不是回复
				holder.commentView.setVisibility( View.GONE );
				holder.arrowView.setVisibility( View.GONE );
				view.getContext();
				CharSequence content = EmojiUtil.replaceWithEmoji( notice.msg_content );
				holder.contentView.setText( content );
			}
		} else {// 其他类型的通知
			holder.commentView.setVisibility( View.GONE );
			holder.arrowView.setVisibility( View.GONE );
			holder.contentView.setText( notice.msg_content );
		}

		// The tag is set on every bind, so a recycled avatar always carries the notice now shown.
		holder.avatarView.setTag( notice );

		return convertView;
	}

}
