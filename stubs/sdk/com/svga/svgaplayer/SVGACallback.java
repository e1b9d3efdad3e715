// Stand-in for the SVGA animation player's callback (renderer not served): step, finish, repeat.
package com.svga.svgaplayer;

public interface SVGACallback {
    void onStep(int frame, double percentage);

    void onFinished();

    void onRepeat();
}
