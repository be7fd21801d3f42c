/*
 * Runs the find-a-person screen, where every edit of the search box and the search button call
 * search. search validates the keyword and sends it through KtvApi.searchUsers with a
 * PersonFindCallback. The reply comes back to showResult, which fills the result list with a
 * FansPagingAdapter over a FansAdapter or shows a no-match toast. Views are wired in
 * onActivityCreated, and ShowKeyboardRunnable raises the keyboard 200 ms later. Listener classes
 * in the package reach the package-visible fields directly.
 */
package cn.zendalia.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendalia.R;
import cn.zendalia.model.PersonFind.PersonFindResult;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.activity.UIFragment;
import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.ToastPosition;
import com.duowan.mktv.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PersonFindFragment extends UIFragment {
	
	EditText searchEditText;
	ProgressBar progressBar;
	private FansAdapter dataAdapter;
	private FansPagingAdapter searchAdapter;
	/**
	 * Emptied in showResult whenever a non-empty result set arrives.
	 */
	List<Long> uids = new ArrayList<Long>();
	private TextView rightTextView;
	private ImageView leftImageView;
    private ImageView leftImageBg;
	/**
	 * Result list of this fragment instance.
	 */
	private ListView resultList;
	View deleteText;
	/**
	 * Static, so it is shared by every instance, and the search button and text watcher reset it
	 * to 1 before each search.
	 */
	static int pageNumber = 1;


	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View root = inflater.inflate(R.layout.person_find, container, false);
		
		return root;
	}
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		leftImageBg = (ImageView) findView(R.id.left_imageView_bg);
		leftImageView = (ImageView) findView(R.id.left_imageView);
		leftImageBg.setClickable(true);
		leftImageView.setClickable(false);
		rightTextView = (TextView) findView(R.id.right_textView);
		resultList = (ListView ) this.findView(R.id.list);
		searchEditText = (EditText) findView(R.id.search_eidt_text);
		deleteText = findView(R.id.delete_text);//删除按钮，可清空搜索框中的内容
		searchEditText.setHint(this.getResources().getString(R.string.str_find_person));
		
		progressBar = (ProgressBar) findView(R.id.progress);
	
		resultList.setOnItemClickListener(new SearchItemClickListener(this));//搜索结果列表的点击事件，用于跳转至HomePage
		rightTextView.setOnClickListener(new SearchButtonClickListener(this));//搜索按钮的tap事件
		leftImageBg.setOnClickListener(new FindBackClickListener(this));//返回按钮的Tap事件
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));//当输入框中的内容有变化的时候，调用该处理事件
		searchEditText.setOnClickListener(new SearchFocusClickListener(this));//输入框被点击的时候，获取焦点
		deleteText.setOnClickListener(new ClearTextClickListener(this));//点击后，删除输入框中的内容

		// Delay before ShowKeyboardRunnable focuses the box and shows the keyboard.
		new Handler().postDelayed(new ShowKeyboardRunnable(this), 200);
	}

	@Override
	public final void onResume(){
		super.onResume();
	}

	// 校验输入框中的关键字并发起搜索；fromButton为true时提示空关键字并显示进度条
	void search(boolean fromButton) {
        // Checks run in this order: delete button visibility, the 20-character limit, the empty
        // case, then the character rule, and any failure returns before a request is sent.
        final String keyWord = searchEditText.getText().toString();
        if(keyWord.trim().length() > 0){
        	deleteText.setVisibility(View.VISIBLE);
        	// Length is counted on the trimmed text, so "  abc  " counts 3, while 21 characters
        	// shows the toast and sends nothing.
        	if(keyWord.trim().length() > 20){
        		ToastPosition position = new ToastPosition();
        		position.gravity = Gravity.TOP | Gravity.CENTER;
        		position.xOffset = 0;
        		position.yOffset = 100;
        		ToastUtils.showToast("最多包含20个字符，请重新输入",Toast.LENGTH_SHORT,position);
        		return;
        	}
        }else{
        	deleteText.setVisibility(View.GONE);
        }
		
		if (keyWord == null || keyWord.trim().length() == 0) {
        	// Typing down to an empty box stays silent, and only the button warns.
        	if (fromButton) {
        		ToastPosition position = new ToastPosition();
        		position.gravity = Gravity.TOP | Gravity.CENTER;
        		position.xOffset = 0;
        		position.yOffset = 100;
        		ToastUtils.showToast("请您输入搜索关键字",Toast.LENGTH_SHORT,position);
        	}
            return;
        }
        
        if (keyWord.trim().length() > 0) {
            int code = regexUserSearch(keyWord.trim());
            if (code != 0) {
            	ToastPosition position = new ToastPosition();
        		position.gravity = Gravity.TOP | Gravity.CENTER;
        		position.xOffset = 0;
        		position.yOffset = 100;
        		ToastUtils.showToast("只能包含数字、26个英文字母或、下划线、“-”和中文字符组成的字符串，请重新输入",Toast.LENGTH_SHORT,position);
            	return;
            }
        }
        // The trimmed key is both sent and passed to the callback, which matches the trimmed
        // comparison in showResult.
        final String key = keyWord.trim();
        final PersonFindCallback CB = new PersonFindCallback(this, key);
        // Button searches pass the progress bar, and typed searches pass null.
        progressBar = fromButton ? (ProgressBar) findView(R.id.progress) : null;
        // Always asks for page 1, matching the pageNumber reset done by both callers.
        KtvApi.searchUsers(getActivity(), CB, 1, key, progressBar);
	}
	
	// 含有字母、数字、下划线、“-”和中文以外的字符时返回1
	private int regexUserSearch(final String content) {
        int ret = 0;
        // In this anchored pattern \w covers ASCII letters, digits and underscore, plus the
        // Chinese range and a literal hyphen at the end of the class.
        final String ptn = "^[\\w\u4e00-\u9fa5-]+$";
        String r = "";
        Pattern p = Pattern.compile(ptn);
        Matcher m = p.matcher(content);
        // replaceAll empties the string only when all of it matches. For example, "ab_c" leaves r
        // empty and gives 0, while "a b" contains a space, so nothing is replaced and 1 is
        // returned.
        r = m.replaceAll("");
        if (r.length() > 0) {
            return 1;
        } else {
            return ret;
        }
    }
	
	protected final void showResult(PersonFindResult result, String keyWord) {
    	// Ignore replies for a keyword that no longer matches the search box.
    	if (!searchEditText.getText().toString().trim().equals(keyWord)) {
    		return;
    	}
    	// A null data list is only logged, and an empty one gets a toast while the old list stays
    	// shown.
    	if (result != null && result.data != null) {
    		if (result.data.size() > 0) {
    			uids.clear();//清空uid列表
    			// Each non-empty reply replaces the previous results with a fresh adapter pair.
    			dataAdapter = new FansAdapter(this, getActivity(), result.data);
    			//set search result page
    			searchAdapter = new FansPagingAdapter(this, getActivity(), dataAdapter,keyWord);
    			resultList.setAdapter(searchAdapter);
    		} else {
    			Toast t = Toast.makeText(getActivity(),"没有匹配搜索结果",Toast.LENGTH_SHORT);
                t.setGravity(Gravity.TOP | Gravity.CENTER, 0, 100);
                t.show();
    		}
            
    	} else {
    		Logger.error(this, "the return data is null in personFInd");
    	}
    }

}
