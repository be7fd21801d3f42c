/*
 * Holds an x and y offset together with the CaredSongAdapter they belong to; both offsets stay
 * mutable.
 */
package cn.zendalia.views;

final class Coordinates {
    final CaredSongAdapter adapter;
    int offsetX;
    int offsetY;
    Coordinates(CaredSongAdapter adapter, int x, int y) {
        super();
        this.adapter = adapter;
        this.offsetX = x;
        this.offsetY = y;
    }

}
