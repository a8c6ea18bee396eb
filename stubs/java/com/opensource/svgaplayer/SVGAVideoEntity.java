// Stand-in for SVGAPlayer-Android (not served at the version the code calls): a parsed animation: its frames, its frames per second and the colour of its placeholder shape.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    final int frames;
    final int fps;
    final int color;

    SVGAVideoEntity(int frames, int fps, int color) {
        this.frames = frames;
        this.fps = fps;
        this.color = color;
    }
}
