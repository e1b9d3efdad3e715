/*
 * The calls a host forwards to the player it holds. getView supplies the view to attach, and the
 * index getter and setter let the host read and restore the current drama.
 */
package j5;

import android.content.Intent;
import android.view.View;

/**
 * A drama player view (the detail pager or the feed) as its host pager drives it. tick() is called
 * once a second while a watch is being timed.
 */
public interface DramaPlayer {
    View getView();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onPause();

    void onResume();

    void tick();

    void destroy();

    int getCurrentDramaIndex();

    void setCurrentDramaIndex(int index);
}
