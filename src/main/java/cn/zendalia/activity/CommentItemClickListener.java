/*
 * Opens MyCommentResponseActivity for a tapped comment row, copying the comment's fields from the
 * activity's commentLoader and the current singer and song ids into the intent extras. The result
 * comes back to RecordPlayActivity under request code 3.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class CommentItemClickListener implements AdapterView.OnItemClickListener
{
	final RecordPlayActivity activity;
	
	CommentItemClickListener(RecordPlayActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		// 列表头部占一行
		position = position - 1;
		Intent commentDetailIntent = new Intent(activity.getContext(), MyCommentResponseActivity.class);
		// With the header shifted out, list position 1 maps to comment index 0 in commentLoader,
		// and every getter below is read with that same index.
		String reviewerId = activity.commentLoader.getReviewerId(position);
		String commentId = activity.commentLoader.getCommentId(position);
		commentDetailIntent.putExtra("singerId", RecordPlayActivity.singerId);
		commentDetailIntent.putExtra("reviewerId", reviewerId);
		commentDetailIntent.putExtra("songId", RecordPlayActivity.songId);
		commentDetailIntent.putExtra("commentId", commentId);
		commentDetailIntent.putExtra("time", activity.commentLoader.getCreateTime(position));
		commentDetailIntent.putExtra("count", activity.commentLoader.getCommentCount(position));
		commentDetailIntent.putExtra("content", activity.commentLoader.getContent(position));
		commentDetailIntent.putExtra("url", activity.commentLoader.getReviewerIcon(position));
		commentDetailIntent.putExtra("nick", activity.commentLoader.getReviewerNick(position));
		activity.startActivityForResult(commentDetailIntent, 3);
	}
}
