/*
 * Opens MyCommentResponseActivity for a tapped comment and waits for its result under request code
 * 3. It passes the singer and song ids from the activity, and the reviewer, comment id, time,
 * count, content, icon and nick from the adapter.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class MyCommentItemClickListener implements
		AdapterView.OnItemClickListener {
	final MyCommentActivity activity;

	MyCommentItemClickListener(MyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// list positions are offset by one header row
		int index = position - 1;

		Intent intent = new Intent(activity.getContext(),
				MyCommentResponseActivity.class);
		MyCommentLoadMoreAdapter adapter = activity.commentAdapter;
		// Example: the first comment, shown at list position 1, is read from adapter index 0.
		String reviewerId = adapter.getReviewerId(index);
		String commentId = adapter.getCommentId(index);
		intent.putExtra("singerId", activity.singerId);
		intent.putExtra("reviewerId", reviewerId);
		intent.putExtra("songId", activity.songId);
		intent.putExtra("commentId", commentId);
		intent.putExtra("time", adapter.getCreateTime(index));
		intent.putExtra("count", adapter.getCommentCount(index));
		intent.putExtra("content", adapter.getContent(index));
		intent.putExtra("url", adapter.getReviewerIcon(index));
		intent.putExtra("nick", adapter.getReviewerNick(index));
		// Request code 3 is the same one MyCommentWriteClickListener uses for the new comment
		// screen.
		activity.startActivityForResult(intent, 3);
	}
}
