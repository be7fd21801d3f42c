/*
 * On each click, copies a row checkbox's state into its song's checked flag, which getCheckedSongs
 * reads later.
 */
package cn.zendalia.activity;

import android.view.View;
import android.widget.CheckBox;

import cn.zendalia.model.EditSongInfo;

final class CheckChangeListener implements View.OnClickListener {
   final EditSongAdapter adapter;
   private final EditSongInfo song;

   CheckChangeListener(EditSongAdapter adapter, EditSongInfo song) {
      this.adapter = adapter;
      this.song = song;
   }

   public void onClick(View view) {
      CheckBox checkBox = (CheckBox)view;
      this.song.checked = checkBox.isChecked();
   }
}
