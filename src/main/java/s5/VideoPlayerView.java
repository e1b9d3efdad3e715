/*
 * setVideoURI replaces any earlier player with a fresh one. It wires the fresh player's callbacks
 * to update currentState and forward to the outer listeners, then starts asynchronous preparation.
 * currentState tracks what the player is doing, targetState holds what callers last asked for, and
 * the prepared callback reconciles the two. The surface comes and goes with the SurfaceView and is
 * attached to whichever player exists.
 */
package s5;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A video view in the IjkVideoView manner: one IMediaPlayer drawn on a SurfaceView, with the states
 * -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed. start() before the
 * player is prepared is remembered and carried out on prepare. The surface fills the view whatever
 * the aspect ratio asked for.
 */
public class VideoPlayerView extends FrameLayout implements SurfaceHolder.Callback {
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;

    private IMediaPlayer mediaPlayer;
    /**
     * Held between surfaceCreated and surfaceDestroyed, so a player created later can attach to
     * it.
     */
    private SurfaceHolder surfaceHolder;
    private int currentState = STATE_IDLE;
    /**
     * What callers last asked for; PLAYING here makes the prepared callback call start().
     */
    private int targetState = STATE_IDLE;
    /**
     * Kept across players, so a volume set before prepare is applied in the prepared callback.
     */
    private float leftVolume = 1f;
    private float rightVolume = 1f;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener;

    public VideoPlayerView(Context context, int aspectRatio) {
        super(context);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setVideoURI(Uri uri) {
        // Releasing first keeps at most one player alive. targetState is not reset, so a start()
        // requested before the switch still takes effect once the new player is prepared.
        releasePlayer();
        IMediaPlayer player = new AndroidMediaPlayer();
        // Sets PREPARED before forwarding, so listeners already see a playable view. It then
        // honours an earlier start(): for example, start() while PREPARING only set targetState to
        // PLAYING, and this branch plays.
        player.setOnPreparedListener(mp -> {
            currentState = STATE_PREPARED;
            mp.setVolume(leftVolume, rightVolume);
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
            if (targetState == STATE_PLAYING) {
                start();
            }
        });
        player.setOnCompletionListener(mp -> {
            currentState = STATE_COMPLETED;
            targetState = STATE_COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            // The outer listener's answer is returned as whether the error was handled; with no
            // listener set it is false.
            return onErrorListener != null && onErrorListener.onError(mp, what, extra);
        });
        player.setOnInfoListener((mp, what, extra) -> onInfoListener != null && onInfoListener.onInfo(mp, what, extra));
        player.setOnSeekCompleteListener(mp -> {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete(mp);
            }
        });
        // Assigned before setup, so a later release() frees this player even when the code below
        // throws.
        mediaPlayer = player;
        try {
            player.setDataSource(getContext(), uri);
            // With no surface yet, the display is attached later in surfaceCreated.
            if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            player.prepareAsync();
            currentState = STATE_PREPARING;
        } catch (Exception e) {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            if (onErrorListener != null) {
                // A setup failure is reported through the same listener as the player's own
                // errors, with what set to 1 and extra set to 0.
                onErrorListener.onError(player, 1, 0);
            }
        }
    }

    private boolean isInPlaybackState() {
        // PREPARED, PLAYING, PAUSED and COMPLETED count as playable. The player is started, paused
        // or queried only in these states.
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    public boolean isPlayable() {
        return isInPlaybackState();
    }

    /**
     * Always records the request. From COMPLETED it starts playback again at once; from PREPARING
     * it leaves the start to the prepared callback.
     */
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
    }

    public void pause() {
        // Only a player that is actually playing gets paused, so PREPARED or COMPLETED never turns
        // into PAUSED here.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    public void release() {
        releasePlayer();
        // Unlike the internal releasePlayer, this also clears targetState, so a later prepare does
        // not start playing by itself.
        targetState = STATE_IDLE;
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentState = STATE_IDLE;
    }

    public void seekTo(int msec) {
        // A seek asked for while preparing is dropped, not deferred.
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
        }
    }

    public int getCurrentState() {
        return currentState;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        // Returns 0 when the player is not playable. The long position is narrowed to int, which
        // holds about 24.8 days of milliseconds (2147483647 ms).
        return isInPlaybackState() ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    public long getVideoDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        // Applied at once when a player exists, and again from the kept values on prepare.
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(left, right);
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        // Detaches the display so the player stops drawing to a surface that is gone. The playback
        // state is left unchanged.
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
