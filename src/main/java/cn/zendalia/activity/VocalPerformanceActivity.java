/*
 * Runs a karaoke recording session. onCreate reads the mode, song paths and ids from the intent
 * extras, builds the views and listeners, and binds the audio service. startRecording parses the
 * lyric when mode 0 has one. startPlayback then plays the accompaniment through the bound player
 * and records to a file chosen there. togglePerformanceMode stops playback, unbinds the service,
 * and passes the recording and mode-specific extras to RecordUploadActivity. serviceBound pairs
 * each bindService call with at most one unbindService call, whichever of back key, done or
 * destroy comes first.
 */
package cn.zendalia.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendalia.DeviceState;
import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.data.LoginManager;
import cn.zendalia.data.SongCacheManager;
import cn.zendalia.model.LocalAccompInfo;
import cn.zendalia.service.AudioBinder;
import cn.zendalia.service.AudioService;
import cn.zendalia.service.KtvApi;
import cn.zendalia.service.LyricReadyListener;
import cn.zendalia.service.OperationType;
import cn.zendalia.views.SurfaceWaveView;

import com.duowan.mktv.activity.UIActivity;
import com.duowan.mktv.karaoke.LyricSegment;
import com.duowan.mktv.service.ImageRatio;
import com.duowan.mktv.service.PictureSize;
import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.TimeUtils;
import com.duowan.mktv.widget.TwinRowTextDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class VocalPerformanceActivity extends UIActivity {
    /**
     * Comes from the exCid extra; it selects the cached song whose paths are used, and it is sent
     * on to the upload screen in modes 0 and 2.
     */
    String cid = null;

    /**
     * resetLyricState fills recordTimeText with the player's formatted duration and totalTimeText
     * with the formatted recordLength.
     */
    String recordTimeText = null, totalTimeText = null;
    private TextView songNameView, recordStateView;

    private RelativeLayout waveContainer = null;

    TextView recordTimeView;

    TwinRowTextDisplayer lyricDisplayer = null;

    /** 歌声波 */
    public SurfaceWaveView scoreWaveView = null;

    private Button actionButton = null;

    TextView currentScoreView, totalScoreView;

    /** for refresh progress display */
    ProgressTextUpdater refreshScoreTask = new ProgressTextUpdater(this);

    PitchUpdateTask scoreProcessor = new PitchUpdateTask(this);

    /**
     * Set by startPlayback and access$2000; togglePerformanceMode does nothing until it is true.
     */
    boolean hasRecorded = false;

    ImageView albumView = null;

    /**
     * Mode 0 uses the cached song's origin, accompaniment and lyric paths and is the only mode
     * scored. Mode 1 takes its name and accompaniment path from extras. Mode 2 takes only its name
     * from extras.
     */
    int performanceMode = 0;

    String operaPath = null;
    /**
     * An empty or null lyricPath skips lyric parsing, so playback starts without segments.
     */
    String originPath = null, accPath = null, lyricPath = null;;
    String accompName;
    String accompanyId = null;

    CountdownAnimator lyricStepRunnable;

    LyricReadyListener audioCallback = new PlaybackReadyListener(this);

    private ServiceConnection serviceConnection = new RecordServiceConnection(this);

    Button rerecordButton, guideButton, doneButton;
    ImageButton playPauseButton;

    /**返回*/
    private ImageView backButton;
    
    /**
     * Holds the last positive player position, so a later zero reading does not erase the length
     * sent to the upload screen.
     */
    int recordLength = 0;

    /**
     * Zeroed by resetScores and sent as exSongScore only in mode 0.
     */
    int songScore = 0;

    /**
     * The file the take is recorded into; startPlayback chooses it and the upload screen receives
     * it.
     */
    String tmpFilePath = null;
    AudioBinder audioPlayer;
    Handler handler;

    LineScoreUpdater lineScoreListener = new LineScoreUpdater(this);

    ViewTreeObserver.OnPreDrawListener preDrawListener = new PreDrawMarginListener(this);
    private View feedbackView;

    /**
     * Marks that a take exists, which lets togglePerformanceMode hand off to the upload screen.
     */
    static void access$2000(VocalPerformanceActivity activity) {
        activity.hasRecorded = true;
    }

    /** Zeroes the song score before a new take. */
    final void resetScores() {
        songScore = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A RECORD action stat is sent as soon as the screen opens, before any view is built.
        KtvApi.sendActionStat(getApplicationContext(), OperationType.RECORD);
        // Keeps the screen on while this activity's window is shown, so a long take is not cut by
        // the display sleeping.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.o_vocal_performance);

        feedbackView = findViewById(R.id.song_feedback);
        rerecordButton = (Button) findViewById(R.id.btn_rerecord);
        guideButton = (Button) findViewById(R.id.btn_guidekalaok);
        playPauseButton = (ImageButton) findViewById(R.id.btn_play_pause);
        backButton = (ImageView) findViewById(R.id.btn_back);
        doneButton = (Button) findViewById(R.id.btn_done);

        albumView = (ImageView) findViewById(R.id.album);

        songNameView = (TextView) findViewById(R.id.song_name);

        lyricDisplayer = (TwinRowTextDisplayer) findViewById(R.id.twinrow_lyric);
        lyricDisplayer.setRowIndex(getResources().getColor(R.color.solid_white));
        lyricDisplayer.clearTextColor();
        lyricDisplayer.setShadowColor(getResources().getColor(R.color.shdow_black3));

        recordStateView = (TextView) findViewById(R.id.record_state);
        recordTimeView = (TextView) findViewById(R.id.record_time);
        currentScoreView = (TextView) findViewById(R.id.current_score);
        // Both score texts start at 0 from their format strings; the line score takes an empty
        // second argument.
        currentScoreView.setText(String.format(getResources().getString(R.string.str_update_line_score), 0, ""));

        totalScoreView = (TextView) findViewById(R.id.total_score);
        totalScoreView.setText(String.format(getResources().getString(R.string.str_update_total_score), 0));

        scoreWaveView = (SurfaceWaveView) findViewById(R.id.score_graphic);
        // The wave view gets a back reference to this activity and a score listener built on it.
        scoreWaveView.activity = this;
        scoreWaveView.setListener(new ScoreUpdateListener(this));

        waveContainer = (RelativeLayout) findViewById(R.id.wave_container);

        lyricStepRunnable = new CountdownAnimator(this);

        // A logged-in user's photo list is requested for the album image; without a login the
        // blank head drawable is set at once.
        if (LoginManager.getLoginUid() != null) {
            KtvApi.getPhotos(this, new SongInfoCallback2(this), LoginManager.getLoginUid());
        } else {
            KtvApi.images(albumView, "", PictureSize.BIG, ImageRatio.RATIOAUTO, R.drawable.blank_head4);
        }

        // The whole extras block sits in this try, so any exception, such as a null extras bundle,
        // is only printed and onCreate still wires the listeners and binds the service.
        try {
            Bundle exBundle = getIntent().getExtras();

            if (exBundle.containsKey("performanceMode")) {
                performanceMode = exBundle.getInt("performanceMode");

                Logger.debug(this, "mCurrentMode=" + performanceMode);

                if (performanceMode == 1) {
                    if (exBundle.containsKey("accName")) {
                        accompName = exBundle.getString("accName");
                        // Strips the extension case-insensitively, so "Song.MP3" becomes "Song"; a
                        // name without ".mp3" is kept whole.
                        int extIndex = accompName.toLowerCase(Locale.US).lastIndexOf(".mp3");
                        if (extIndex >= 0) {
                            accompName = accompName.substring(0, extIndex);
                        }
                        songNameView.setText(accompName);
                    }
                    if (exBundle.containsKey("accPath")) {
                        accPath = exBundle.getString("accPath");
                    }

                    // Mode 1 has no origin track and no lyric, so both paths are empty and
                    // startRecording skips lyric parsing.
                    originPath = "";
                    lyricPath = "";
                } else if (performanceMode == 2) {
                    if (exBundle.containsKey("accName")) {
                        accompName = exBundle.getString("accName");
                        songNameView.setText(accompName);
                    }
                }
            }

            // A present exCid replaces the name and paths with the first cached entry for that
            // cid, even after mode 1 has set them from extras.
            if (exBundle.containsKey("exCid")) {
                cid = exBundle.getString("exCid");
                Logger.debug(this, "mCID=" + cid);

                List<LocalAccompInfo> entries = SongCacheManager.getSongCacheByCid(getHelper(), cid);
                if (entries != null && entries.size() > 0) {
                    LocalAccompInfo songCacheEntry = entries.get(0);

                    String songNameTxt = songCacheEntry.name;
                    songNameView.setText(songNameTxt);

                    originPath = songCacheEntry.originpath;
                    accPath = songCacheEntry.path;
                    lyricPath = songCacheEntry.lyricpath;
                    operaPath = songCacheEntry.operaspath;
                } else {
                    // With no cached entry, a read-error toast is shown and the paths keep any
                    // earlier values.
                    Toast.makeText(this, "数据读取错误", Toast.LENGTH_SHORT).show();
                }
            }

            if (exBundle.containsKey("exAccompanyId")) {
                accompanyId = exBundle.getString("exAccompanyId");
                Logger.debug(this, "ACCID=" + accompanyId);
            }

            // In every mode but 0, the wave container's contents are replaced by a centred notice
            // that this mode has no scoring.
            if (performanceMode != 0) {
                TextView infoText = new TextView(this);
                infoText.setText("此模式不支持打分哦！");
                infoText.setTextColor(Color.BLACK);
                infoText.setGravity(Gravity.CENTER_HORIZONTAL);
                RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                waveContainer.removeAllViews();
                waveContainer.addView(infoText, lParams);
                waveContainer.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        feedbackView.setOnClickListener(new ShowPanelListener(this));
        findViewById(R.id.audio_effect).setOnClickListener(new AudioEffectClickListener(this));
        backButton.setOnClickListener(new ExitListener(this));
        doneButton.setOnClickListener(new ToggleModeListener(this));
        playPauseButton.setOnClickListener(new PlaybackToggleListener(this));
        rerecordButton.setOnClickListener(new RecordRestartListener(this));
        guideButton.setOnClickListener(new VocalModeSwitchListener(this));

        // Binding uses the application context, so unbindAudioService must unbind through the same
        // context.
        if (!serviceBound) {
            Intent audioIntent = new Intent(getApplicationContext(), AudioService.class);
            audioIntent.putExtra("sender", VocalPerformanceActivity.class.getName());
            getApplicationContext().bindService(audioIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            // Set right after bindService, so a repeated call here or a later unbind sees the
            // binding.
            serviceBound = true;
        }
    }

    /** Shows the first photo's save_path as album image, or the blank head. */
    static void applySongInfo(VocalPerformanceActivity activity, JSONObject object) {
        JSONArray array = object.optJSONArray("data");
        // With no data array or an empty one, savePath is empty, the same value onCreate passes
        // for a logged-out user.
        String savePath = array != null && array.length() > 0 ? array.optJSONObject(0).optString("save_path") : "";
        KtvApi.images(activity.albumView, savePath, PictureSize.BIG, ImageRatio.RATIOAUTO, R.drawable.blank_head4);
    }

    /** Updates the time texts from the player and posts the display refresh. */
    static void resetLyricState(VocalPerformanceActivity activity) {
        // Runs only with a bound player whose session id is not 1.
        if (activity.audioPlayer != null && activity.audioPlayer.getSessionId() != 1) {
            int position = activity.audioPlayer.getPosition();
            // Only positive positions update recordLength, so a read of 95000 followed by 0 keeps
            // 95000, and totalTimeText shows that length.
            if (position > 0) {
                activity.recordLength = position;
            }
            activity.totalTimeText = TimeUtils.formatMillis(activity.recordLength);
            // A duration that startPlayback formatted as "00:00" is read again here, so the total
            // appears once the player knows it.
            if (activity.recordTimeText != null && activity.recordTimeText.equals("00:00")) {
                activity.recordTimeText = TimeUtils.formatMillis(activity.audioPlayer.getDuration());
            }
            // The text refresh is posted to the handler rather than run here.
            activity.handler.post(activity.refreshScoreTask);
        }
    }

    @Override
    public void finish() {
        if (handler != null) {
            // Passing null removes every pending callback and message, so no posted refresh runs
            // after the activity closes.
            handler.removeCallbacksAndMessages(null);
        }
        super.finish();
    }

    /** Stops playback and opens the upload screen with the recording. */
    static void togglePerformanceMode(VocalPerformanceActivity activity) {
        // Does nothing unless a player is bound and a take has started.
        if (activity.audioPlayer != null && activity.hasRecorded) {
            // Playback stops and the service is unbound before the upload screen starts.
            activity.stopAudioPlayback();
            activity.unbindAudioService();
            Intent intent = new Intent(activity, RecordUploadActivity.class);
            // Mode 0 sends score, lyric, accompaniment id and cid. Mode 1 sends name and
            // accompaniment path. Mode 2 sends name, accompaniment id and cid.
            if (activity.performanceMode == 0) {
                intent.putExtra("exSongScore", activity.songScore);
                intent.putExtra("exLocalLyricPath", activity.lyricPath);
                intent.putExtra("exAccompanyId", activity.accompanyId);
                intent.putExtra("exCid", activity.cid);
            } else if (activity.performanceMode == 1) {
                intent.putExtra("accName", activity.accompName);
                intent.putExtra("accPath", activity.accPath);
            } else if (activity.performanceMode == 2) {
                intent.putExtra("accName", activity.accompName);
                intent.putExtra("exAccompanyId", activity.accompanyId);
                intent.putExtra("exCid", activity.cid);
            }
            // Length, file path and mode are sent in every mode.
            intent.putExtra("recorLength", activity.recordLength);
            Logger.debug(activity, "send recordlng = " + activity.recordLength);
            intent.putExtra("tmpFilePath", activity.tmpFilePath);
            intent.putExtra("performanceMode", activity.performanceMode);
            activity.startActivity(intent);
            // finish also clears pending handler work before the activity goes away.
            activity.finish();
        }
    }

    /** Loads the lyric first when there is one, else starts playback directly. */
    static void startRecording(VocalPerformanceActivity activity) {
        // The pitch display is reset to zeros before each take.
        activity.scoreProcessor.update(0, 0, 0, 0.0F);
        // Only mode 0 with a non-empty lyricPath parses lyrics through the player and registers
        // audioCallback. applyLyricLines is the entry that starts playback with a parsed line
        // list.
        if (activity.performanceMode == 0 && activity.lyricPath != null && !activity.lyricPath.equals("")) {
            activity.audioPlayer.setLyricReadyListener(activity.audioCallback);
            activity.audioPlayer.parseLyric(activity.lyricPath);
        } else {
            // Other cases start playback at once with no lyric segments.
            activity.startPlayback((ArrayList<LyricSegment>) null);
        }
    }

    static void applyLyricLines(VocalPerformanceActivity activity, ArrayList<LyricSegment> list) {
        activity.startPlayback(list);
    }

    private void startPlayback(ArrayList<LyricSegment> segments) {
        playPauseButton.setSelected(false);

        // Set before playback starts, so the done button works as soon as a take begins.
        hasRecorded = true;
        audioPlayer.setPlayKind(2);

        // With DeviceState.enabled the take goes to tmp.wav in the tmp dir, and each take
        // overwrites the last. Otherwise a new AAC file named by a random UUID goes to the record
        // dir, so takes never share a name.
        if (DeviceState.enabled) {
            tmpFilePath = KtvApi.getTmpDir().getPath() + "/tmp.wav";
        } else {
            tmpFilePath = KtvApi.getRecordDir().getPath() + "/" + UUID.randomUUID() + ".aac";
        }

        if (performanceMode == 0) {
            audioPlayer.playSong(originPath, accPath, tmpFilePath, segments);
        } else if (performanceMode == 1 || performanceMode == 2) {
            Logger.debug(this, "start local/voice mode play");
            // Modes 1 and 2 pass "1" where mode 0 passes originPath; any other mode starts
            // nothing.
            audioPlayer.playSong("1", accPath, tmpFilePath, segments);
        }

        // Without a wired headset, headset mode and KtvApp.debugEnabled are turned off and a toast
        // suggests headphones. With one, both are turned on.
        if (!((AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).isWiredHeadsetOn()) {
            KtvApp.debugEnabled = false;
            if (audioPlayer != null) {
                Logger.debug(this, "playback with device");
                audioPlayer.setHeadsetMode(false);
            }
            Toast.makeText(getApplicationContext(), "在耳机模式下效果会更好哦~", Toast.LENGTH_LONG).show();
        } else {
            KtvApp.debugEnabled = true;
            if (audioPlayer != null) {
                Logger.debug(this, "playback with headset");
                audioPlayer.setHeadsetMode(true);
            }
        }

        if (audioPlayer != null) {
            // The duration is formatted once here; resetLyricState reads it again while this text
            // is "00:00".
            recordTimeText = TimeUtils.formatMillis(audioPlayer.getDuration());
        }

        // The state label starts as recording, with the second recording icon.
        this.updateRecordingState(false);

        // The process and audio-effect callbacks are set after playSong has been called.
        audioPlayer.setProcessCallback(new PlayerEventListener(this));

        audioPlayer.setAudioEffect(new AudioStateListener(this));
    }

    static void access$3700(VocalPerformanceActivity activity, boolean paused) {
        activity.updateRecordingState(paused);
    }

    /**
     * true shows the paused text and first icon; false shows the recording text and second icon.
     */
    final void updateRecordingState(boolean paused) {
        if (paused) {
            recordStateView.setText(R.string.str_pause_recording);
            recordStateView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.o_icon_recording01, 0, 0, 0);
        } else {
            recordStateView.setText(R.string.str_recording);
            recordStateView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.o_icon_recording02, 0, 0, 0);
        }
    }

    /**
     * feedback on the accompaniment
     * @param songCid
     */
    protected final void showFeedbackDialog(String songCid) {
        // The list items come from the song_feedback_items array, and each click handler receives
        // the song cid.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setItems(R.array.song_feedback_items, new FeedbackClickListener2(this, songCid)).create();

        dialog.setCanceledOnTouchOutside(true);

        // The custom title is inflated without a parent and then handed to the dialog.
        TextView simpleTextView = (TextView) LayoutInflater.from(this).inflate(R.layout.simple_textview, null);
        dialog.setCustomTitle(simpleTextView);
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key stops playback and unbinds before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopAudioPlayback();
            unbindAudioService();
        }

        return super.onKeyDown(keyCode, event);
    }

    final void stopAudioPlayback() {
        if (audioPlayer != null) {
            // The lyric listener is cleared before stopping, so a lyric result arriving later no
            // longer reaches this activity.
            audioPlayer.setLyricReadyListener((LyricReadyListener) null);
            audioPlayer.stopPlayback();
        }
    }

    /**
     * True from bindService until unbindService, so unbindAudioService can run more than once
     * safely.
     */
    private boolean serviceBound = false;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        View view = getWindow().getDecorView();
        // The pre-draw listener is added to the decor view's tree on each start, before the base
        // class start runs.
        view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unbinds if the back key or the done button has not already done so.
        unbindAudioService();
        super.onDestroy();
    }

    final void unbindAudioService() {
        if (serviceBound) {
            getApplicationContext().unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    /**
     * Builds the two-line thanks shown after feedback, with a line break between the thanks and
     * the note about checking the accompaniment.
     */
    static String getFeedbackSuccessMessage() {
        return new StringBuffer().append("感谢反馈!").append("\n")
                .append("我们会在第一时间核对这首伴奏的准确度")
                .toString();
    }
}
