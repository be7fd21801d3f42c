/*
 * Shows the screen that follows a recording. It plays the recorded temp file back through a bound
 * AudioService, shows the song name, score and rank, and lets the user save, re-record, share or
 * go on to upload. onCreate reads the song data and tmpFilePath from the intent extras, wires the
 * buttons to listener objects and binds the service. Once player is set, startPlayback plays the
 * file, and the static helpers that take the activity work on its package-private fields. The
 * flags playerStarted, serviceBound and saving keep start, bind and save from repeating.
 */
package cn.zendalia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendalia.DeviceState;
import cn.zendalia.R;
import cn.zendalia.data.LoginManager;
import cn.zendalia.data.SongCacheManager;
import cn.zendalia.model.LocalAccompInfo;
import cn.zendalia.preference.GlobalPreference;
import cn.zendalia.service.AudioBinder;
import cn.zendalia.service.AudioService;
import cn.zendalia.service.KtvApi;
import cn.zendalia.service.LyricReadyListener;
import cn.zendalia.service.OperationType;

import com.duowan.mktv.activity.UIActivity;
import com.duowan.mktv.audio.AudioEventListener;
import com.duowan.mktv.audio.EncodeCallback;
import com.duowan.mktv.audio.EncodeManager;
import com.duowan.mktv.service.ImageRatio;
import com.duowan.mktv.service.PictureSize;
import com.duowan.mktv.share.ShareHelper;
import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.widget.CustomProgressDialog;
import com.duowan.mktv.widget.LyricsTextDisplayer;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class RecordUploadActivity extends UIActivity
{
    View playbackIcon;

    private View backButton;

    private View rerecordButton;

    private View playbackButton;

    private View uploadButton;

    View shareButton;

    ImageView photoView;

    private View saveTipsContainer;

    private TextView songNameView;

    private ImageView voiceProcessButton;

    TextView songScoreView;

    TextView songRankView;

    String songName;

    /**
     * Score from the exSongScore extra; it is used for the rank lookup and passed on as a string
     * when saving and uploading.
     */
    int songScore = 0;

    /**
     * Passed to prepareUploadSong as a string when saving.
     */
    int recordScore = 0;

    TextView saveTips;

    /**
     * Path of the recording taken from the tmpFilePath extra; playback, encoding, saving and
     * upload all read it, and while it is null startPlayback does nothing.
     */
    String tmpFilePath;

    /**
     * saveRecord sets this and does not reset it, so a second save request on the same instance
     * does nothing.
     */
    boolean saving = false;

    /**
     * Main-thread handler for the save status text; finish drops everything still queued on it.
     */
    private Handler uiHandler = new Handler();

    /**
     * One runnable is reused for every status update, and its text field is overwritten before
     * each post.
     */
    private UpdateTextRunnable saveStatusUpdater = new UpdateTextRunnable(
            this);

    AudioBinder player;

    /**
     * Stops startPlayback from starting the same file twice; stopPlayback and clearPlayerStarted
     * clear it.
     */
    boolean playerStarted = false;

    Handler delayHandler = new Handler();

    PlaybackProgressUpdater2 playbackCallback = new PlaybackProgressUpdater2(
            this);

    /**
     * Records that bindService was called, so unbindAudioService unbinds at most once per bind.
     */
    private boolean serviceBound = false;

    private ServiceConnection audioConnection = new AudioServiceConnection(this);

    LyricReadyListener playerListener = new ServiceStateListener(this);

    /**
     * Byte size of a non-wav recording, set when playback starts; it stays 0 for wav files or a
     * missing file.
     */
    long fileLength = 0L;

    TextView currentPlayTimeView;

    TextView totalTimeView;

    LyricsTextDisplayer lyricsView;

    SeekBar playSeekBar;

    int lastPosition = 0;

    Runnable progressUpdater = new ResetPlaybackTask(this);

    AudioEventListener playbackListener = new RecordPlaybackListener(this);

    /**
     * Built from tmpFilePath on the first encode and reused by later encodes.
     */
    private File tmpFile;

    static void clearPlayerStarted(RecordUploadActivity activity)
    {
        activity.playerStarted = false;
    }

    /**
     * The flag is cleared even when no player is bound, so a later startPlayback is not blocked.
     */
    final void stopPlayback()
    {
        Logger.info(this, "stop");
        playerStarted = false;
        if (player != null)
        {
            player.stopPlayback();
        }
    }

    static void startPlayback(RecordUploadActivity activity)
    {
        // Needs a bound player, no playback already running and a known file path.
        if (activity.player != null && !activity.playerStarted && activity.tmpFilePath != null)
        {
            activity.playerStarted = true;
            activity.player.playSong(null, activity.tmpFilePath, null, null);
            // Lowercasing with Locale.US keeps the check independent of the device language, so
            // "take.WAV" becomes "take.wav" and counts as wav.
            boolean isWav = activity.tmpFilePath.toLowerCase(Locale.US).endsWith(".wav");
            // remember the byte size of a non-wav recording
            if (!isWav)
            {
                String path = activity.tmpFilePath;
                if (!TextUtils.isEmpty(path))
                {
                    File file = new File(path);
                    if (file.exists() && file.isFile())
                    {
                        activity.fileLength = file.length();
                    }
                }
            }
            // A new progress callback is built for each playback and carries the wav flag computed
            // above.
            activity.player.setProcessCallback(new UploadProgressListener(activity, isWav));
            activity.player.setAudioEffect(activity.playbackListener);
            // Lyrics are parsed only when the intent supplied a lyric path.
            if (activity.exLocalLyricPath != null && activity.player != null)
            {
                activity.player.parseLyric(activity.exLocalLyricPath);
            }
        }
    }

    /**
     * Unbinds through the application context, the same context that bindService used in onCreate.
     */
    final void unbindAudioService()
    {
        if (serviceBound)
        {
            Logger.info(this, "unbindService");
            getApplicationContext().unbindService(audioConnection);
            serviceBound = false;
        }
    }

    /**
     * Set by the first back key press or by markBackPressed; onKeyDown still hands the key to
     * super, so normal back handling goes on.
     */
    boolean backPressed = false;

    static void markBackPressed(RecordUploadActivity activity)
    {
        activity.backPressed = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        Logger.info(this, "press " + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK && !backPressed)
        {
            backPressed = true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_upload);
        backButton = findViewById(R.id.back);
        shareButton = findViewById(R.id.btn_share);
        photoView = (ImageView) findViewById(R.id.photo);
        saveTipsContainer = findViewById(R.id.save_tips_container);
        playbackButton = findViewById(R.id.btn_playback);
        playbackIcon = findViewById(R.id.btn_playback_icon);
        // Saves the icon's starting left padding so it can be read later.
        playbackIconPaddingLeft = playbackIcon.getPaddingLeft();
        rerecordButton = findViewById(R.id.btn_rerecord);
        saveButton = findViewById(R.id.btn_save);
        songNameView = (TextView) findViewById(R.id.song_name);

        songScoreView = (TextView) findViewById(R.id.song_score);

        songRankView = (TextView) findViewById(R.id.song_rank);

        uploadButton = findViewById(R.id.upload_button);

        saveTips = (TextView) findViewById(R.id.save_tips);

        currentPlayTimeView = (TextView) findViewById(R.id.current_play_time);

        totalTimeView = (TextView) findViewById(R.id.total_time);

        lyricsView = (LyricsTextDisplayer) findViewById(R.id.lyric);

        lyricsView.setBaseColor(getResources().getColor(R.color.solid_white));
        lyricsView.setTextColor(Color.TRANSPARENT);

        lyricsView.setShadowLayer(2, -2, 2, getResources().getColor(R.color.shdow_black3));

        playSeekBar = (SeekBar) findViewById(R.id.play_seek_bar);
        // Click and touch listeners are cleared; the bar reacts to changes only through
        // ProgressSeekListener.
        playSeekBar.setOnClickListener(null);
        playSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        playSeekBar.setOnTouchListener(null);
        voiceProcessButton = (ImageView) findViewById(R.id.btnVoiceProcess);
        voiceProcessButton.setOnClickListener(new BeautifyToggleListener(this));

        // A logged-in user's photos are fetched from the server; otherwise the placeholder head
        // image is shown with an empty image address.
        if (LoginManager.getLoginUid() != null)
        {
            KtvApi.getPhotos(this, new AvatarLoadCallback(this), LoginManager.getLoginUid());
        }
        else
        {
            KtvApi.images(photoView, "", PictureSize.BIG, ImageRatio.RATIOAUTO,
                    R.drawable.blank_head4);
        }

        // Expects the launching intent to carry extras.
        Bundle bundle = getIntent().getExtras();

        // With an accompaniment id, the song name comes from the local song cache, and a rank is
        // requested only when a score was also passed.
        if (bundle.containsKey("exAccompanyId"))
        {
            accompanyId = bundle.getString("exAccompanyId");

            List<LocalAccompInfo> list = SongCacheManager.getSongCacheByAccid(getHelper(),
                    new String[] { accompanyId });
            if (list != null && list.size() > 0)
            {
                songName = list.get(0).name;
                String txt = getResources().getString(R.string.str_congratulations_2);
                String tmpName = String.format(txt, songName);
                songNameView.setText(tmpName);
            }
            else
            {
                Toast.makeText(this, "数据读取错误", Toast.LENGTH_SHORT).show();
            }
            if (bundle.containsKey("exSongScore"))
            {
                songScore = bundle.getInt("exSongScore");

                KtvApi.getSongRate(this, new RankInfoCallback(this),
                        String.valueOf(songScore), accompanyId);
            }
        }
        // accName, when present, overrides a name read from the cache.
        if (bundle.containsKey("accName"))
        {
            songName = bundle.getString("accName");
            String txt = getResources().getString(R.string.str_congratulations_2);
            String tmpName = String.format(txt, songName);
            songNameView.setText(tmpName);
        }
        exLocalLyricPath = bundle.getString("exLocalLyricPath");

        // Bundle.getInt gives 0 when recorLength is missing.
        recorLength = bundle.getInt("recorLength");

        tmpFilePath = bundle.getString("tmpFilePath");

        uploadButton.setOnClickListener(new UploadClickListener2(this));
        backButton.setOnClickListener(new FinishClickListener2(this));
        shareButton.setOnClickListener(new UploadClickListener(this));
        playbackButton.setOnClickListener(new AccompanyToggleListener(this));
        rerecordButton.setOnClickListener(new VocalPerformanceClickListener2(this));
        saveButton.setOnClickListener(new StartRecordClickListener(this));
        // serviceBound is false on a new instance, so each creation binds with BIND_AUTO_CREATE,
        // and the sender extra names this class.
        if (!serviceBound)
        {
            Intent playIntent = new Intent(getApplicationContext(), AudioService.class);
            playIntent.putExtra("sender", RecordUploadActivity.class.getName());
            getApplicationContext().bindService(playIntent, audioConnection,
                    Context.BIND_AUTO_CREATE);
            serviceBound = true;
        }

        // This also calls encodeToAac, so encoding begins during onCreate.
        refreshVoiceProcessButton();
    }

    String accompanyId = null;

    int recorLength = 0;

    String exLocalLyricPath = null;

    private EncodeCallback encodeCallback = new ProcessingDialogListener(this);

    /**
     * Asks the user to log in; the login and cancel buttons are handled by separate listener
     * objects.
     */
    static void showLoginDialog(RecordUploadActivity activity)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("你需要先登录才能完成操作？");
        builder.setTitle("请先登陆");
        builder.setPositiveButton("登录", new LoginClickListener2(activity));
        builder.setNegativeButton("取消", new DialogCancelListener(activity));
        builder.create().show();
    }

    static void goToUpload(RecordUploadActivity activity)
    {
        // Errors while stopping playback are ignored so that navigation to upload still happens.
        try
        {
            activity.stopPlayback();
            // The reset is posted to the view's queue so it runs on the UI thread.
            activity.currentPlayTimeView.post(new PlaybackResetTask(activity));
        }
        catch (Exception ex)
        {

        }
        Intent intent = new Intent(activity, UploadProcessActivity.class);
        Bundle bundle = activity.getIntent().getExtras();
        // getInt returns 0 for a missing performanceMode, so in that case the accompaniment id is
        // still forwarded whenever it was passed in.
        if (bundle.containsKey("exAccompanyId") && bundle.getInt("performanceMode") == 0)
        {
            intent.putExtra("exAccompanyId", activity.accompanyId);
        }
        intent.putExtra("exSongName", activity.songName);
        intent.putExtra("exLocalSongPath", activity.tmpFilePath);
        if (bundle.containsKey("exSongScore"))
        {
            // The score is forwarded as a string, for example 85 becomes "85".
            intent.putExtra("exSongScore", String.valueOf(activity.songScore));
        }
        if (bundle.containsKey("exCid"))
        {
            intent.putExtra("exCid", bundle.getString("exCid"));
        }
        activity.startActivity(intent);
        // Finishing removes this screen so that back from upload does not return here.
        activity.finish();
    }

    /**
     * Runs only when DeviceState.enabled is set, and each call writes to a new randomly named .aac
     * file in the record directory; encodeCallback receives the encoder's events.
     */
    private void encodeToAac()
    {

        if (DeviceState.enabled)
        {
            if (tmpFile == null)
            {
                tmpFile = new File(tmpFilePath);
            }

            File file = new File(KtvApi.getRecordDir(), UUID.randomUUID().toString() + ".aac");

            EncodeManager encodeManager = new EncodeManager();

            encodeManager.setCallback(encodeCallback);
            try
            {
                encodeManager.encode(tmpFile, file);
            }
            catch (Exception ex)
            {
                Logger.logException(this, ex);
                Toast.makeText(this, "保存歌曲失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Posts a progress text, disables the save button, stores the song through SongCacheManager on
     * the calling thread, then posts the saved text and marks the save icon as selected.
     */
    protected final void saveRecord()
    {
        if (!saving)
        {
            KtvApi.sendActionStat(this, OperationType.SAVE);
            saving = true;
            saveTipsContainer.setVisibility(View.VISIBLE);
            saveStatusUpdater.text = "歌曲保存中...";
            uiHandler.post(saveStatusUpdater);
            saveButton.setEnabled(false);
            SongCacheManager.prepareUploadSong(getHelper(), songName, tmpFilePath,
                    String.valueOf(songScore), accompanyId, String.valueOf(recordScore),
                    exLocalLyricPath, recorLength);
            saveStatusUpdater.text = getResources().getString(R.string.str_record_saved);
            uiHandler.post(saveStatusUpdater);
            findViewById(R.id.icon_save_image).setSelected(true);
        }
    }

    CustomProgressDialog progressDialog2 = null;

    @Override
    protected Dialog onCreateDialog(int id)
    {

        Dialog dialog;
        // Id 0 gives a plain ProgressDialog; every other id goes to the superclass.
        switch (id)
        {
        case 0:
            dialog = new ProgressDialog(this);
            break;
        default:
            dialog = super.onCreateDialog(id);
        }

        return dialog;
    }

    /**
     * The button background and its Boolean tag follow the reverb preference, and both branches
     * start a new encode.
     */
    final void refreshVoiceProcessButton()
    {
        if (GlobalPreference.getInstance().isReverbOpen())
        {
            voiceProcessButton.setBackgroundResource(R.drawable.btn_check_on);
            voiceProcessButton.setTag(Boolean.TRUE);
            encodeToAac();
        }
        else
        {
            voiceProcessButton.setBackgroundResource(R.drawable.btn_check_off);
            voiceProcessButton.setTag(Boolean.FALSE);
            encodeToAac();
        }
    }

    @Override
    protected void onStart()
    {
        // A fresh layout listener is added on every onStart, before super.onStart.
        getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(new ProgressBarWidthLayoutListener(this));
        super.onStart();
    }

    private View saveButton;

    @Override
    protected void onDestroy()
    {
        // Playback is stopped before unbinding, and any exception is ignored so super.onDestroy
        // always runs.
        try
        {
            stopPlayback();
            unbindAudioService();
        }
        catch (Exception ex)
        {

        }

        super.onDestroy();
    }

    @Override
    public void finish()
    {
        // Clears pending posts so that no queued runnable touches the views after the activity
        // finishes.
        uiHandler.removeCallbacksAndMessages(null);
        if (delayHandler != null)
        {
            delayHandler.removeCallbacksAndMessages(null);
        }
        super.finish();
    }

    int playbackIconPaddingLeft;

    /**
     * Shares the share_arc_content string together with the given view through ShareHelper.
     */
    static void shareRecord(Activity activity, View view)
    {
        ShareHelper.share(activity, activity.getResources().getString(R.string.share_arc_content),
                view);
    }

}
