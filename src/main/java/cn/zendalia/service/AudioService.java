/*
 * Bound service that plays audio in one of two ways: a single file through an AAC or MP3 player,
 * or an AudioKalaok engine fed with song, accompaniment and record paths. ensureKalaok creates the
 * engine lazily, starts its players and applies the debug-mode monitor toggle. The start, pause,
 * stop and mode calls do nothing until the engine exists. The binder's receiver is registered in
 * onCreate and unregistered in onDestroy, which also tears down the timer, the engine and the
 * player.
 */
package cn.zendalia.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.IBinder;
import android.preference.PreferenceManager;

import cn.zendalia.DeviceState;
import cn.zendalia.activity.RecordPlayActivity;
import cn.zendalia.activity.RecordUploadActivity;
import cn.zendalia.activity.VocalPerformanceActivity;

import com.duowan.mktv.audio.AudioEventListener;
import com.duowan.mktv.audio.AudioKalaok;
import com.duowan.mktv.karaoke.LyricDocument;
import com.duowan.mktv.utils.Logger;
import com.spoledge.aacdecoder.AACPlayer;
import com.spoledge.aacdecoder.MP3Player;
import com.spoledge.aacdecoder.PlayerCallback;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;

public class AudioService extends Service {
    /**
     * External storage path, read once when the class is loaded.
     */
    static final String storageRoot = Environment.getExternalStorageDirectory().getPath();

    AudioBinder binder = new AudioBinder(this);
    AudioKalaok audioKalaok = null;
    Timer timer = null;

    boolean started = false;
    boolean prepared = false;
    AACPlayer player = null;

    // 接受音频消息
    AudioEventListener audioHelper = null;
    ProcessCallback audioState = null;

    // 文件路径
    String currentPath;
    boolean paused = false;
    
    int reverbType = 0;
    private SharedPreferences preferences;
    
    private PlayerCallback playerCallback = new AudioPlayerCallback(this);

    LyricDocument listener = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // The binder is created along with the service, so its receiver is registered as soon as
        // the service starts; onDestroy pairs this with unregisterReceiver.
        if (binder != null) {
            // 注册接收者
            binder.registerReceiver();
        }
        
        if (binder != null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.info(this, "onBind");
        // Only a bind whose "sender" extra names one of the three activity classes gets the
        // binder; any other sender receives null and so no interface.
        String className = intent.getExtras().getString("sender");
        if (RecordPlayActivity.class.getName().equals(className)
                || VocalPerformanceActivity.class.getName().equals(className)
                || RecordUploadActivity.class.getName().equals(className)) {
            return binder;
        }
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.info(this, "onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        Logger.info(this, "onRebind");
        super.onRebind(intent);
    }

    @Override
    public void onDestroy() {
        Logger.info(this, "audio service destory");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // Playback is paused through stopKalaok before the engine's players are stopped. The field
        // is then nulled so a later ensureKalaok builds a fresh engine.
        if (audioKalaok != null) {
            stopKalaok();
            audioKalaok.stopPlayers();
            audioKalaok = null;
        }

        if (player != null) {
            player.stop();
            player = null;
        }

        if (binder != null) {
            binder.unregisterReceiver();
        }
        super.onDestroy();
    }

    /**
     * Creates and starts the engine only on first use; later calls reuse it, so reverb is applied
     * once per engine.
     */
    final void ensureKalaok() {
        if (audioKalaok == null) {
            audioKalaok = new AudioKalaok();
            audioKalaok.startPlayers();
            applyReverb();
        }
    }

    final void applyReverb() {
        // Acts only in debug mode with an engine present, switching the monitor off and back on;
        // otherwise it does nothing.
        if (DeviceState.debugMode && audioKalaok != null) {
            audioKalaok.disableMonitor();
            audioKalaok.enableMonitor();
            Logger.info(this, "openReverb type is 3");
        }
    }

    // 正在播放时停止播放器, 否则直接播放该文件
    final void changeFile(String path) {
        // The path is stored first in both cases. When a player exists, this call only unhooks the
        // lyric listener and stops and discards that player; it does not start the new path.
        currentPath = path;
        if (player != null) {
            if (listener != null) {
                listener.setListener(null);
                listener = null;
            }
            player.stop();
            player = null;
        } else {
            playFile(path);
        }
    }

    final void playFile(String path) {
        // The extension check ignores case through Locale.US lowercasing: e.g. "Song.MP3" becomes
        // "song.mp3" and selects MP3Player, while ".aac" and ".mp4" select AACPlayer.
        String lowerPath = path.toLowerCase(Locale.US);

        if (lowerPath.endsWith(".aac") || lowerPath.endsWith(".mp4")) {
            Logger.debug(this, "play aac file");
            player = new AACPlayer(playerCallback);

        } else if (lowerPath.endsWith(".mp3")) {
            Logger.debug(this, "play mp3 file");
            player = new MP3Player(playerCallback);
        }
        player.playAsync(path);
    }

    /**
     * The engine call takes the accompaniment path first and the song path second, the reverse of
     * this method's parameter order.
     */
    final void prepareKalaok(String songPath, String accompanyPath, String recordPath, ArrayList list) {
        ensureKalaok();
        audioKalaok.startPlayback(accompanyPath, songPath, recordPath, list);
    }

    /**
     * Plays through the engine: the original vocal, the accompaniment, and the file the take is
     * saved to (none when only listening back).
     */
    final void playUrl(String songPath, String accompanyPath, String recordPath, ArrayList list) {
        prepareKalaok(songPath, accompanyPath, recordPath, list);
        startKalaok();
    }

    final void startKalaok() {
        if (audioKalaok != null) {
            // stopRecord resumes the player and the saving
            audioKalaok.stopRecord();
        }
    }

    final void pauseKalaok() {
        if (audioKalaok != null) {
            // startRecord pauses the player and the saving
            audioKalaok.startRecord();
        }
    }

    /**
     * Pauses engine playback without releasing the engine, so later start calls still reach it.
     */
    final void stopKalaok() {
        if (audioKalaok != null) {
            audioKalaok.pausePlayback();
        }
    }

    // 未创建时返回状态2
    final int getKalaokState() {
        return audioKalaok != null ? audioKalaok.getMode() : 2;
    }

    /**
     * Passes the mode straight to the engine. It is ignored while no engine exists, so
     * getKalaokState still reports 2 then.
     */
    final void applyPlayKind(int playKind) {
        if (audioKalaok != null) {
            audioKalaok.setMode(playKind);
        }
    }

    // 播放结束或停止后丢弃播放器, 下次 changeFile 直接播放
    final void cleanPlayer() {
        // Only drops the reference; it does not stop the player.
        player = null;
    }
}
