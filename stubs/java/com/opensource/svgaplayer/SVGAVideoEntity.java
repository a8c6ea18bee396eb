// Stand-in for SVGAPlayer-Android (not served at the version the code calls): a parsed animation, here one second of frames to show a placeholder for.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    final int fps = 20;
    final int frames = 20;
}
