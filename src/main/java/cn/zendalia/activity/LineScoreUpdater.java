/*
 * Shows the score of the last sung line and the running song total on the activity's score views.
 * The line score goes into a formatted string with a grade icon picked by band: 0-20, 21-40,
 * 41-60, 61-80, 81-90 and 91-100 give txt_1 to txt_6. A score outside 0-100 changes neither the
 * text nor the icon. The total is read from the score wave view's progress and stored in the
 * activity before it is shown.
 */
package cn.zendalia.activity;

import cn.zendalia.R;

final class LineScoreUpdater implements Runnable {
   final VocalPerformanceActivity activity;
   /**
    * Set before each run; the bands below cover only 0 to 100.
    */
   public int score;

   LineScoreUpdater(VocalPerformanceActivity activity) {
      this.activity = activity;
      this.score = 0;
   }

   public void run() {
      String lineScoreFormat = this.activity.getResources().getString(R.string.str_update_line_score);
      if(this.score >= 0 && this.score <= 20) {
         this.activity.currentScoreView.setText(String.format(lineScoreFormat, new Object[]{Integer.valueOf(this.score)}));
         this.activity.currentScoreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.txt_1, 0);
      } else if(this.score >= 21 && this.score <= 40) {
         this.activity.currentScoreView.setText(String.format(lineScoreFormat, new Object[]{Integer.valueOf(this.score)}));
         this.activity.currentScoreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.txt_2, 0);
      } else if(this.score >= 41 && this.score <= 60) {
         this.activity.currentScoreView.setText(String.format(lineScoreFormat, new Object[]{Integer.valueOf(this.score)}));
         this.activity.currentScoreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.txt_3, 0);
      } else if(this.score >= 61 && this.score <= 80) {
         this.activity.currentScoreView.setText(String.format(lineScoreFormat, new Object[]{Integer.valueOf(this.score)}));
         this.activity.currentScoreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.txt_4, 0);
      } else if(this.score >= 81 && this.score <= 90) {
         this.activity.currentScoreView.setText(String.format(lineScoreFormat, new Object[]{Integer.valueOf(this.score)}));
         this.activity.currentScoreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.txt_5, 0);
      } else if(this.score >= 91 && this.score <= 100) {
         this.activity.currentScoreView.setText(String.format(lineScoreFormat, new Object[]{Integer.valueOf(this.score)}));
         this.activity.currentScoreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.txt_6, 0);
      }

      // songScore is written here, so the activity's stored total follows the wave view's progress
      // on each update.
      this.activity.songScore = this.activity.scoreWaveView.getProgress();
      this.activity.totalScoreView.setText(String.format(this.activity.getResources().getString(R.string.str_update_total_score), new Object[]{Integer.valueOf(this.activity.songScore)}));
   }
}
