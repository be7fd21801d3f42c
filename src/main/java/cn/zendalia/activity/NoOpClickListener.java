/*
 * A click listener that ignores clicks; it holds the edit activity but never uses it.
 */
package cn.zendalia.activity;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
   final EditLikeSongActivity activity;

   NoOpClickListener(EditLikeSongActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
   }
}
