/*
 * Toggles following the current singer. Play mode 2 and logged-out users are turned away first. If
 * the singer is already followed, a delete request goes out with UnfollowCallback. Otherwise an
 * add request goes out with FollowCallback, after a check that the singer is not the user.
 */
package cn.zendalia.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cn.zendalia.data.LoginManager;
import cn.zendalia.service.KtvApi;
import com.duowan.mktv.utils.ToastUtils;

final class FollowClickListener implements View.OnClickListener
{
	final RecordPlayActivity activity;
	
	FollowClickListener(RecordPlayActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		if (activity.playMode == 2)
		{
			ToastUtils.showToast("播放我的录音不能加关注", Toast.LENGTH_SHORT, null);
		}
		else if (!LoginManager.isLoggedIn())
		{
			RecordPlayActivity.showLoginDialog(activity);
		}
		else
		{
			// isCared picks the direction: true sends deleteAttention, false goes on to
			// addAttention.
			if (activity.isCared)
			{
				UnfollowCallback callback = new UnfollowCallback(this);
				KtvApi.deleteAttention(activity.getContext(), callback, String.valueOf(RecordPlayActivity.singerId));
			}
			else
			{
				String myUid = LoginManager.getLoginUid();
				long longUid;
				try
				{
					// A login uid that is not a number cannot be compared with singerId, so the
					// click stops with an error toast.
					longUid = Long.parseLong(myUid);
				}
				catch (NumberFormatException e)
				{
					Toast.makeText(activity, "应用程序错误", Toast.LENGTH_SHORT).show();
					return;
				}
				// Example: login uid 123 parses to 123, and if singerId is also 123 the request is
				// never sent.
				if (RecordPlayActivity.singerId == longUid)
				{
					// 不能关注自己
					Toast toast = Toast.makeText(activity, "您不需要关注自己啦", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
					toast.show();
					return;
				}
				FollowCallback callback = new FollowCallback(this);
				KtvApi.addAttention(activity.getContext(), callback, String.valueOf(RecordPlayActivity.singerId));
			}
		}
	}
}
