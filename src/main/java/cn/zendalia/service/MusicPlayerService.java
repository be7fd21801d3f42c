/*
 * Started service for music playback that holds the play state, position, index and latest-play
 * record, together with a player callback and a broadcast receiver built on this service. Start
 * intents go through onStartCommand to onStart, which reads the "action" and "music_info" extras
 * and compares the action to the play-music-info action, ignoring case. sticky is not assigned in
 * this class, so START_NOT_STICKY is returned until it is set.
 */
package cn.zendalia.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.IBinder;

import cn.zendalia.data.OrmHelper;
import cn.zendalia.model.LatestPlay;

import com.duowan.mktv.utils.Logger;
import com.j256.ormlite.android.apptools.OrmLiteBaseService;
import com.spoledge.aacdecoder.PlayerCallback;

public class MusicPlayerService extends OrmLiteBaseService<OrmHelper> {
    protected boolean sticky;
    int playState;
    long playPosition;
    int playIndex;
    LatestPlay latestPlay;
    
    private PlayerCallback playerCallback = new PlayerEventListener(this);
    private BroadcastReceiver stateReceiver = new MusicPlayerReceiver(this);

    @Override
    public void onCreate() {
        Logger.verbose(this, "MusicPlayerService onCreate");
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        return sticky ? Service.START_REDELIVER_INTENT
                : Service.START_NOT_STICKY;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        String action = intent.getStringExtra("action");
        intent.getSerializableExtra("music_info");

        if ("cn.zendalia.service.MusicPlayerService.PLAY_MUSIC_INFO_ACTION"
                .equalsIgnoreCase(action)) {
        }

    }

}
