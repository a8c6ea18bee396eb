/*
 * Static table mapping file extensions to MIME type strings, filled once when the class loads.
 */
package com.hi.xchat_framework.util.util.files;

import java.util.HashMap;
import java.util.Map;

public class MimeTypes {

    /**
     * Keys are lower case with the leading dot, e.g. ".jpg" maps to "image/jpeg"; several keys
     * share one type, as ".spx", ".speex" and ".aud" all map to "audio/speex".
     */
    private static Map<String, String> mimeTypes = new HashMap<String, String>();

    static {
        // add default mime-types
        mimeTypes.put(".zip", "application/zip");
        mimeTypes.put(".bmp", "image/bmp");
        mimeTypes.put(".gif", "image/gif");
        mimeTypes.put(".jpe", "image/jpeg");
        mimeTypes.put(".jpeg", "image/jpeg");
        mimeTypes.put(".jpg", "image/jpeg");
        mimeTypes.put(".png", "image/png");
        mimeTypes.put(".speex", "audio/speex");
        mimeTypes.put(".spx", "audio/speex");
        mimeTypes.put(".aud", "audio/speex");
    }
}
