/*
 * A dialog with a fixed style and layout that looks up text views for a song's name, score and
 * rank; nothing here fills them in.
 */
package com.duowan.mktv.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.zendalia.R;

public final class RecordCompleteDialog extends Dialog implements
        android.content.DialogInterface.OnClickListener {

    /**
     * The public constructor delegates here with a byte argument that the body does not read.
     */
    private RecordCompleteDialog(Context context, byte unused) {
        super(context, R.style.RecordCompleteDislog);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        setContentView(inflater.inflate(R.layout.record_complete_dialog, null));
        songName = (TextView) findViewById(R.id.song_name);
        songScore = (TextView) findViewById(R.id.song_score);
        songRank = (TextView) findViewById(R.id.song_rank);
    }

    public RecordCompleteDialog(Context context) {
        this(context, (byte) 0);

    }

    /**
     * Looked up once in the constructor; findViewById gives null for any id the layout lacks.
     */
    private TextView songName;
    private TextView songScore;
    private TextView songRank;

    /**
     * Implements DialogInterface.OnClickListener with an empty body, so a click routed here has no
     * effect.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
