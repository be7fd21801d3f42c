/*
 * Ends the edit activity on click by calling its finish method, as the back listener does.
 */
package cn.zendalia.activity;

import android.view.View;

final class CloseClickListener4 implements View.OnClickListener {
   final EditLikeSongActivity activity;

   CloseClickListener4(EditLikeSongActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.finish();
   }
}
