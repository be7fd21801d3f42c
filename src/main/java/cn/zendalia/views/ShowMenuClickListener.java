/*
 * Opens the operation menu of the tapped row and closes any other by clearing isShowMenu on every
 * song first. It then redraws and sets the view's animateMenu, menuShown and touchToggled flags.
 */
package cn.zendalia.views;

import android.view.View;
import android.view.View.OnClickListener;

import cn.zendalia.model.MyDownload;

final class ShowMenuClickListener implements OnClickListener {
    ShowMenuClickListener(final MyDownloadAdapter adapter) {
        this.adapter = adapter;
    }
    private final MyDownloadAdapter adapter;

    @Override
    public void onClick(final View v) {
        final MyDownload download = (MyDownload)v.getTag();

        for(final MyDownload tmpDownload : this.adapter.downloads){
            tmpDownload.isShowMenu = false;
        }
        download.isShowMenu = true;
        this.adapter.notifyDataSetChanged();
        // Set after notifyDataSetChanged, but still seen by getView, which runs on a later layout
        // pass, so the slide plays for this opening.
        this.adapter.view.animateMenu = true;
        this.adapter.view.menuShown = true;
        this.adapter.view.touchToggled = true;
    }
}
