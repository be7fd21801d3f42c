package com.duowan.mktv.audio;

/**
 * Empty interface that declares no methods, so it only tags types.
 */
public interface AudioMarker {
}
