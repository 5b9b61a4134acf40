/*
 * Keeps a fragment bound to MultimediaService from onCreate to onDestroy and exposes the service's
 * player and GPS trigger parts to subclasses. When the binder arrives, the fragment registers
 * itself as status and time-stamp listener on the player and then calls the onServiceConnected
 * hook. On unbind it detaches the display, removes both listeners and pauses playback. The service
 * field is the only shared state: it is null before connection, after disconnection and after
 * unbinding, so the getters return null then.
 */
package com.selvavik.app.ui.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.selvavik.app.helpers.Logger;
import com.selvavik.app.services.multimedia.MultimediaService;
import com.selvavik.app.services.multimedia.gps.GpsTriggerService;
import com.selvavik.app.services.multimedia.player.PlayerService;

public abstract class MultimediaServiceFragment extends SelvavikFragment implements ServiceConnection, PlayerService.OnStatusListener, PlayerService.OnTimeStampListener {

    private static final String TAG = MultimediaServiceFragment.class.getSimpleName();

    private MultimediaService service;

    public MultimediaService getService() {
        return service;
    }

    /**
     * Returns null rather than throwing while no service is connected, so callers must check the
     * result.
     */
    public PlayerService getPlayerService() {
        return  service == null ? null : service.getPlayerService();
    }

    public GpsTriggerService getGpsTriggerService() {
        return  service == null ? null : service.getGpsTriggerService();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doBindService();
    }

    @Override
    public void onDestroy() {
        doUnbindService();
        super.onDestroy();
    }

    protected void doBindService() {
        Logger.d(getClass().getSimpleName(), "doBindService");
        // Binds through the activity, so the unbind call must also go through requireActivity();
        // BIND_AUTO_CREATE starts the service if it is not running.
        requireActivity().bindService(new Intent(requireActivity(), MultimediaService.class), this, Context.BIND_AUTO_CREATE);
    }

    protected void doUnbindService() {
        Logger.d(getClass().getSimpleName(), "doUnbindService");

        // The player is let go only if the service connected and has not disconnected; the
        // connection is unbound either way.
        if (service != null) {

            PlayerService playerService = service.getPlayerService();

            // Clean up.
            playerService.setDisplay(null);
            playerService.removeStatusListener(this);
            playerService.removeTimeStampListener(this);

            playerService.pause();

            service = null;
        }
        requireActivity().unbindService(this);
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder binder) {
        Logger.d(getClass().getSimpleName(), "onServiceConnected");

        // The binder must be a MultimediaBinder; any other IBinder type throws ClassCastException
        // here.
        service = ((MultimediaService.MultimediaBinder)binder).getService();
        service.getPlayerService().addStatusListener(this);
        service.getPlayerService().addTimeStampListener(this);

        // Call templated method.
        onServiceConnected();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Logger.d(getClass().getSimpleName(), "onServiceDisconnected");
        // Listeners are not removed here, and doUnbindService will now only unbind.
        service = null;
    }

    /**
     * Empty defaults; subclasses override these to react to player events delivered through the
     * listeners registered on connection.
     */
    @Override
    public void onStatusChanged(PlayerService playerService) {

    }

    @Override
    public void onTimeStampsChanged(int position, int duration) {

    }

    protected void onServiceConnected() {

    }
}
