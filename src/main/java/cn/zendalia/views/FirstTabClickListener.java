/*
 * Moves the SongRecordView pager to page 0 (MyLatestPlayView) with a smooth scroll and marks that
 * tab as selected.
 */
package cn.zendalia.views;

import android.view.View;

class FirstTabClickListener implements android.view.View.OnClickListener {
    final SongRecordView view;

    FirstTabClickListener(SongRecordView songrecordview) {
        super();
        view = songrecordview;
    }

    public void onClick(View view1) {
        view.pager.setCurrentItem(0, true);
        view.selectLatestTab();
    }
}
