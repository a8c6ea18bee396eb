// Stand-in for TakePhoto (not served): the picture taken; its compressed copy when compression is on.
package com.jph.takephoto.model;

public class TImage {
    private String compressPath;

    public static TImage of(String path) {
        TImage image = new TImage();
        image.compressPath = path;
        return image;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
