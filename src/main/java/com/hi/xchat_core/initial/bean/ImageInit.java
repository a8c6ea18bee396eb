/*
 * Holds one image entry: an id, a URL and a numeric format code that the three is...Type checks
 * test. There is no setter for the code, so a new instance matches none of the three formats.
 */
package com.hi.xchat_core.initial.bean;

public class ImageInit {

    private int type;
    //1-jpg 2-webp 3-svga

    private String url;
    private long id;

    public ImageInit(){

    }

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }


    public boolean isJpgType(){
        return type == 1;
    }

    public boolean isWebpType(){
        return type == 2;
    }

    public boolean isSvgaType(){
        return type == 3;
    }


    public void setId(long id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
