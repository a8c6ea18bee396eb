// Stand-in for SVGAPlayer-Android (not served at the version the code calls): "parses" an asset or URL by answering, on the main thread, with a placeholder entity.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class SVGAParser {
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
    }

    public void parse(URL url, ParseCompletion callback) {
        main.post(() -> callback.onComplete(new SVGAVideoEntity()));
    }

    public void parse(String assetsName, ParseCompletion callback) {
        main.post(() -> callback.onComplete(new SVGAVideoEntity()));
    }
}
