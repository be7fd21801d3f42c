package cn.zendalia.activity;

import android.view.View;
import android.widget.Toast;

import com.duowan.mktv.utils.ToastUtils;

final class CommentToggleClickListener implements View.OnClickListener
{
	final RecordPlayActivity activity;
	
	CommentToggleClickListener(RecordPlayActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view)
	{
		// Play mode 2 plays the user's own recording, which has no comments.
		if (activity.playMode == 2)
		{
			ToastUtils.showToast("播放我的录音没有评论", Toast.LENGTH_SHORT, null);
		}
		else
		{
			activity.commentFrame.setVisibility(View.VISIBLE);
			// The singer photos and the comment layer take turns: opening comments stops the photo
			// slide show, and closing them starts it again.
			if (activity.scrollLayer.isOpen())
			{
				activity.slideView.start();
				activity.scrollLayer.close();
			}
			else
			{
				activity.slideView.stop();
				activity.scrollLayer.open();
			}
		}
	}
}
