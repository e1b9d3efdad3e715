// Stand-in for ijkplayer's IMediaPlayer (not served): the player interface and the listener types the app's video views use.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceHolder;

/**
 * This is only part of ijkplayer's IMediaPlayer: its surface, video-size, buffering and
 * size-change calls are absent here.
 */
public interface IMediaPlayer {
    void setDataSource(Context context, Uri uri) throws java.io.IOException;

    void setDisplay(SurfaceHolder holder);

    void prepareAsync();

    void start();

    void pause();

    void seekTo(long msec);

    void release();

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    void setVolume(float left, float right);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }
}
