/*
 * Drives one MediaPlayer through a playlist of PlaylistItems, keeps its own PlayerServiceState,
 * and pushes each state change to status listeners and position and duration in whole seconds to
 * timestamp listeners. A chapter is loaded by chapter index: the player is reset, its data source
 * set and preparation started asynchronously (state preparing), and onPrepared moves the state to
 * prepared. play first secures audio focus, then starts the player and a one-second countdown
 * timer that reports position. pause, stop and focus loss stop that timer. The focus flags are
 * shared by play, pause and onAudioFocusChange and are written under a lock on the AudioManager.
 * On completion the state becomes done, and with autoplay the next item loads after 2 s.
 */
package com.selvavik.app.services.multimedia.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.selvavik.app.helpers.Logger;
import com.selvavik.app.repositories.GuidesRepository;
import com.selvavik.app.ui.player.models.PlaylistItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

public class PlayerService implements
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnSeekCompleteListener,
        AudioManager.OnAudioFocusChangeListener {
    private static final String TAG = "PlayerService";
    /**
     * Only set on Android 8 and later; held so pause, stop and destroy can abandon it, and null
     * means no request is outstanding.
     */
    private AudioFocusRequest request = null;
    /**
     * Read only in load, so a change takes effect on the next load.
     */
    private boolean silentSpeakersOnly = false;


    private final ArrayList<OnStatusListener> statusListeners = new ArrayList<>();
    private final ArrayList<OnTimeStampListener> timeStampListeners = new ArrayList<>();
    /**
     * True lets play start without asking for focus again.
     */
    private boolean playbackGranted = false;
    /**
     * Set when the system answers a focus request with delayed, so a later focus gain starts
     * playback.
     */
    private boolean playbackDelayed = false;
    /**
     * Records whether playback was running when a transient loss paused it, so a gain resumes only
     * then.
     */
    private boolean resumeOnFocusGain = false;
    private PlayerServiceState state = PlayerServiceState.initialized();
    private MediaPlayer player;
    private Context context;
    private CountDownTimer timer;

    /**
     * A position in items, not a chapter index; setItems resets it.
     */
    private int currentItemIndex = -1; // NOTE: -1 for null
    private final LinkedList<PlaylistItem> items = new LinkedList<>();
    private boolean autoPlay;
    private boolean isLoadedByUser;

    private final AudioManager audioManager;

    /**
     * Both are in whole seconds, truncated from milliseconds.
     */
    private int current = 0;
    private int duration = 0;

    /**
     * The player and its listeners are set up once; load reuses the same player through reset.
     */
    public PlayerService(Context context) {
        Log.v(TAG, "PlayerService()");
        this.context = context;

        this.player = new MediaPlayer();
        this.player.setLooping(false);
        this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);

        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);

        this.player.setOnPreparedListener(this);
        this.player.setOnCompletionListener(this);
        this.player.setOnSeekCompleteListener(this);
    }

    /**
     * The timer is cancelled before the player is released, so no tick reads a released player;
     * the delayed autoplay task checks for a null player.
     */
    public void destroy() {
        Log.v(TAG, "destroy");
        this.context = null;

        stopTimer();

        // The focus request goes with the service, so its listener is no longer called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && this.request != null) {
            this.audioManager.abandonAudioFocusRequest(this.request);
            this.request = null;
        }

        if (this.player != null) {
            this.player.reset();
            this.player.release();
            this.player = null;
        }

        this.statusListeners.clear();
        this.timeStampListeners.clear();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Logger.d(TAG, "onPrepared");

        // Integer division truncates, so 61500 ms gives 61.
        this.current = this.player.getCurrentPosition() / 1000;
        this.duration = this.player.getDuration() / 1000;

        this.state = PlayerServiceState.prepared();

        triggerOnTimeStampChanged(this.current, this.duration);
        triggerOnStatusChanged(this.state);
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        // After a seek during playback, the player is restarted if it has stopped, and the timer
        // is rebuilt because its length is fixed from the position at creation.
        if (this.state.isPlaying() && !this.player.isPlaying()) {
            this.player.start();
        }
        startTimer();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Logger.d(TAG, "onCompletion");
        // Without a current item, done is still reported, but tracking and autoplay are skipped.
        if (this.getCurrentItem() == null) {
            Logger.e(TAG, "current item is null", new NullPointerException("current item is null"));
            this.state = PlayerServiceState.done();
            triggerOnStatusChanged(this.state);
        } else {
            GuidesRepository.getInstance().trackChapterEnd(this.getCurrentItem().getChapterId());

            this.state = PlayerServiceState.done();
            triggerOnStatusChanged(this.state);

            if (this.autoPlay) {
                Logger.d(TAG, "autplay enabled, skipping to next track in 2 sec");

                // The no-argument Handler posts to the looper of the thread running this callback.
                final Handler handler = new Handler();
                // Autoplay waits 2 s after done and then loads the next item as if the player had
                // chosen it, unless the service was destroyed in between.
                handler.postDelayed(() -> {
                    if (PlayerService.this.player != null) {
                        PlayerService.this.skipToNext(false);
                    }
                }, 2000);
            } else {
                Logger.d(TAG, "autplay disabled");
            }
        }
    }

    /**
     * The argument is only logged; listeners read the state through getStatus.
     */
    private void triggerOnStatusChanged(PlayerServiceState state) {
        Logger.d(TAG, "triggering status change '" + state.toString() + "' for " + this.statusListeners.size() + " listeners");
        for (PlayerService.OnStatusListener listener : this.statusListeners) {
            listener.onStatusChanged(this);
        }
    }

    /**
     * A new listener gets the current status at once; a listener already present is ignored.
     */
    public void addStatusListener(PlayerService.OnStatusListener listener) {
        if (!this.statusListeners.contains(listener)) {
            this.statusListeners.add(listener);
            listener.onStatusChanged(this);
        }
    }

    public void removeStatusListener(PlayerService.OnStatusListener listener) {
        this.statusListeners.remove(listener);
    }

    private void triggerOnTimeStampChanged(int current, int duration) {
        for (PlayerService.OnTimeStampListener listener : timeStampListeners) {
            listener.onTimeStampsChanged(current, duration);
        }
    }

    /**
     * A new listener gets the current time and duration at once.
     */
    public void addTimeStampListener(PlayerService.OnTimeStampListener listener) {
        if (!this.timeStampListeners.contains(listener)) {
            this.timeStampListeners.add(listener);
            listener.onTimeStampsChanged(this.current, this.duration);
        }
    }

    public void removeTimeStampListener(PlayerService.OnTimeStampListener listener) {
        this.timeStampListeners.remove(listener);
    }

    public PlayerServiceState getStatus() {
        return this.state;
    }

    public int getCurrentTime() {
        return this.current;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setAutoPlay(boolean enabled) {
        this.autoPlay = enabled;
    }

    public boolean isAutoPlayEnabled() {
        return this.autoPlay;
    }

    public boolean isLoadedByUser() {
        return this.isLoadedByUser;
    }

    /**
     * LinkedList.get walks the list, so the lookup grows with playlist length.
     */
    public PlaylistItem getCurrentItem() {
        return this.currentItemIndex > -1 ? this.items.get(this.currentItemIndex) : null;
    }

    public Size getVideoSize() {
        return new Size(this.player.getVideoWidth(), this.player.getVideoHeight());
    }

    /**
     * A fresh array each call, so callers cannot change the playlist through it.
     */
    public PlaylistItem[] getItems() {
        return this.items.toArray(new PlaylistItem[0]);
    }

    /**
     * The player is left untouched, but getCurrentItem returns null until the next load.
     */
    public void setItems(PlaylistItem[] items) {
        Logger.d(TAG, "setting " + items.length + " items");
        this.items.clear();
        this.items.addAll(Arrays.asList(items));
        this.currentItemIndex = -1;
    }

    private PlaylistItem getItemBy(int chapterIndex) {
        for (PlaylistItem item : this.items) {
            if (item.getChapterIndex() == chapterIndex) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns the list position of the first item with that chapter index, or -1. Example: chapter
     * indexes [3, 5, 8] give 1 for 5.
     */
    private int getItemIndexBy(int chapterIndex) {
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).getChapterIndex() == chapterIndex) {
                return i;
            }
        }
        return -1;
    }

    public void load(int chapterIndex) throws IOException {
        this.load(chapterIndex, true);
    }

    /**
     * An active or paused player is stopped first, and listeners see initialized with zeroed times
     * before preparing. Example: with chapter indexes [3, 5, 8], load(5) sets currentItemIndex to
     * 1.
     */
    public void load(int chapterIndex, boolean loadedByUser) throws IOException {
        Logger.d(TAG, "load(" + chapterIndex + ", " + loadedByUser + ")");
        // Both the player and the stored state are checked, since a paused player reports
        // isPlaying false but still needs stopping.
        if (this.player.isPlaying()
                || this.state.isPlaying()
                || this.state.isPaused()) {
            Logger.d(TAG, "resetting current player setup");
            this.player.stop();
            this.state = PlayerServiceState.initialized();
            triggerOnStatusChanged(this.state);
            this.current = 0;
            this.duration = 0;
            triggerOnTimeStampChanged(this.current, this.duration);
        }

        Logger.d(TAG, "setting up player setup for new chapter");
        // The position timer of the item before stops with it.
        stopTimer();
        // reset returns the player to idle, which setDataSource requires.
        this.player.reset();
        this.isLoadedByUser = loadedByUser;
        // A chapter index missing from the playlist leaves -1, so getCurrentItem returns null and
        // the next line throws a NullPointerException.
        this.currentItemIndex = this.getItemIndexBy(chapterIndex);
        this.player.setDataSource(this.context, this.getCurrentItem().getMedia());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes;
            // With silentSpeakersOnly set, the voice-call stream is used instead of the music
            // stream.
            if (this.silentSpeakersOnly) {
                audioAttributes = new AudioAttributes.Builder()
                        .setLegacyStreamType(AudioManager.STREAM_VOICE_CALL)
                        .build();
            } else {
                audioAttributes = new AudioAttributes.Builder()
                        .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                        .build();
            }
            this.player.setAudioAttributes(audioAttributes);
        } else {
            if (this.silentSpeakersOnly) {
                this.player.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            } else {
                this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
        }
        // prepareAsync returns at once; onPrepared later sets the prepared state and the first
        // timestamps.
        this.player.prepareAsync();

        this.state = PlayerServiceState.preparing();
        Logger.d(TAG, "triggering preparing");
        triggerOnStatusChanged(this.state);

        GuidesRepository.getInstance().trackChapterStart(this.getCurrentItem().getChapterId());
    }

    public void setSilentSpeakersOnly(boolean silentSpeakersOnly) {
        Logger.d(TAG, "setSilentSpeakersOnly(" + silentSpeakersOnly + ")");
        this.silentSpeakersOnly = silentSpeakersOnly;
    }

    public void setDisplay(SurfaceHolder surfaceHolder) {
        this.player.setDisplay(surfaceHolder);
    }

    public void setSurface(Surface surface) {
        this.player.setSurface(surface);
    }

    /**
     * Seconds become milliseconds; onSeekComplete restarts playback and the timer.
     */
    public void seek(int seconds) {
        this.player.seekTo(seconds * 1000);
    }

    /**
     * Returns true only when focus is granted now, and always before Android 8, where no request
     * is made. A delayed answer sets playbackDelayed, so play reports duckedOrDelayed and a later
     * focus gain calls play again.
     */
    private boolean setupAudioManager() {
        Logger.d(TAG, "setupAudioManager()");

        boolean granted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes playbackAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();
            // With setWillPauseWhenDucked, the system sends a can-duck loss to onAudioFocusChange
            // instead of lowering volume, and that handler pauses.
            request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setWillPauseWhenDucked(true)
                    .setAudioAttributes(playbackAttributes)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(this)
                    .build();

            synchronized (audioManager) {
                int response = audioManager.requestAudioFocus(request);
                if (response == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                    playbackGranted = false;
                    playbackDelayed = false;
                    granted = false;
                } else if (response == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    playbackGranted = true;
                    playbackDelayed = false;
                } else if (response == AudioManager.AUDIOFOCUS_REQUEST_DELAYED) {
                    playbackGranted = false;
                    playbackDelayed = true;
                    granted = false;
                }
                // Each new request discards any pending resume.
                resumeOnFocusGain = false;
            }
        } else {
            playbackGranted = true;
            playbackDelayed = false;
            resumeOnFocusGain = false;
        }
        return granted;
    }

    public void play() {
        Logger.d(TAG, "play()");
        if (this.player.isPlaying()) {
            Logger.d(TAG, "already playing");
        }
        // Focus is requested only when not already granted, thanks to the short-circuit.
        if (playbackGranted || setupAudioManager()) {
            Logger.d(TAG, "play immediatly");
            this.player.start();
            startTimer();
            this.state = PlayerServiceState.playing();
            triggerOnStatusChanged(this.state);
        } else {
            if (playbackDelayed) {
                Logger.d(TAG, "play when gaining autofocus");
                this.state = PlayerServiceState.duckedOrDelayed();
                triggerOnStatusChanged(this.state);
            } else {
                Logger.d(TAG, "error while requesting autofocus");
                this.state = PlayerServiceState.error("Audio focus gain failed");
                triggerOnStatusChanged(this.state);
            }
        }
    }

    public void pause() {
        Logger.d(TAG, "pause()");
        this.pause(false);
    }

    /**
     * isExpected true marks a transient loss: the focus request is kept so a gain can resume.
     * False abandons focus and clears the flags, so the next play asks again.
     */
    public void pause(boolean isExpected) {
        Logger.d(TAG, "pause(" + isExpected + ")");
        if (this.player.isPlaying()) {
            this.player.pause();
        }
        stopTimer();

        // Once paused, another pause changes nothing and sends no status event; once ducked, only
        // an explicit pause or full loss does.
        if (this.state.isPaused() || (isExpected && this.state.isDuckedOrDelayed())) {
            // NOTE: Already paused
        } else {
            if (isExpected) {
                // NOTE: We loose focus temporarly, we are expected to regain focus
                this.state = PlayerServiceState.duckedOrDelayed();
            } else {
                // NOTE: Focus lost completely or paused explicitly
                this.state = PlayerServiceState.paused();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && this.request != null) {
                    this.audioManager.abandonAudioFocusRequest(this.request);
                    this.request = null;
                }
                this.playbackGranted = false;
                this.playbackDelayed = false;
                this.resumeOnFocusGain = false;
            }
            triggerOnStatusChanged(this.state);
        }
    }

    public void stop() {
        Logger.d(TAG, "stop()");
        if (this.player.isPlaying()) {
            this.player.stop();
        }
        stopTimer();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (this.request != null) {
                this.audioManager.abandonAudioFocusRequest(this.request);
                this.request = null;
            }
        }
        this.playbackGranted = false;

        // Done is published whether or not the player was playing.
        this.state = PlayerServiceState.done();
        triggerOnStatusChanged(this.state);
    }

    public void skipToPrevious(boolean loadedByUser) {
        Logger.d(TAG, "skipToPrevious()");
        // Nothing happens at position 0 or with nothing loaded; a load IOException becomes an
        // error state.
        if (this.items.size() > 0 && this.currentItemIndex > 0) {
            try {
                Logger.d(TAG, "loading previous item from playlist");
                this.load(this.items.get(this.currentItemIndex - 1).getChapterIndex(), loadedByUser);
            } catch (IOException e) {
                this.state = PlayerServiceState.error(e.getLocalizedMessage());
                triggerOnStatusChanged(this.state);
                e.printStackTrace();
            }
        } else {
            Logger.d(TAG, "no more items in playlist");
        }
    }

    public void skipToNext(boolean loadedByUser) {
        Logger.d(TAG, "skipToNext()");
        // From -1 this loads the first item. With three items, position 2 gives 2 < 2, false, so
        // nothing loads; an empty list gives -1 < -1, false.
        if (this.currentItemIndex < this.items.size() - 1) {
            try {
                Logger.d(TAG, "loading next item from playlist");
                this.load(this.items.get(this.currentItemIndex + 1).getChapterIndex(), loadedByUser);
            } catch (IOException e) {
                this.state = PlayerServiceState.error(e.getLocalizedMessage());
                triggerOnStatusChanged(this.state);
                e.printStackTrace();
            }
        } else {
            Logger.d(TAG, "no more items in playlist");
        }
    }

    private void startTimer() {
        if (this.timer != null) {
            stopTimer();
        }

        // Counts down the remaining milliseconds, ticking every 1000 ms; any old timer is
        // cancelled first, so at most one runs. Example: duration 90000 and position 30000 give a
        // 60000 ms countdown.
        this.timer = new CountDownTimer(this.player.getDuration() - this.player.getCurrentPosition(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The position is read from the player on each tick, not counted; the duration
                // comes from onPrepared.
                PlayerService.this.current = PlayerService.this.player.getCurrentPosition() / 1000;
                PlayerService.this.triggerOnTimeStampChanged(PlayerService.this.current, PlayerService.this.duration);
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    private void stopTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                Logger.d(TAG, "onAudioFocusChange(AUDIOFOCUS_GAIN)");

                // A gain resumes only after a delayed grant or a transient loss during playback;
                // granted is set first, so play skips a new request.
                if (playbackDelayed || resumeOnFocusGain) {
                    synchronized (audioManager) {
                        playbackGranted = true;
                        playbackDelayed = false;
                        resumeOnFocusGain = false;
                    }
                    this.play();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                Logger.d(TAG, "onAudioFocusChange(AUDIOFOCUS_LOSS)");

                // Full loss clears all flags, and pause(false) then abandons the request.
                synchronized (audioManager) {
                    playbackGranted = false;
                    playbackDelayed = false;
                    resumeOnFocusGain = false;
                }
                this.pause(false);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                Logger.d(TAG, "onAudioFocusChange(AUDIOFOCUS_LOSS_TRANSIENT | AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)");

                synchronized (audioManager) {
                    playbackGranted = false;
                    playbackDelayed = false;
                    // Resume only if audio was actually playing, so playback the user had paused
                    // stays paused on gain.
                    resumeOnFocusGain = this.player.isPlaying();
                }
                // Moves to duckedOrDelayed and keeps the focus request, so the system can later
                // send a gain.
                this.pause(true);
                break;
            default:
                break;
        }
    }

    /**
     * Receives the service itself and reads the state through getStatus.
     */
    public interface OnStatusListener {
        void onStatusChanged(PlayerService service);
    }

    /**
     * Both values are in whole seconds.
     */
    public interface OnTimeStampListener {
        void onTimeStampsChanged(int current, int duration);
    }
}
