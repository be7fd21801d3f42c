/*
 * Item click listener for the response list; its onItemClick body is empty, so tapping a row runs
 * no code here.
 */
package cn.zendalia.activity;

import android.view.View;
import android.widget.AdapterView;

final class ResponseItemClickListener implements
		AdapterView.OnItemClickListener {
	final MyCommentResponseActivity activity;

	ResponseItemClickListener(
			MyCommentResponseActivity myCommentResponseActivity) {
		this.activity = myCommentResponseActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
