package cn.zendalia.activity;

import android.view.View;

/**
 * Finish activity
 * 
 */
final class FinishClickListener3 implements View.OnClickListener {

	final SingerOpusListActivity activity;

	/**
	 * Constructor
	 * <p>
	 * 构造器
	 * 
	 * @param activity
	 */
	FinishClickListener3(final SingerOpusListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Finish activity
	 * <p>
	 * 结束掉当前窗口来返回
	 * 
	 * @param v
	 */
	@Override
	public final void onClick(final View v) {
		this.activity.finish();
	}
}
