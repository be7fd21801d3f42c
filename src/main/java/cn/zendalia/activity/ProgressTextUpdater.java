/*
 * Writes the total time and the recorded time, joined by a slash, into the record time view, but
 * only while the audio player and that view both exist.
 */
package cn.zendalia.activity;

final class ProgressTextUpdater implements Runnable {
   final VocalPerformanceActivity activity;

   ProgressTextUpdater(VocalPerformanceActivity activity) {
      this.activity = activity;
   }

   public void run() {
      if(this.activity.audioPlayer != null && this.activity.recordTimeView != null) {
         this.activity.recordTimeView.setText(String.valueOf(this.activity.totalTimeText) + "/" + this.activity.recordTimeText);
      }

   }
}
