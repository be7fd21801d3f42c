/*
 * Caches the four child views of a praise row, so getView can rebind a recycled row without
 * repeating the lookups; the byte-parameter constructor only forwards to the private one.
 */
package cn.zendalia.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.mktv.widget.RoundCornerView;

final class SingerPraiseViewHolder {

    final SingerPraiseAdapter adapter;

    ImageView sex;

    RoundCornerView icon;

    TextView title;

    TextView praise;

    private SingerPraiseViewHolder(SingerPraiseAdapter singerPraiseAdapter) {
        adapter = singerPraiseAdapter;
    }

    SingerPraiseViewHolder(SingerPraiseAdapter singerPraiseAdapter, byte b) {
        this(singerPraiseAdapter);
    }
}
