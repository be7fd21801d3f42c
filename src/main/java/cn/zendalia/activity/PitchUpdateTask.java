package cn.zendalia.activity;

import com.duowan.mktv.utils.Logger;

/**
 * Moves the lyric display to the pitch target last given through update.
 */
final class PitchUpdateTask implements Runnable {
   final VocalPerformanceActivity activity;
   private int lastLine;
   private int line;
   private int time;
   private int pitch;
   private float level;

   PitchUpdateTask(VocalPerformanceActivity activity) {
      this.activity = activity;
      this.lastLine = 0;
      this.line = 0;
      this.time = 0;
      this.pitch = 0;
      this.level = 0.0F;
   }

   public void update(int line, int time, int pitch, float level) {
      this.line = line;
      this.time = time;
      this.pitch = pitch;
      this.level = level;
   }

   public void run() {
      if(this.activity.audioPlayer != null) {
         // The following line is only pre-shown while at least two lines remain. The index
         // lastLine + 1 therefore stays within getLyricLineCount().
         if(this.lastLine != this.line && this.lastLine < this.activity.audioPlayer.getLyricLineCount() - 2) {
            this.lastLine = this.line;
            this.activity.lyricDisplayer.setRowText(this.lastLine + 1, this.activity.audioPlayer.getLyricLine(this.lastLine + 1));
         } else if(this.lastLine != this.line && this.lastLine < this.activity.audioPlayer.getLyricLineCount() - 1) {
            this.lastLine = this.line;
         }

         // Display errors are logged so that the task does not end.
         try {
            this.activity.lyricDisplayer.updateRowProgress(this.lastLine, this.time, this.pitch, this.level);
         } catch (Exception e) {
            Logger.error(this, e.toString());
         }
      }

   }
}
