/*
 * Moves the SongRecordView pager to page 1 (MyDownloadView) with a smooth scroll and marks that
 * tab as selected.
 */
package cn.zendalia.views;

import android.view.View;

class SecondTabClickListener implements android.view.View.OnClickListener {
    final SongRecordView view;

    SecondTabClickListener(SongRecordView songrecordview) {
        super();
        view = songrecordview;
    }

    public void onClick(View view1) {
        view.pager.setCurrentItem(1, true);
        view.selectDownloadTab();
    }
}
