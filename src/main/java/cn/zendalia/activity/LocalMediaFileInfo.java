/*
 * Mutable record for one local audio file: its display data, file path and resampling state.
 */
package cn.zendalia.activity;

public final class LocalMediaFileInfo {

	public String displayName;
	public long duration;
	public long size;
	public String artist;
	public String location;
	/**
	 * Null when no second path is tracked; when set, the delete dialog copies it into location and
	 * clears it.
	 */
	public String resampledLocation = null;
	public int flags = 0;
	public boolean isResampled;
	public int resampleProgress = 0;

	@Override
	public String toString() {
		return "LocalMediaFileInfo [displayName=" + displayName + ", duration=" + duration + ", size=" + size + ", artist=" + artist + ", location=" + location + ", isResampled=" + isResampled + "]";
	}
}
