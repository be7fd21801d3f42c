/*
 * Caches the icon, title and subtitle views of one main-menu row, together with the
 * MainMenuAdapter that created it.
 */
package cn.zendalia.views;

import android.widget.ImageButton;
import android.widget.TextView;

final class MainMenuHolder {
    ImageButton icon;
    TextView subtitle;
    TextView title;
    final MainMenuAdapter owner;

    private MainMenuHolder(MainMenuAdapter adapter) {
        this.owner = adapter;
    }

    MainMenuHolder(MainMenuAdapter mainMenuAdapter, byte b) {
        this(mainMenuAdapter);
    }
}
