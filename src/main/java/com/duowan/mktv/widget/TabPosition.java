/*
 * Left, middle and right tab positions, as reported to OnTabSelectedListener.
 */
package com.duowan.mktv.widget;

//标签栏中各标签的位置
public enum TabPosition {
	TAB_LEFT,
	TAB_MID,
	TAB_RIGHT
}
