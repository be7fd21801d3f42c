/*
 * Lists the singers of one category with a letter index. onCreate reads star_list_type and closes
 * at once when it is missing. Otherwise it builds the title bar, shows a full-screen loading
 * indicator and asks KtvApi for that category's singers. The reply arrives in onStarsLoaded, which
 * records in sectionIndexes the list position where each index letter first appears, then hands
 * the singers to the adapter. The letter bar's layout and touch listeners and the list's scroll
 * listener are all built with this activity; its package-visible fields such as sectionIndexes,
 * alphabet, alphaView and letterIndex hold the letter-index state.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.model.StarInfo;
import cn.zendalia.service.KtvApi;
import cn.zendalia.views.AlphabetListView;

import com.duowan.mktv.activity.UIActivity;
import com.duowan.mktv.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public final class StarListActivity extends UIActivity {
	/** 歌手分类 */
	private int listType = -1;

	ListView listView;
	List<StarInfo> starList;

	private ImageView leftImage;
	private ImageView leftImageBg;
	private View leftLayout;
	private TextView leftText;
	private TextView titleText;

	StarListActivity$StarListAdapter adapter;
	LinearLayout loadingIndicator;

	View parentView;

	private List<TextView> alphaTextViews = new ArrayList<TextView>();
	/**
	 * Maps an index into AlphabetListView.letters to the first list position found for that
	 * letter. The linked map keeps entries in insertion order, which is ascending letter index.
	 */
	HashMap<Integer, Integer> sectionIndexes = new LinkedHashMap<Integer, Integer>();

	TextView alphaView = null;
	int letterIndex = 0;
	private View contentParent = null;
	ListView alphabetList = null;
	String[] alphabet = null;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.star_list_activity);

		Intent intent = getIntent();
		if (intent != null) {
			listType = intent.getIntExtra("star_list_type", -1);
		}
		// A value of -1 means the extra was absent or the intent was null. In that case the screen
		// closes without building any views.
		if (listType == -1) {
			finish();
		} else {
			leftImage = (ImageView) findViewById(R.id.left_imageView);
			leftImageBg = (ImageView) findViewById(R.id.left_imageView_bg);
			leftLayout = findViewById(R.id.left_layout);
			leftText = (TextView) findViewById(R.id.left_textView);
			titleText = (TextView) findViewById(R.id.middle);

			leftText.setVisibility(View.INVISIBLE);
			leftImage.setVisibility(View.VISIBLE);
			leftImageBg.setVisibility(View.VISIBLE);
			leftText.setClickable(false);
			leftImageBg.setClickable(true);
			leftImage.setClickable(false);
			leftImage.setBackgroundResource(R.drawable.o_icon_title_return);

			titleText.setText(getResources().getString(
					R.string.str_request_music_by_star));

			findViewById(R.id.right_imageView_bg).setEnabled(false);
			loadingIndicator = (LinearLayout) findViewById(R.id.fullscreen_loading_indicator);
			loadingIndicator.setVisibility(View.VISIBLE);

			leftImageBg.setOnClickListener(new StarListCloseListener(this));

			// The type doubles as an index into StarCategoryActivity.titleResIds. When it is in
			// range, the category name replaces the generic title set above.
			if (listType < StarCategoryActivity.titleResIds.length) {
				TextView middle = (TextView) findViewById(R.id.middle);
				middle.setText(getString(StarCategoryActivity.titleResIds[listType]));
			}

			adapter = new StarListActivity$StarListAdapter(this);
			listView = (ListView) findViewById(R.id.listview);
			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new StarListItemClickListener(this));
			// The category type is sent to the server as a string, and the reply is handled by
			// StarListCallback.
			KtvApi.listStars(this, new StarListCallback(this),
					String.valueOf(listType));
			alphaView = (TextView) findViewById(R.id.alpha);
			contentParent = findViewById(R.id.content_parent);
			alphabetList = (ListView) findViewById(R.id.list);
			alphabet = getResources().getStringArray(R.array.alphbet_items);

			alphabetList.getViewTreeObserver().addOnGlobalLayoutListener(
					new LetterBarLayoutListener(this));
			alphabetList.setOnTouchListener(new LetterTouchListener(this));

			listView.setOnScrollListener(new StarListScrollListener(this));
		}
	}

	/** 记录每个字母在歌手列表中第一次出现的位置，并刷新列表 */
	static void onStarsLoaded(StarListActivity activity, List list) {
		// Walks the singers and the index letters together, like a merge, comparing the
		// upper-cased first character of singer_name_jp with the current letter. If they are
		// equal, the position is recorded and both advance; if the character is smaller, only the
		// singer advances; if it is larger, only the letter advances. The stored positions are
		// first occurrences only when the list is sorted by that character. Example with letters
		// A, B, C and names starting A, A, C: the first A stores 0→0, the second A is skipped, C
		// is past B so B gets no entry, then C matches and stores 2→2.
		Logger.debug(activity, "Star is " + list);
		if (list != null) {
			int size = list.size();
			int letter = 0;
			int position = 0;
			// Stops when either the singers or the letters run out, so singers past the last
			// matching letter get no index entry.
			while (position < size && letter < AlphabetListView.letters.length) {
				StarInfo info = (StarInfo) list.get(position);
				// Null entries, and singers with a null or empty singer_name_jp, are stepped over
				// without moving the letter.
				if (info == null) {
					position++;
					continue;
				}
				if (info.singer_name_jp != null && info.singer_name_jp.length() != 0) {
					char first = info.singer_name_jp.toUpperCase().charAt(0);
					if (first == '\0') {
						position++;
						continue;
					}
					char letterChar = AlphabetListView.letters[letter].charAt(0);
					if (first == letterChar) {
						Logger.debug(activity, "HashMap: key[" + letter + "] and value[" + position + "]");
						activity.sectionIndexes.put(letter, position);
						position++;
						letter++;
						continue;
					}
					if (first < letterChar) {
						position++;
						continue;
					}
					if (first > letterChar) {
						letter++;
					}
					continue;
				}
				position++;
			}
			// The adapter receives the whole list, including the entries the scan above stepped
			// over.
			activity.adapter.setItems(list);
		}
	}

	@Override
	protected final void onResume() {
		super.onResume();
	}

	@Override
	protected final void onPause() {
		super.onPause();
	}
}
