/*
 * Person search screen: typing, the search button, clicks on the box, the clear button and list
 * item taps are each forwarded to a listener object that holds this activity. search reads the
 * box, shows or hides the clear button, and for a non-empty keyword calls KtvApi.findPerson with a
 * PersonFindCallback bound to that keyword. showSearchResult then wraps the results in a
 * PersonFindAdapter inside a PersonFindPagingAdapter and installs that on the list, or shows a
 * toast when nothing matched.
 */
package cn.zendalia.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendalia.R;
import cn.zendalia.model.PersonFind.PersonFindResult;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.activity.UIActivity;
import com.duowan.mktv.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class PersonSearchActivity extends UIActivity {

	EditText searchEdit;
	View deleteButton;
	static int searchMode = 1;
	private TextView rightTextView;
	private ImageView leftImageView;
	private ImageView leftImageViewBg;

	/**
	 * Cleared each time a non-empty result set arrives.
	 */
	List<Long> personIds = new ArrayList<Long>();

	private PersonFindAdapter resultAdapter;
	private PersonFindPagingAdapter filterAdapter;
	/**
	 * Static, so every instance shares it; each onCreate points it at the newest screen's list.
	 */
	private static ListView resultList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_find);
		leftImageViewBg = (ImageView) findViewById(R.id.left_imageView_bg);
		leftImageView = (ImageView) findViewById(R.id.left_imageView);
		leftImageViewBg.setClickable(true);
		leftImageView.setClickable(false);
		rightTextView = (TextView) findViewById(R.id.right_textView);
		resultList = (ListView) findViewById(R.id.list);
		searchEdit = (EditText) findViewById(R.id.search_eidt_text);
		deleteButton = findViewById(R.id.delete_text);
		searchEdit.setHint(getResources().getString(R.string.str_find_person));
		resultList.setOnItemClickListener(new PersonSearchItemClickListener(this));
		rightTextView.setOnClickListener(new PersonSearchButtonListener(this));
		leftImageViewBg.setOnClickListener(new PersonSearchCloseListener(this));
		searchEdit.addTextChangedListener(new PersonSearchTextWatcher(this));
		searchEdit.setOnClickListener(new PersonSearchFocusListener(this));
		deleteButton.setOnClickListener(new PersonSearchClearListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// Updates the clear button and searches for the entered keyword
	void search(boolean showEmptyHint) {
		String keyWord = searchEdit.getText().toString();
		if (keyWord.length() > 0) {
			deleteButton.setVisibility(View.VISIBLE);
		} else {
			deleteButton.setVisibility(View.GONE);
		}
		// An empty box sends no request. showEmptyHint decides whether the user gets a toast; with
		// false, clearing the box only hides the clear button.
		if (keyWord != null && keyWord.length() != 0) {
			KtvApi.findPerson(this, new PersonFindCallback(this, keyWord), 1, keyWord, null);
		} else if (showEmptyHint) {
			Toast toast = Toast.makeText(this, "请您输入搜索关键字", Toast.LENGTH_SHORT);
			// Pinned to the top centre, 100 px below the top edge.
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
			toast.show();
		}
	}

	protected final void showSearchResult(PersonFindResult resultMsg, String keyWord) {

		// A null result or null data is only logged, and the list keeps whatever adapter it had.
		if (null != resultMsg && null != resultMsg.data) {
			if (resultMsg.data.size() > 0) {
				personIds.clear();
				// New adapters are built for every result, so any paging state from an earlier
				// keyword is dropped.
				resultAdapter = new PersonFindAdapter(this, this, resultMsg.data);
				filterAdapter = new PersonFindPagingAdapter(this, resultAdapter, keyWord);
				resultList.setAdapter(filterAdapter);
			} else {
				// An empty result leaves the previous results on screen under this toast.
				Toast toast = Toast.makeText(this, "没有匹配搜索结果", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);

				toast.show();
			}
		} else {
			Logger.error(this, "the return data is null in personFInd");
		}

	}
}
