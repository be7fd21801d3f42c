/*
 * On click, checks every song in the edit list through the adapter's selectAll, which also
 * refreshes the rows.
 */
package cn.zendalia.activity;

import android.view.View;

final class SelectAllClickListener implements View.OnClickListener {
   final EditLikeSongActivity activity;

   SelectAllClickListener(EditLikeSongActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      ((EditSongAdapter)this.activity.listView.getAdapter()).selectAll();
   }
}
