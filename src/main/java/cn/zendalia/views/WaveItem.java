/*
 * One pitch segment of SurfaceWaveView. SurfaceWaveThread places it by time and startTime,
 * compares startPitch with endPitch, uses level to split lines and uses hasGlide to decide whether
 * to draw the sung bar.
 */
package cn.zendalia.views;

final class WaveItem {
    final SurfaceWaveView view;
    public int index;
    public int startTime;
    public int startPitch;
    public int endPitch;
    public int time;
    public int level;
    public boolean hasGlide;

    WaveItem(SurfaceWaveView surfacewaveview) {
        view = surfacewaveview;
        index = 0;
        startTime = 0;
        startPitch = 0;
        endPitch = 0;
        time = 0;
        level = 0;
        hasGlide = false;
    }
}
