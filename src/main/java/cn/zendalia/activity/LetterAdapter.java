/*
 * Supplies the 26 rows of the letter bar. Each row is a TextView inflated from item_text, with
 * layout params from LetterBarLayoutListener and text taken from activity.alphabet by position.
 */
package cn.zendalia.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zendalia.R;

/**
 * 字母列表适配器
 * 
 */
final class LetterAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final AbsListView.LayoutParams params;

	final LetterBarLayoutListener layoutListener;

	LetterAdapter(final LetterBarLayoutListener layoutListener,
			final LayoutInflater inflater, final AbsListView.LayoutParams params) {
		super();
		this.layoutListener = layoutListener;
		this.inflater = inflater;
		this.params = params;
	}

	@Override
	public int getCount() {
		// The count is fixed at 26, so alphabet must hold at least 26 entries or getView throws
		// for the last rows.
		return 26;
	}

	@Override
	public Object getItem(final int position) {
		return null;
	}

	@Override
	public long getItemId(final int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_text, null);
			// Params are set only on newly inflated rows; recycled rows keep the height they
			// already have.
			convertView.setLayoutParams(params);
		}
		final TextView textView = (TextView) convertView;
		textView.setText(layoutListener.activity.alphabet[position]);
		return convertView;
	}

}
