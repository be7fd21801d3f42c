/*
 * Three-tab bar inflated from a layout, where selecting a tab gives it the o_menu_on background
 * and either notifies an OnTabSelectedListener or just records the tab in selectedView. Clicks on
 * all three tabs go to one shared TabClickListener, and setTitles fills the labels and then clicks
 * the left tab.
 */
package com.duowan.mktv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.zendalia.R;

//自定义的标签栏视图
public class TabView extends FrameLayout {

	View selectedView;
	TextView midTab;
	TextView leftTab;
	private TextView rightTab;
	//选取事件
	private OnClickListener clickListener = new TabClickListener(this);

	public TabView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		this.initViews();
	}

	public TabView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.initViews();
	}

	public TabView(Context context) {
		super(context);
		this.initViews();
	}

	private void initViews() {
		// Inflating with this as root attaches the layout's tabs directly into the FrameLayout.
		View root = LayoutInflater.from(getContext()).inflate(R.layout.tab_view, this);
		this.leftTab = (TextView) root.findViewById(R.id.tab_left);
		this.midTab = (TextView) root.findViewById(R.id.tab_mid);
		this.rightTab = (TextView) root.findViewById(R.id.tab_right);
	
		leftTab.setOnClickListener(clickListener);
		midTab.setOnClickListener(clickListener);
		rightTab.setOnClickListener(clickListener);
	}

	private OnTabSelectedListener listener;

	//通过对应的接口回调,为各自的左,中,由title赋值点击事件的功能
	public final void setOnTabSelectedListener(OnTabSelectedListener listener) {
		this.listener = listener;
	}

	//设置标题
	public final void setTitles(String[] titles) {
		// Null or a single title leaves the tabs unchanged.
		if (null == titles || titles.length <= 1) {
			return;
		}
		//2个tabs的情况,隐藏中间的选择项
		if (titles.length == 2) {
			leftTab.setText(titles[0]);
			//需重新计算文字的宽度显示
			ViewGroup.MarginLayoutParams ml = (MarginLayoutParams) leftTab.getLayoutParams();
			
			DisplayMetrics dm = getResources().getDisplayMetrics();
			float density = dm.density;
			// Converts 90dp to pixels with rounding: at density 2.0, 90 * 2 + 0.5 = 180.5 becomes
			// 180.
			ml.width = (int)(90 * density + 0.5);
			leftTab.setLayoutParams(ml);
			midTab.setVisibility(View.GONE);
			
			rightTab.setText(titles[1]);
			//需重新计算文字的宽度显示
			ViewGroup.MarginLayoutParams ml1 = (MarginLayoutParams) rightTab.getLayoutParams();
			DisplayMetrics dm1 = getResources().getDisplayMetrics();
			float density1 = dm1.density;
			ml1.width = (int)(90 * density1 + 0.5);
			rightTab.setLayoutParams(ml1);
		}
		else{
			// Three or more titles fill all tabs; titles beyond the third are ignored.
			leftTab.setText(titles[0]);
			midTab.setText(titles[1]);
			rightTab.setText(titles[2]);
		}
		
		
		// Fires the shared click listener on leftTab after either branch.
		leftTab.performClick();
	}

	/**
	 * Only the right tab gets the highlight background, and all three get the same text colour.
	 * When not silient and a listener is set, the listener is told and selectedView is left as it
	 * was; otherwise only selectedView is updated.
	 */
	public final void selectRight(boolean silient) {
		leftTab.setBackgroundResource(R.drawable.null_draw);
		midTab.setBackgroundResource(R.drawable.null_draw);
		rightTab.setBackgroundResource(R.drawable.o_menu_on);
		
		leftTab.setTextColor(-1);
		midTab.setTextColor(-1);
		rightTab.setTextColor(-1);

		if (!silient && listener != null) {
			listener.onTabSelected(TabPosition.TAB_RIGHT);
		} else {
			selectedView = rightTab;
		}
	}

	/**
	 * Same pattern as selectRight, for the middle tab.
	 */
	public final void selectMid(boolean silient) {
		leftTab.setBackgroundResource(R.drawable.null_draw);
		midTab.setBackgroundResource(R.drawable.o_menu_on);
		rightTab.setBackgroundResource(R.drawable.null_draw);
		
		leftTab.setTextColor(-1);
		midTab.setTextColor(-1);
		rightTab.setTextColor(-1);

		if (!silient && listener != null) {
			listener.onTabSelected(TabPosition.TAB_MID);
		} else {
			selectedView = midTab;
		}
	}

	/**
	 * Same pattern as selectRight, for the left tab.
	 */
	public final void selectLeft(boolean silient) {
		leftTab.setBackgroundResource(R.drawable.o_menu_on);
		midTab.setBackgroundResource(R.drawable.null_draw);
		rightTab.setBackgroundResource(R.drawable.null_draw);
		
		leftTab.setTextColor(-1);
		midTab.setTextColor(-1);
		rightTab.setTextColor(-1);

		if (!silient && listener != null) {
			listener.onTabSelected(TabPosition.TAB_LEFT);
		} else {
			selectedView = leftTab;
		}
	}
}
