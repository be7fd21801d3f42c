package cn.zendalia.views;

/**
 * Marker type with no members.
 */
public interface RecordMarker {

}
