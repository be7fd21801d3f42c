/*
 * Click listener that opens PersonalHomePageActivity for the reviewer of one comment, passing the
 * reviewer id as a long under the "UID" extra.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;

import cn.zendalia.model.AttentionComment;

import com.duowan.mktv.utils.Logger;

final class CommentUserClickListener implements View.OnClickListener {
	final MyCommentAdapter adapter;
	private final AttentionComment comment;

	CommentUserClickListener(MyCommentAdapter myCommentAdapter,
			AttentionComment comment) {
		this.adapter = myCommentAdapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity.getContext(),
				PersonalHomePageActivity.class);
		long uid = -1;
		// reviewer_id is parsed as a decimal long: "123" opens the page with UID 123, "-1" opens
		// nothing, and text such as "abc" or null is logged and opens nothing.
		try {
			uid = Long.parseLong(comment.reviewer_id);
			if (uid == -1) {
				return;
			}
		} catch (NumberFormatException exception) {
			Logger.error(this,
					"NumberFormatException happens in MyCommentResponse");
			return;
		}
		intent.putExtra("UID", uid);
		adapter.activity.getContext().startActivity(intent);
	}
}
