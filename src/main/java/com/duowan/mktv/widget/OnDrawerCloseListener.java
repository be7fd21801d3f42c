/*
 * Declares no methods; it only tags drawer close listeners by type.
 */
package com.duowan.mktv.widget;

public interface OnDrawerCloseListener {
}
