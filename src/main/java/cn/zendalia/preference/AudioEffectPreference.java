/*
 * Shows a dialog for editing reverb settings. The constructor loads six values from the default
 * shared preferences, and onCreate seeds the checkboxes, spinner and seek bars from them. Separate
 * listener classes then copy each user change back into the package-visible fields, which are the
 * state shared with those listeners. Nothing is written until CommitClickListener calls
 * saveSettings, which stores all six values and broadcasts a change; cancelling only dismisses.
 * The reverb switch gates the other two switches, and the preset and custom switches exclude each
 * other through their listeners.
 */
package cn.zendalia.preference;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import cn.zendalia.DeviceState;
import cn.zendalia.R;

public class AudioEffectPreference extends Dialog {
    private SharedPreferences preferences;
    private CheckBox reverbSwitch;
    CheckBox presetsSwitch;
    CheckBox customReverbSwitch;
    private Button commitButton;
    private Button cancelButton;
    Spinner presetsSpinner;
    SeekBar humanVolSeek;
    SeekBar reverbVolSeek;
    TextView humanVolText;
    TextView reverbVolText;

    /**
     * Working copies of the stored settings. Listeners overwrite them as the user edits, so they
     * can differ from storage until saveSettings runs.
     */
    boolean reverbEnabled;
    boolean presetEnabled; // default disabled
    boolean customEnabled; // default disabled
    int presetType;
    int humanVolume;
    int reverbVolume;

    public AudioEffectPreference(Context context) {
        super(context);
        // Values are read here, before onCreate, so the views can be seeded from them; with
        // nothing stored, the flags start false and the preset index and both volumes start at 0.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // get values from cache
        reverbEnabled = preferences.getBoolean("reverbEnabled", false);
        presetEnabled = preferences.getBoolean("presetEnabled", false);
        customEnabled = preferences.getBoolean("customEnabled", false);
        presetType = preferences.getInt("presetType", 0);
        humanVolume = preferences.getInt("humanVolume", 0);
        reverbVolume = preferences.getInt("reverbVolume", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during inflation or view lookup is printed and swallowed, so onCreate
        // itself never throws.
        try {
            setContentView(R.layout.audio_effect_preference_layout);

            LinearLayout rootLayer = (LinearLayout) findViewById(R.id.dialog_root);
            // The root gets a minimum width of the screen width less 40 pixels, e.g. 1080 becomes
            // 1040.
            rootLayer.setMinimumWidth(DeviceState.screenWidth - 40);

            reverbSwitch = (CheckBox) findViewById(R.id.reverb_switch);
            reverbSwitch.setChecked(reverbEnabled);

            presetsSwitch = (CheckBox) findViewById(R.id.presets_switch);
            // Both effect switches are clickable only while reverb is on, but their checked state
            // is restored either way.
            presetsSwitch.setEnabled(reverbEnabled);
            presetsSwitch.setChecked(presetEnabled);

            customReverbSwitch = (CheckBox) findViewById(R.id.cus_reverb_switch);
            customReverbSwitch.setEnabled(reverbEnabled);
            customReverbSwitch.setChecked(customEnabled);

            commitButton = (Button) findViewById(R.id.commit);
            cancelButton = (Button) findViewById(R.id.cancel);

            presetsSpinner = (Spinner) findViewById(R.id.presets);
            // The spinner and seek bars follow their own flags, not reverbEnabled, so a stored
            // preset or custom flag enables them even when reverb was saved off.
            presetsSpinner.setEnabled(presetEnabled);
            presetsSpinner.setSelection(presetType);

            humanVolSeek = (SeekBar) findViewById(R.id.human_vol);
            humanVolSeek.setEnabled(customEnabled);
            humanVolSeek.setProgress(humanVolume);

            reverbVolSeek = (SeekBar) findViewById(R.id.reverb_vol);
            reverbVolSeek.setEnabled(customEnabled);
            reverbVolSeek.setProgress(reverbVolume);

            humanVolText = (TextView) findViewById(R.id.human_vol_text);
            humanVolText.setText(String.valueOf(humanVolume));

            reverbVolText = (TextView) findViewById(R.id.reverb_vol_text);
            reverbVolText.setText(String.valueOf(reverbVolume));

            // Listeners are attached only after every control has been seeded, so the setChecked,
            // setSelection and setProgress calls above run before any listener is in place.
            reverbSwitch.setOnCheckedChangeListener(new ReverbSwitchListener(this));
            customReverbSwitch.setOnCheckedChangeListener(new CustomReverbSwitchListener(this));
            presetsSwitch.setOnCheckedChangeListener(new PresetSwitchListener(this));
            presetsSpinner.setOnItemSelectedListener(new PresetSelectListener(this));
            humanVolSeek.setOnSeekBarChangeListener(new HumanVolumeListener(this));
            reverbVolSeek.setOnSeekBarChangeListener(new ReverbVolumeListener(this));
            commitButton.setOnClickListener(new CommitClickListener(this));
            cancelButton.setOnClickListener(new CancelClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes all six fields under the same keys the constructor reads. commit writes
     * synchronously, so the values are stored before the broadcast goes out and receivers reading
     * the default preferences see them.
     */
    protected final void saveSettings() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("reverbEnabled", reverbEnabled);
        editor.putBoolean("customEnabled", customEnabled);
        editor.putBoolean("presetEnabled", presetEnabled);
        editor.putInt("presetType", presetType);
        editor.putInt("humanVolume", humanVolume);
        editor.putInt("reverbVolume", reverbVolume);

        editor.commit();
        
        // 发广播通知音效信息发生了改变
        Intent intent = new Intent("actionPreferenceChanged");
        getContext().sendBroadcast(intent);
    }

    /**
     * Only turns controls off; checked states, the spinner selection and the flag fields stay as
     * they are, so saving afterwards keeps the preset and custom flags alongside reverbEnabled
     * false.
     */
    protected final void disableControls() {
        presetsSwitch.setEnabled(false);
        customReverbSwitch.setEnabled(false);

        presetsSpinner.setEnabled(false);

        humanVolSeek.setEnabled(false);
        reverbVolSeek.setEnabled(false);
    }
}
