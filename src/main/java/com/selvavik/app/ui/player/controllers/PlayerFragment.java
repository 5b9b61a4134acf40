/*
 * Plays the player service's current item on screen: a video on a SurfaceView, a zoomable single
 * image, or an old/new image comparison with a draggable divider, under a fading control panel.
 * PlayerViewModel's LiveData drive the views. Its observers and click handlers pass play/pause,
 * autoplay and seeks to the bound service. The service calls back through onServiceConnected,
 * onStatusChanged and onTimeStampsChanged to update the view model. Video output goes to the
 * surface only when the service is bound, the surface exists and the media type is VIDEO.
 * surfaceCreated, onServiceConnected and loadMediaTypeFragment each check this, so whichever runs
 * last attaches it. When an item finishes and no autoplay follows, the fragment leaves the back
 * stack.
 */
package com.selvavik.app.ui.player.controllers;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.bumptech.glide.Glide;
import com.selvavik.app.R;
import com.selvavik.app.databinding.PlayerFragmentBinding;
import com.selvavik.app.helpers.Logger;
import com.selvavik.app.repositories.MetaDataRepository;
import com.selvavik.app.services.multimedia.MultimediaService;
import com.selvavik.app.services.multimedia.player.PlayerService;
import com.selvavik.app.services.multimedia.player.PlayerServiceState;
import com.selvavik.app.ui.helpers.MultimediaServiceFragment;
import com.selvavik.app.ui.player.models.PlayerViewModel;
import com.selvavik.app.ui.player.models.PlaylistItem;

import java.util.Locale;

import org.threeten.bp.OffsetDateTime;

public class PlayerFragment extends MultimediaServiceFragment implements SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "PlayerFragment";

    //ui
    private PlayerFragmentBinding binding;
    private PlayerViewModel viewModel;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed. Every setDisplay with the holder
     * checks it, so the service never gets a surface that does not exist yet or has been torn
     * down.
     */
    private boolean isSurfaceCreated = false;

    // touching
    private boolean isActionAClick = false;
    /**
     * X position at ACTION_DOWN. It is not updated while moving, so the 10 px drag threshold is
     * measured from the touch-down point. -1 means no touch yet.
     */
    private float actionLastMovementPositionX = -1;

    // Setup
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d(TAG, "onCreateView (" + hashCode() + ")");
        // Scoped to this fragment, so media state survives a rebuilt view.
        viewModel = new ViewModelProvider(this).get(PlayerViewModel.class);
        binding = PlayerFragmentBinding.inflate(inflater, container, false);
        binding.setViewModel(viewModel);

        // Add surface view for video
        binding.video.getHolder().addCallback(this);

        // Image viewer
        binding.image.getController().getSettings().setMaxZoom(4.0f);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(getString(R.string.GuideViewController_Title));

        // === OBSERVERS ===

        // MediaType
        viewModel.getMediaType().observe(getViewLifecycleOwner(), this::loadMediaTypeFragment);

        // Image
        viewModel.getImage().observe(getViewLifecycleOwner(), (uri) -> {
            Logger.d(TAG, "getImage() " + uri.toString());
            // The same image goes into both newImage (comparison) and image (zoomable viewer), so
            // the picture is already loaded whichever layout the media type shows.
            Glide.with(this)
                    .load(uri)
                    .into(binding.newImage);

            Glide.with(this)
                    .load(uri)
                    .into(binding.image);
        });

        // Image Comparison
        viewModel.getImageComparison().observe(getViewLifecycleOwner(), this::setupImageComparison);
        // value is a fraction of the screen width between 0 and 1, set by handleTouches while
        // dragging.
        viewModel.getImageComparisonPosition().observe(getViewLifecycleOwner(), (value) -> {
            binding.imageOldGuideLine.setGuidelinePercent(value);
        });

        // Animate ControlPanel
        viewModel.isControlPanelVisible().observe(getViewLifecycleOwner(), this::animateControlPanelFading);
        // A click listener makes the panel clickable, so taps on its background are consumed
        // there.
        binding.controls.setOnClickListener((view1) -> {
            // Swallow touches for PlayPauseButton
        });

        // Autoplay switch
        viewModel.allowAutoPlay().observe(getViewLifecycleOwner(), (allow) -> {
            binding.playAllSwitch.setVisibility(allow ? View.VISIBLE : View.GONE);
        });
        // The autoplay choice is pushed to the service on every change while a service is bound,
        // and again by onServiceConnected.
        viewModel.isAutoPlayEnabled().observe(getViewLifecycleOwner(), (enabled) -> {
            // setChecked only notifies the change listener when the state really changes, so
            // echoing the view model back into the switch does not loop.
            binding.playAllSwitch.setChecked(enabled);
            if (getPlayerService() != null) {
                getPlayerService().setAutoPlay(enabled);
            }
        });
        binding.playAllSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> viewModel.setAutoPlay(isChecked));

        // === MEDIA ===

        // CurrentTime
        viewModel.getCurrentTime().observe(getViewLifecycleOwner(), (time) -> {
            // Minutes and zero-padded seconds, for example 125 s shows as "2:05".
            binding.currentTime.setText(String.format(Locale.getDefault(), "%d:%02d", time / 60, time % 60));

            // Calculate SeekBar
            if (viewModel.getTotalTime().getValue() > 0) {
                // The check above prevents division by zero. Progress is a percentage, for example
                // 45 s of 180 s gives 4500 / 180 = 25.
                binding.seeker.setProgress((int) (time * 100 / (viewModel.getTotalTime().getValue())));
            }
        });

        // TotalTime
        viewModel.getTotalTime().observe(getViewLifecycleOwner(), (time) -> {
            binding.totalTime.setText(String.format(Locale.getDefault(), "%d:%02d", time / 60, time % 60));
        });

        // SeekBar
        binding.seeker.setOnSeekBarChangeListener(this);

        // Previous chapter
        viewModel.hasPreviousChapter().observe(getViewLifecycleOwner(), (hasPrevious) -> binding.prev.setVisibility(hasPrevious ? View.VISIBLE : View.GONE));
        binding.prev.setOnClickListener((view1) -> getPlayerService().skipToPrevious(true));

        // Next chapter
        viewModel.hasNextChapter().observe(getViewLifecycleOwner(), (hasNext) -> binding.next.setVisibility(hasNext ? View.VISIBLE : View.GONE));
        binding.next.setOnClickListener((view1 -> getPlayerService().skipToNext(true)));

        // Play/Pause
        viewModel.isPlaying().observe(getViewLifecycleOwner(), (isPlaying) -> {
            Logger.d(TAG, "isPlaying " + isPlaying);
            // Updates the icon and, if the item is prepared, starts or pauses the service. Before
            // the prepared state only the wish is stored. onStatusChanged acts on it once
            // preparation finishes.
            if (isPlaying) {
                binding.play.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.player_pause));
                if (getPlayerService() != null && getPlayerService().getStatus().isPrepared()) {
                    getPlayerService().play();
                }
            } else {
                binding.play.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.player_play));
                if (getPlayerService() != null && getPlayerService().getStatus().isPrepared()) {
                    getPlayerService().pause();
                }
            }
        });

        // Play on click
        binding.play.setOnClickListener((view1) -> viewModel.togglePlaying());

        // Title
        viewModel.getTitle().observe(getViewLifecycleOwner(), (title) -> binding.title.setText(title));

        // State
        viewModel.getState().observe(getViewLifecycleOwner(), (state) -> {
            if (state.isDone() && (state.isSuccess())) {
                Logger.d(TAG, "state isDone and isSuccess");
            } else if (state.isDone()) {
                Logger.d(TAG, "state isDone but no success");
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The item may have finished while the fragment was in the background. The same rule as
        // the done branch of onStatusChanged then applies.
        if (getPlayerService() == null) {
            return;
        }

        if (getPlayerService().getStatus().isDone()) {
            // When autoplay will continue with a next chapter, nothing is done and the fragment
            // stays.
            if (viewModel.isAutoPlayEnabled().getValue() && viewModel.hasNextChapter().getValue()) {
                // AutoPlay
            } else {
                Navigation.findNavController(getView()).popBackStack();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Revoke window display while a video is playing
        if (viewModel != null && getPlayerService() != null &&
                viewModel.getMediaType().getValue() == PlayerViewModel.MediaType.VIDEO &&
                getPlayerService().getStatus().isPlaying()
        ) {
            // Only the link to the surface is dropped. Playback itself is not paused here.
            getPlayerService().setDisplay(null);
        }
    }

    @Override
    public void onDestroy() {
        // Undoes what playback set up: detaches the video surface and ends the player foreground
        // mode started in onServiceConnected. Below, it also restores the orientation lock and
        // keep-screen-on flag that the VIDEO branch of loadMediaTypeFragment may have set.
        if (getPlayerService() != null) {
            getPlayerService().setDisplay(null);
        }
        if (getService() != null) {
            getService().stopForeground(MultimediaService.ForegroundMode.Player);
        }

        // Allow Orientation
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        // Allow screen to get dark
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }


    // Helpers

    private void handleTouches(View view, MotionEvent motionEvent) {
        // On DOWN the gesture is a click candidate. A MOVE more than 10 px from the down point
        // turns it into a drag that moves the comparison divider to x divided by the display
        // width, for example x = 540 on a 1080 px display gives 0.5. UP toggles the control panel
        // only if no drag happened. Any other action, such as a cancel, drops the click.
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isActionAClick = true;
                actionLastMovementPositionX = motionEvent.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(actionLastMovementPositionX - motionEvent.getX()) > 10) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    requireActivity().getWindowManager().getDefaultDisplay()
                            .getMetrics(displayMetrics);
                    float width = displayMetrics.widthPixels;
                    isActionAClick = false;
                    viewModel.setImageComparisonPosition(motionEvent.getX() / width);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isActionAClick) {
                    viewModel.toggleControlPanelVisibility();
                }
                break;
            default:
                isActionAClick = false;
                break;
        }
    }

    private void loadMediaTypeFragment(PlayerViewModel.MediaType mediaType) {
        // Returns false so the image's own zoom and pan gestures still get every event.
        // handleTouches only watches them.
        binding.image.setOnTouchListener((view, motionEvent) -> {
            handleTouches(view, motionEvent);

            // True: PinchZoom Eater, false: Normal Gestures
            return false;
        });
        // For video and comparison the overlay consumes the events. The listeners capture
        // mediaType, so each call replaces them with ones for the new type. They are installed
        // even when mediaType is null.
        binding.overlay.setOnTouchListener((view, motionEvent) -> {
            // Images handle their own touches
            if (mediaType == PlayerViewModel.MediaType.IMAGE) {
                return false;
            }

            handleTouches(view, motionEvent);
            return true;
        });

        if (mediaType == null) {
            return;
        }

        switch (mediaType) {
            case VIDEO:
                Logger.d(TAG, "loading video");
                binding.image.setVisibility(View.GONE);
                binding.newImage.setVisibility(View.GONE);
                binding.imageOldContainer.setVisibility(View.GONE);
                binding.video.setVisibility(View.VISIBLE);

                // Show output on surface
                if (getPlayerService() != null && isSurfaceCreated) {
                    // If the surface is not ready yet, surfaceCreated attaches it later.
                    getPlayerService().setDisplay(binding.video.getHolder());
                }

                // Orientation stays locked until the video lock date has passed
                OffsetDateTime locked = MetaDataRepository.getInstance().getVideoLockDate(requireContext()).getValue();
                // Because && binds tighter than ||, portrait is locked in three cases: when there
                // is no lock date, when there is no download date and the lock date is still in
                // the future, or when the download date lies before the lock date. For example, a
                // download after the lock date unlocks rotation.
                if (locked == null || (viewModel.getDownloadDate() == null && locked.isAfter(OffsetDateTime.now()) || (
                        viewModel.getDownloadDate() != null && locked.isAfter(viewModel.getDownloadDate())))) {
                    requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    // Unlock Orientation
                    requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }

                // Stop screen from getting dark
                requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // Keep-screen-on stays set until another media type or onDestroy clears it.
                break;
            case COMPARISON:
                Logger.d(TAG, "loading comparison");
                binding.image.setVisibility(View.GONE);
                binding.newImage.setVisibility(View.VISIBLE);
                binding.imageOldContainer.setVisibility(View.VISIBLE);
                binding.video.setVisibility(View.GONE);

                // Detach video output
                if (getPlayerService() != null) {
                    // Comparison shows no video, so the surface link is dropped even if playback
                    // continues.
                    getPlayerService().setDisplay(null);
                }

                // Unlock Orientation
                requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

                // Allow screen to get dark
                requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            case IMAGE:
                Logger.d(TAG, "loading image");
                binding.image.setVisibility(View.VISIBLE);
                binding.newImage.setVisibility(View.GONE);
                binding.imageOldContainer.setVisibility(View.GONE);
                binding.video.setVisibility(View.GONE);

                // Detach video output
                if (getPlayerService() != null) {
                    getPlayerService().setDisplay(null);
                }

                // Unlock Orientation
                requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

                // Allow screen to get dark
                requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
        }
    }

    /**
     * The old image is fixed to the full display width instead of its container's width, so its
     * scale does not change while the divider moves.
     */
    private void setupImageComparison(Uri imgUri) {
        if (imgUri == null) {
            return;
        }

        // Calculate image width
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        binding.imageOld.setLayoutParams(new LinearLayout.LayoutParams(
                displayMetrics.widthPixels,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        Glide.with(this)
                .load(imgUri)
                .into(binding.imageOld);
    }

    /**
     * Fades from 0 to 1 when showing and from 1 to 0 when hiding over 250 ms. Visibility is
     * switched only when the animation ends. One animation object drives both views, so they fade
     * together.
     */
    private void animateControlPanelFading(boolean visible) {
        // Make controls visible
        AlphaAnimation alphaAnimation = new AlphaAnimation(visible ? 0 : 1, visible ? 1 : 0);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        alphaAnimation.setStartOffset(0);
        alphaAnimation.setDuration(250);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.titleContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
                binding.controls.setVisibility(visible ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Clearing first cancels a fade that is still running, so quick repeated taps start the
        // new fade at once.
        binding.titleContainer.clearAnimation();
        binding.titleContainer.setAnimation(alphaAnimation);

        binding.controls.clearAnimation();
        binding.controls.setAnimation(alphaAnimation);
    }

    // Player callbacks

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        // Matched by stopForeground with the same mode in onDestroy.
        getService().startForeground(MultimediaService.ForegroundMode.Player);
        // The autoplay observer skips pushing while no service is bound, so the current choice is
        // sent here on connect.
        getPlayerService().setAutoPlay(viewModel.isAutoPlayEnabled().getValue());

        // Update play information for playlist item
        PlaylistItem item = getPlayerService().getCurrentItem();

        // Check if new item has been set
        if (item != null && (viewModel.getChapterIndex().getValue() == null ||
                viewModel.getChapterIndex().getValue() != item.getChapterIndex())
        ) {
            // The view model only switches media when the service holds a different chapter than
            // the one shown, so reconnecting to the same item does not reload it.
            viewModel.setMedia(item.getGuideId(), item.getLang(), item.getChapterIndex());
        }

        // MediaType was already set before
        if (viewModel.getMediaType().getValue() == PlayerViewModel.MediaType.VIDEO && isSurfaceCreated) {
            // Covers the case where the surface was created before the service was bound.
            getPlayerService().setDisplay(binding.video.getHolder());
        }
    }

    @Override
    public void onStatusChanged(PlayerService playerService) {
        // Reads the state from getPlayerService(), not from the playerService argument.
        PlayerServiceState state = getPlayerService().getStatus();
        Logger.d(TAG, "onStatusChanged: " + state.toString());

        if (state.isInitialized()) {
            // No handling for initialized state
        } else if (state.isDone()) {
            Logger.d(TAG, "isDone");

            if (viewModel.isAutoPlayEnabled().getValue() && viewModel.hasNextChapter().getValue()) {
                // AutoPlay
            } else {
                Navigation.findNavController(getView()).popBackStack();
            }
        } else if (state.isPreparing()) {
            PlaylistItem item = getPlayerService().getCurrentItem();
            // The service is preparing a new item, for example the next chapter under autoplay, so
            // the view model switches to it before playback starts.
            viewModel.setMedia(item.getGuideId(), item.getLang(), item.getChapterIndex());
        } else if (state.isPrepared()) {
            // Video size is known only once prepared, so the view is resized to fit here.
            if (viewModel.getMediaType().getValue() == PlayerViewModel.MediaType.VIDEO) {
                // Fit video to the view
                setVideoSize(getPlayerService().getVideoSize());
            }

            // Start play
            if (state.isDuckedOrDelayed()) {
                Logger.d(TAG, "isDucked or delayed");
                Toast.makeText(requireContext(), R.string.PlayerFragment_AudioIsDuckedOrDelayed, Toast.LENGTH_LONG).show();
            } else if (state.isPaused() && viewModel.isPlaying().getValue()) {
                Logger.d(TAG, "isPaused, should be playing");
                getPlayerService().play();
            } else if (state.isPaused()) {
                Logger.d(TAG, "isPaused");
            } else if (state.isPlaying()) {
                Logger.d(TAG, "isPlaying");
            } else if (!state.isPlaying()) {
                Logger.d(TAG, "isPrepared");
            }
        }
    }

    @Override
    public void onTimeStampsChanged(int currentTime, int totalTime) {
        // Only the current time is forwarded. totalTime is not used here.
        viewModel.updateCurrentTime(currentTime);
    }


    // Video Surface

    private void setVideoSize(Size videoSize) {
        Logger.d(TAG, "setVideoSize(" + videoSize.getWidth() + ", " + videoSize.getHeight() + ")");
        // Fits the video inside the fragment's view while keeping its aspect ratio. For example, a
        // 1920×1080 video (ratio 1.78) in a 1080×2000 view (ratio 0.54) is wider than the view, so
        // it gets width 1080 and height 1080 / 1.78 = 607.
        float videoRatio = (float) videoSize.getWidth() / videoSize.getHeight();
        int screenWidth = requireView().getWidth();
        int screenHeight = requireView().getHeight();
        float screenRatio = (float) screenWidth / screenHeight;
        Logger.d(TAG, "screenSize(" + screenWidth + ", " + screenHeight + ")");
        ViewGroup.LayoutParams lp = binding.video.getLayoutParams();

        // Set layout to the player
        if (videoRatio > screenRatio) {
            lp.width = screenWidth;
            lp.height = (int) (screenWidth / videoRatio);
        } else {
            // The video is relatively taller than the view, so the height fills it and the width
            // is scaled down.
            lp.width = (int) (screenHeight * videoRatio);
            lp.height = screenHeight;
        }

        binding.video.setLayoutParams(lp);
    }


    // Surface Callback

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
        Logger.d(TAG, "holder surfaceCreated");
        // Set before the null check, so a service that binds later can still attach this surface
        // in onServiceConnected.
        isSurfaceCreated = true;

        if (getPlayerService() == null) {
            return;
        }

        if (viewModel.getMediaType().getValue() == PlayerViewModel.MediaType.VIDEO) {
            Logger.d(TAG, "holder setting display");
            getPlayerService().setDisplay(binding.video.getHolder());
            setVideoSize(getPlayerService().getVideoSize());
        } else {
            // Any media type other than VIDEO gets no surface.
            getPlayerService().setDisplay(null);
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Nothing to do..
        Logger.d(TAG, "holder surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {
        Logger.d(TAG, "holder surfaceDestroyed");
        // Cleared so no later call hands the destroyed surface to the service.
        isSurfaceCreated = false;
        if (getPlayerService() != null) {
            getPlayerService().setDisplay(null);
        }
    }


    // Seekbar

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            Logger.d(TAG, "onProgressChanged(seekBar, " + progress + ", " + fromUser + ")");
            // Maps the user's percentage back to time, e.g. 25% of 180 s seeks to 45 s. Changes
            // made by code (fromUser false) are ignored so updating the progress doesn't seek.
            getPlayerService().seek((int) ((viewModel.getTotalTime().getValue() * progress) / 100));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
