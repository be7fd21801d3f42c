/*
 * Starts the resampling service for a local accompaniment file, then tells the button that
 * resampling has begun.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.view.View;

import cn.zendalia.service.ResampleService;

final class ResampleClickListener implements View.OnClickListener {
    final LocalAccButton button;

    ResampleClickListener(LocalAccButton localAccButton) {
        button = localAccButton;
    }

    @Override
    public final void onClick(View view) {
        // The output name is the display name with every .mp3 turned into .resampled.wav, so
        // song.mp3 gives song.resampled.wav; names without .mp3 pass through unchanged.
        String resampledAccName = button.localAcc.displayName.replace(".mp3", ".resampled.wav");
        Intent intent = new Intent(view.getContext(), ResampleService.class);
        intent.setAction("com.zendalia.servoce.ResampleService.actionStart");
        intent.putExtra("exLocalAccPath", button.localAcc.location);
        intent.putExtra("exResampledAccName", resampledAccName);
        view.getContext().startService(intent);
        LocalAccButton.onResampleStarted(button);
    }
}
