/*
 * Backs the edit list view with a song list it keeps by reference, showing each song as a row of
 * name, singer and checkbox. Each song carries its own checked flag: selectAll sets all of them,
 * getCheckedSongs gathers them into a new list, and removeSong drops one song from the shared
 * list. Callers call notifyDataSetChanged after removals, because removeSong does not.
 */
package cn.zendalia.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.model.EditSongInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EditSongAdapter extends BaseAdapter {
   final EditLikeSongActivity activity;
   LayoutInflater inflater;
   /**
    * Kept by reference, so removals here also change the caller's list.
    */
   private List<EditSongInfo> songs;

   public EditSongAdapter(EditLikeSongActivity activity, Context context, List songs) {
      this.activity = activity;
      this.inflater = LayoutInflater.from(context);
      this.songs = songs;
   }

   public int getCount() {
      return this.songs.size();
   }

   public Object getItem(int position) {
      return this.songs.get(position);
   }

   /**
    * Ids are positions, so they shift when a song is removed.
    */
   public long getItemId(int position) {
      return (long)position;
   }

   public void selectAll() {
      Iterator<EditSongInfo> iterator = this.songs.iterator();

      while(iterator.hasNext()) {
         EditSongInfo song = iterator.next();
         song.checked = true;
      }

      this.notifyDataSetChanged();
   }

   public List<EditSongInfo> getCheckedSongs() {
      ArrayList<EditSongInfo> checkedSongs = new ArrayList<EditSongInfo>();
      Iterator<EditSongInfo> iterator = this.songs.iterator();

      while(iterator.hasNext()) {
         EditSongInfo song = iterator.next();
         if(song.checked) {
            checkedSongs.add(song);
         }
      }

      return checkedSongs;
   }

   public void removeSong(EditSongInfo song) {
      // The contains check makes removing a song that is not in the list a no-op; remove takes the
      // first equal element.
      if(this.songs.contains(song)) {
         this.songs.remove(song);
      }

   }

   public View getView(int position, View convertView, ViewGroup parent) {
      SongViewHolder2 holder;
      // Rows are recycled: a new row is inflated only when none is passed in, and its holder is
      // stored as the view tag.
      if(convertView == null) {
         convertView = this.inflater.inflate(R.layout.item_edit_like_song, null);
         holder = new SongViewHolder2(this);
         holder.titleView = (TextView)convertView.findViewById(R.id.song_name);
         holder.singerView = (TextView)convertView.findViewById(R.id.singer_name);
         holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkbox);
         convertView.setTag(holder);
      } else {
         holder = (SongViewHolder2)convertView.getTag();
      }

      EditSongInfo song = this.songs.get(position);
      holder.titleView.setText(song.songName);
      holder.singerView.setText(song.singerName);
      holder.checkBox.setChecked(song.checked);
      // A new listener on each bind ties the recycled checkbox to this row's song.
      holder.checkBox.setOnClickListener(new CheckChangeListener(this, song));
      return convertView;
   }
}
