/*
 * Holds the four subviews of a followed-singer row, so that CaredSingerAdapter can rebind a
 * recycled row without looking them up again.
 */
package cn.zendalia.views;

import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.mktv.widget.RoundCornerView;

final class CaredSingerHolder {
    public RoundCornerView singerIcon;
    public TextView nickName;
    public ImageView genderIcon;
    public TextView levelInfo;

    private CaredSingerHolder() {
    }

    CaredSingerHolder(byte b) {
        this();
    }
}
