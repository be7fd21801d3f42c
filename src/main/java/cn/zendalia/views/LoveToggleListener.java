/*
 * Toggles the favourite state of a recent-play row. For a logged-in user, it disables the button
 * and sends an add or cancel request chosen by isCare, answered by AddLoveCallback2 or
 * CancelLoveCallback2. Otherwise it shows the login-required dialog.
 */
package cn.zendalia.views;

import android.view.View;

import cn.zendalia.data.LoginManager;
import cn.zendalia.model.LatestPlay;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.utils.DialogUtil;

final class LoveToggleListener implements View.OnClickListener
{
	final LatestPlayAdapter adapter;
	
	LoveToggleListener(LatestPlayAdapter latestPlayAdapter) {
		adapter = latestPlayAdapter;
	}

	@Override
	public final void onClick(View view)
	{
		//点击喜欢按钮的时候，不需要执行抬起动画
		adapter.latestPlayView.animateMenu = false;
		
		LatestPlay play = (LatestPlay) view.getTag();
		if(LoginManager.isLoggedIn() == true){
			
			// Disabled before the request so repeated taps cannot send overlapping requests while
			// one is pending.
			view.setEnabled(false);
			if(!play.isCare){
				KtvApi.addLove(adapter.latestPlayView.getContext(), new AddLoveCallback2(this, play), play.singerid, play.songid);
			}else{
				KtvApi.cancelLove(adapter.latestPlayView.getContext(), new CancelLoveCallback2(this, play), play.songid);
			}
		}else{
			DialogUtil.showLoginRequiredDialog(adapter.latestPlayView.getContext());
		}
	}
}
