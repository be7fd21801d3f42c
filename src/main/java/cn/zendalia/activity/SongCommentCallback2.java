/*
 * Builds the comment list from a comment reply. An empty list shows the no-comment layout;
 * otherwise a new CommentListAdapter wrapped in CommentLoadMoreAdapter is set on the list view.
 * Pull-to-refresh always ends, even on a null reply.
 */
package cn.zendalia.activity;

import android.view.View;

import cn.zendalia.model.SongComment.SongCommentResult;
import cn.zendalia.service.KtvApi;
import com.duowan.mktv.utils.Logger;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

final class SongCommentCallback2 extends AjaxCallback<SongCommentResult>
{
	final RecordPlayActivity activity;

	SongCommentCallback2(RecordPlayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void callback(String url, SongCommentResult json, AjaxStatus status)
	{
		KtvApi.showRequestError(status);
		if (json != null)
		{
			try
			{
				if (json.data != null && json.data.comment != null)
				{
					if (json.data.comment.size() == 0)
					{
						activity.noCommentLayout.setVisibility(View.VISIBLE);
					}
					else
					{
						activity.noCommentLayout.setVisibility(View.GONE);
						// Each non-empty reply replaces both adapters, so any pages loaded before
						// are dropped.
						activity.commentAdapter = new CommentListAdapter(activity, activity.getContext(), json.data.comment);
						activity.commentLoader = new CommentLoadMoreAdapter(activity, activity.getContext(), activity.commentAdapter);
						activity.listView.setAdapter(activity.commentLoader);
					}
				}
			}
			catch (Exception e)
			{
				// Exceptions while building the adapters are only logged, so the refresh still
				// completes.
				Logger.logException(this, e);
			}
		}
		activity.commentListView.onRefreshComplete();
	}

}
