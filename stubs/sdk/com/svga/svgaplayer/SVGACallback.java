// Stand-in for the SVGA animation player's callback (SVGACallback; renderer not served):
// a(frame, percentage) = step, onFinished(), b() = repeat.
package com.svga.svgaplayer;

public interface b_2 {
    void a(int frame, double percentage);

    void onFinished();

    void b();
}
