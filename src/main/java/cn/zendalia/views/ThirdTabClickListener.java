/*
 * Moves the SongRecordView pager to page 2 (MyLikeView) with a smooth scroll and marks that tab as
 * selected.
 */
package cn.zendalia.views;

import android.view.View;

class ThirdTabClickListener implements android.view.View.OnClickListener {
    final SongRecordView view;

    ThirdTabClickListener(SongRecordView songrecordview) {
        super();
        view = songrecordview;
    }

    public void onClick(View view1) {
        view.pager.setCurrentItem(2, true);
        view.selectLikeTab();
    }
}
