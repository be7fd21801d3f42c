/*
 * Bound-only service owning the single SongPlayer and its binder. Starting it throws. onCreate
 * records the instance and creates the player and binder once, in static fields. onDestroy
 * releases the player, clears those fields and ends the whole process.
 */
package com.telneto.service;

import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

import cn.zendalia.data.OrmHelper;

import com.j256.ormlite.android.apptools.OrmLiteBaseService;
import com.telneto.player.SongPlayer;

public class AudioPlayService extends OrmLiteBaseService<OrmHelper>
{
    public static AudioPlayService instance;
    private static SongPlayer player;
    private static AudioPlayBinder binder;

    @Override
    public IBinder onBind(Intent intent)
    {
        return binder;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onStart(Intent intent, int startId)
    {
        // Only binding is allowed; any start request fails with this exception.
        throw new RuntimeException(
                "AudioPlayService not allow to call 'onStart'.");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        throw new RuntimeException(
                "AudioPlayService not allow to call 'onStartCommand'.");
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        instance = this;
        // The static fields are filled only when empty, so a second onCreate without a destroy
        // reuses the same player and binder.
        if (player == null)
        {
            player = SongPlayer.getInstance(this);
        }
        if (binder == null)
        {
            binder = new AudioPlayBinder(player);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        player.release();
        binder = null;
        player = null;
        instance = null;
        // Killing its own process ends everything running in it, including any code other than
        // this service.
        Process.killProcess(Process.myPid());
    }

    public static void stopPlayback()
    {
        // Before onCreate or after onDestroy there is no binder, and the call does nothing.
        if (binder != null)
        {
            binder.stop();
        }
    }
}
