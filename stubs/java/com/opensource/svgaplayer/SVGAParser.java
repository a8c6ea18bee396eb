// Stand-in for SVGAPlayer-Android (not served at the version the code calls): parses a placeholder movie from the assets, answering on the main thread; a URL's movie is not fetched and answers a placeholder.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/**
 * The app's movies are missing art: each `.svga` in the assets is a placeholder, in
 * java.util.Properties form, that declares the movie's frames, its frames per second and the
 * colour of the one solid shape it shows, e.g.
 * <pre>
 * frames=240
 * fps=30
 * color=#FFC107
 * </pre>
 * A movie by URL is one second (20 frames at 20 fps) of the default shape.
 */
public class SVGAParser {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void parse(URL url, ParseCompletion callback) {
        main.post(() -> callback.onComplete(new SVGAVideoEntity(20, 20, 0xFFFFD54F)));
    }

    public void parse(String assetsName, ParseCompletion callback) {
        Properties movie = new Properties();
        // This stub reads the asset on the calling thread, while the library loads a movie off the
        // main thread.
        try (InputStream in = context.getAssets().open(assetsName)) {
            movie.load(in);
        } catch (IOException e) {
            main.post(callback::onError);
            return;
        }
        main.post(() -> callback.onComplete(new SVGAVideoEntity(Integer.parseInt(movie.getProperty("frames")),
                Integer.parseInt(movie.getProperty("fps")), Color.parseColor(movie.getProperty("color")))));
    }
}
