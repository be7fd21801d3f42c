/*
 * Handles the reply to the praise request. A null reply shows a failure toast. Code 0 flies the
 * animation image toward the singer icon and adds one to the praise count. Code 120003 says no
 * praises remain today, and code 15 logs out and opens the login screen. Any other code shows a
 * failure toast. Codes other than 0 also hide the animation image.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.Toast;

import cn.zendalia.data.LoginManager;
import cn.zendalia.data.OrmHelper;
import cn.zendalia.service.KtvApi;
import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.TextNumberUtils;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

final class PraiseCallback extends AjaxCallback<JSONObject>
{
	final PraiseAnimationListener owner;
	private final View view;
	
	PraiseCallback(PraiseAnimationListener owner, View view)
	{
		this.owner = owner;
		this.view = view;
	}
	
	@Override
	public final void callback(String url, JSONObject json, AjaxStatus status)
	{
		KtvApi.showRequestError(status);
		// Enabling comes before any return, so the button works again even after an empty or
		// failed reply.
		view.setEnabled(true);
		if (json == null)
		{
			Logger.error(this, "JSONObject obj is null! result code is " + result + " ");
			Toast toast = Toast.makeText(owner.owner.activity, "赞失败", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
			toast.show();
			return;
		}
		int res = json.optInt("result", -1);
		if (res == 0)
		{
			RecordPlayActivity activity = owner.owner.activity;
			// pendingIndex and pendingRequestIndex hold the offset from the animation image to the
			// singer icon, captured by PraiseClickListener.
			AnimationSet set = RecordPlayActivity.createFlyAwayAnimation(owner.owner.activity.pendingIndex, owner.owner.activity.pendingRequestIndex);
			set.setAnimationListener(new AttentionAnimationListener(activity, activity.animationImage));

			owner.owner.activity.animationImage.startAnimation(set);
			TextNumberUtils.increase(owner.owner.activity.praiseCount);
			Logger.verbose(this, "the return json of sendGift is " + json.toString());
		}
		else if (res == 120003)
		{
			owner.owner.activity.animationImage.setVisibility(View.GONE);
			Toast toast = Toast.makeText(owner.owner.activity, "您的赞已经用完了，明天再来可以新获得赞哦", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
			toast.show();
		}
		else if (res == 15)
		{
			owner.owner.activity.animationImage.setVisibility(View.GONE);
			Toast toast = Toast.makeText(owner.owner.activity, "登录验证不通过，请重新登录", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
			toast.show();
			// The toast reports a failed login check, so the stored login is cleared before the
			// login screen is started.
			LoginManager.logout((OrmHelper) owner.owner.activity.getHelper());
			Intent intent = new Intent(owner.owner.activity, MyLoginActivity.class);
			owner.owner.activity.startActivity(intent);
		}
		else
		{
			owner.owner.activity.animationImage.setVisibility(View.GONE);
			Toast toast = Toast.makeText(owner.owner.activity, "赞失败", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
			toast.show();
			Logger.error(this, "the return json of sendGift is " + json.toString());
		}
	}
}
