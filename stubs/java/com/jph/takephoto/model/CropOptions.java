// Stand-in for TakePhoto (not served): crop settings; this stand-in hands the picture on uncropped.
package com.jph.takephoto.model;

import java.io.Serializable;

public class CropOptions implements Serializable {
    private boolean withOwnCrop;

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            options.withOwnCrop = withOwnCrop;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
