/*
 * Declares no methods, so it works only as a marker type.
 */
package cn.zendalia.views;

public interface ViewCallback {
}
