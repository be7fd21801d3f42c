package cn.zendalia.views;

/**
 * One pitch segment drawn by WaveView: its start and duration in ms, the reference pitch, the
 * sung pitch once sung, and the segment end that closes a scoring line.
 */
public final class RecordStatus {
    public int start;
    public int duration;
    public int pitch;
    public int sungPitch;
    public int segmentEnd;
    public boolean sung;
}
