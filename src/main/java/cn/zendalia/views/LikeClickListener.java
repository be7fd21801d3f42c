/*
 * Chooses by download.isCare between an add-love request, which sends singerid and songid, and a
 * cancel-love request, which sends songid only. Each request carries a callback that updates the
 * stores and redraws the list.
 */
package cn.zendalia.views;

import android.view.View;
import android.view.View.OnClickListener;

import cn.zendalia.data.LoginManager;
import cn.zendalia.model.MyDownload;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.utils.DialogUtil;

/**
 * 点击喜欢按钮：已登录时添加或取消喜欢，未登录时提示登录。
 */
final class LikeClickListener implements OnClickListener {
    LikeClickListener(final MyDownloadAdapter adapter) {
        this.adapter = adapter;
    }
    final MyDownloadAdapter adapter;

    @Override
    public void onClick(final View v) {
    	
    	this.adapter.view.animateMenu = false;
        
        final MyDownload download = (MyDownload)v.getTag();
        // The target stays disabled, even when only the login dialog is shown, until a redraw of
        // its row; getView sets ktvButton, which carries this listener, enabled again.
        v.setEnabled(false);
        if(!LoginManager.isLoggedIn()){
        	DialogUtil.showLoginRequiredDialog(this.adapter.view.getContext());
        	return;
        }
        if(!download.isCare){
            KtvApi.addLove(this.adapter.view.getContext(),
            		new AddLoveCallback(this, download), download.singerid, download.songid);
        }else{
        	KtvApi.cancelLove(this.adapter.view.getContext(),
        			new CancelLoveCallback(this, download), download.songid);
        }
    }
}
