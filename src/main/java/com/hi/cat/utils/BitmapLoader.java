/*
 * Decodes an image file into a Bitmap, returning null for a null or missing file.
 */
package com.hi.cat.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public final class BitmapLoader {

    public static Bitmap decodeFile(File file) {
        if (file == null) {
            return null;
        }
        BufferedInputStream stream = null;
        try {
            stream = new BufferedInputStream(new FileInputStream(file));
            // decodeStream also yields null when the bytes are not a decodable image.
            return BitmapFactory.decodeStream(stream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs after the decode; stream is still null if opening the file failed.
            StreamUtils.closeQuietly(stream);
        }
    }
}
