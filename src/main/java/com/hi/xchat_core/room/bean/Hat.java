/*
 * A hat with an image URL and SVGA animation info; isSelected is UI state that neither constructor
 * sets.
 */
package com.hi.xchat_core.room.bean;

import com.hi.xchat_core.common.SvgaInfoBean;

import java.io.Serializable;

public class Hat implements Serializable {

    public String imageUrl;
    public SvgaInfoBean svgaInfo;

    public boolean isSelected;

    public Hat() {
    }

    public Hat(String imageUrl, SvgaInfoBean svgaInfo) {
        this.imageUrl = imageUrl;
        this.svgaInfo = svgaInfo;
    }

}
