/*
 * Shows a checkable list of songs with buttons for select all, delete, add to love and cancel. The
 * intent's flag picks the source list: 1, 2, 3 and 4 carry LatestPlay, MyDownload, LoveSongList
 * and OpusListData items respectively. Flag 4 also brings the singer's name, uid and song count.
 * onCreate reads these extras, sets up the header and action buttons, then buildEditSongs turns
 * the items into EditSongInfo rows for an EditSongAdapter. syncPlayingList lets callers remove a
 * song from the audio service's current list.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.data.LoginManager;
import cn.zendalia.model.EditSongInfo;
import cn.zendalia.model.LatestPlay;
import cn.zendalia.model.LoveSongList;
import cn.zendalia.model.MyDownload;
import cn.zendalia.model.OpusListData;

import com.duowan.mktv.activity.UIActivity;
import com.duowan.mktv.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class EditLikeSongActivity extends UIActivity {
	private ImageView leftImageBg;
	private ImageView leftImage;
	private ImageView rightImageBg;
	private ImageView rightImage;
	private TextView rightText;
	private TextView leftText;
	private TextView middleText;
	private TextView selectAll;
	private TextView delete;
	private TextView addToLove;
	private TextView cancel;
	ListView listView;
	ProgressBar progress;
	EditSongAdapter adapter;
	/**
	 * Holds the raw list from the intent. Its element type depends on flag, and buildEditSongs
	 * casts it to match.
	 */
	List songs = null;
	/**
	 * Stays -1 when the intent carries no flag. In that case songs stays null and the list shows
	 * no rows.
	 */
	int flag = -1;
	/**
	 * These fields are static, so values from the last flag-4 launch persist across instances.
	 * buildEditSongs reads the name and uid from here.
	 */
	private static String singerName = null;
	static String singerUid = null;
	private static String songCount = null;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_like_song);
		Intent intent = getIntent();
		flag = intent.getIntExtra("flag", -1);
		// All four flags read the same "data" extra. Flag 4 also fills the static singer fields,
		// which buildEditSongs reads later in this method.
		if (flag >= 0) {
			if (flag == 1) {
				songs = (ArrayList) intent.getSerializableExtra("data");
			} else if (flag == 2) {
				songs = (ArrayList) intent.getSerializableExtra("data");
			} else if (flag == 3) {
				songs = (ArrayList) intent.getSerializableExtra("data");
			} else if (flag == 4) {
				songs = (ArrayList) intent.getSerializableExtra("data");
				singerName = intent.getStringExtra("singer_name");
				singerUid = intent.getStringExtra("singer_uid");
				songCount = intent.getStringExtra("song_count");
			}
		}
		leftImage = (ImageView) findViewById(R.id.left_imageView);
		leftImageBg = (ImageView) findViewById(R.id.left_imageView_bg);
		rightImage = (ImageView) findViewById(R.id.right_imageView);
		rightImageBg = (ImageView) findViewById(R.id.right_imageView_bg);
		rightText = (TextView) findViewById(R.id.right_textView);
		leftText = (TextView) findViewById(R.id.left_textView);
		middleText = (TextView) findViewById(R.id.middle);
		rightText.setVisibility(View.INVISIBLE);
		rightImage.setVisibility(View.VISIBLE);
		rightImageBg.setVisibility(View.VISIBLE);
		leftText.setVisibility(View.INVISIBLE);
		leftImage.setVisibility(View.VISIBLE);
		leftImageBg.setVisibility(View.VISIBLE);
		rightText.setClickable(false);
		leftText.setClickable(false);
		leftImage.setClickable(false);
		rightImage.setClickable(false);
		rightImageBg.setClickable(true);
		leftImageBg.setClickable(true);
		leftImage.setBackgroundResource(R.drawable.o_icon_title_return);
		selectAll = (TextView) findViewById(R.id.select_all);
		delete = (TextView) findViewById(R.id.delete);
		addToLove = (TextView) findViewById(R.id.add_to_love);
		cancel = (TextView) findViewById(R.id.cancel);
		listView = (ListView) findViewById(R.id.listview);
		progress = (ProgressBar) findViewById(R.id.progress);
		// Flag 3 hides the add-to-love button. For flag 4 on another user's songs, the delete
		// button is relabelled as add-to-my-love with a like icon, and the separate add button is
		// removed.
		if (flag == 3) {
			addToLove.setVisibility(View.INVISIBLE);
		} else {
			if (flag == 4 && !singerUid.equals(LoginManager.getLoginUid())) {
				delete.setCompoundDrawables(getResources().getDrawable(
						R.drawable.icon_transparent_like), null, null, null);
				delete.setText(getResources().getString(R.string.add_to_my_love));
				addToLove.setVisibility(View.GONE);
			}
		}
		selectAll.setOnClickListener(new SelectAllClickListener(this));
		// Uses the same test as above, so the relabelled button gets submitListener instead of the
		// delete listener. In that case both buttons submit.
		if (flag == 4 && !singerUid.equals(LoginManager.getLoginUid())) {
			delete.setOnClickListener(submitListener);
		} else {
			delete.setOnClickListener(new DeleteSongsClickListener(this));
		}
		addToLove.setOnClickListener(submitListener);
		cancel.setOnClickListener(new CloseClickListener4(this));
		leftImageBg.setOnClickListener(new BackClickListener3(this));
		rightImageBg.setOnClickListener(new NoOpClickListener(this));
		// submitListener is already set by this point. Field initializers run when the object is
		// constructed, before onCreate, even though that field is declared at the end of the
		// class.
		adapter = new EditSongAdapter(this, this, buildEditSongs());
		listView.setAdapter(adapter);
	}

	/**
	 * Converts each source item into an unchecked EditSongInfo. Flags 3 and 4 build the URL from
	 * save_path via withStaticHost. Flag 4 takes singer name and id from the static extras.
	 */
	private List<EditSongInfo> buildEditSongs() {
		List<EditSongInfo> list = new ArrayList<EditSongInfo>();
		// Any flag other than 1 to 4 leaves the list empty.
		if (flag == 1) {
			for (LatestPlay info : (ArrayList<LatestPlay>) songs) {
				EditSongInfo editSong = new EditSongInfo();
				editSong.checked = false;
				editSong.singerName = info.singername;
				editSong.songName = info.songname;
				editSong.songId = info.songid;
				editSong.singerId = info.singerid;
				editSong.songUrl = info.songurl;
				list.add(editSong);
			}
		} else if (flag == 2) {
			for (MyDownload info : (ArrayList<MyDownload>) songs) {
				EditSongInfo editSong = new EditSongInfo();
				editSong.checked = false;
				editSong.singerName = info.singername;
				editSong.songName = info.songname;
				editSong.songId = info.songid;
				editSong.singerId = info.singerid;
				editSong.songUrl = info.songurl;
				list.add(editSong);
			}
		} else if (flag == 3) {
			for (LoveSongList info : (ArrayList<LoveSongList>) songs) {
				EditSongInfo editSong = new EditSongInfo();
				editSong.checked = false;
				editSong.singerName = info.nick;
				editSong.songName = info.name;
				editSong.songId = info.song_id;
				editSong.singerId = info.singer_id;
				editSong.songUrl = CommonUtil.withStaticHost(info.save_path);
				list.add(editSong);
			}
		} else if (flag == 4) {
			// Every row built from a flag-4 list shares the singer name and uid taken from the
			// intent.
			for (OpusListData data : (ArrayList<OpusListData>) songs) {
				EditSongInfo editSong = new EditSongInfo();
				editSong.checked = false;
				editSong.singerName = singerName;
				editSong.songName = data.name;
				editSong.singerId = singerUid;
				editSong.songId = data.song_id;
				editSong.songUrl = CommonUtil.withStaticHost(data.save_path);
				list.add(editSong);
			}

		}
		return list;
	}

	// Tells the audio service about the removed song when it is playing the list of this type
	static void syncPlayingList(String singerId, String songId, int type) {
		if (type == 1) {
			if (KtvApp.getAudioService() != null
					&& KtvApp.getAudioService().getProgress() == 32) {
				KtvApp.getAudioService().removeSongById(singerId, songId);
			}
		} else if (type == 2) {
			if (KtvApp.getAudioService() != null
					&& KtvApp.getAudioService().getProgress() == 48) {
				KtvApp.getAudioService().removeSongById(singerId, songId);
			}
		} else if (type == 3 && KtvApp.getAudioService() != null
				&& KtvApp.getAudioService().getProgress() == 64) {
			KtvApp.getAudioService().removeSongById(singerId, songId);
		}
	}

	/**
	 * Shared by the add-to-love button and, for flag 4 on another user's songs, by the delete
	 * button.
	 */
	private View.OnClickListener submitListener = new LikeSongSubmitListener(this);
}
