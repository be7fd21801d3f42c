/*
 * Closes the edit activity when clicked, by calling finish on the activity it was given.
 */
package cn.zendalia.activity;

import android.view.View;

final class BackClickListener3 implements View.OnClickListener {
   final EditLikeSongActivity activity;

   BackClickListener3(EditLikeSongActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.finish();
   }
}
