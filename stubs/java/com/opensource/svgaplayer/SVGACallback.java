// Stand-in for SVGAPlayer-Android (not served at the version the code calls): the playback callback.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onStep(int frame, double percentage);
}
