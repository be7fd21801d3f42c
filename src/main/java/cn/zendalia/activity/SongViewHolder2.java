/*
 * Holds one edit-list row's checkbox, song name view and singer name view, so recycled rows skip
 * findViewById.
 */
package cn.zendalia.activity;

import android.widget.CheckBox;
import android.widget.TextView;

final class SongViewHolder2 {
   CheckBox checkBox;
   TextView titleView;
   TextView singerView;
   final EditSongAdapter adapter;

   SongViewHolder2(EditSongAdapter adapter) {
      this.adapter = adapter;
   }
}
