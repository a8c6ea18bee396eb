/*
 * Holds a user's decoration props as public fields: ornament, driver, tail light, nameplates,
 * bubble images, a layout code and a color.
 */
package com.hi.xchat_core.user.bean;

public class PropInfoBean {

    public int suit;

    public int ornamentsId;
    public String ornamentsUrl;
    public int driverId;
    public String driverUrl;

    public int taillight;//尾灯ID
    public String taillightUrl;

    public String[] nameplateUrl;

    public String bubbleAndroid;

    public String bubbleAndroidx2;

    public String bubbleAndroidx3;

    public int[] nameplate;

    public int layout;

    public String color;


    /**
     * Only layout 2 counts; the default 0 and every other value give false.
     */
    public boolean isShortTailLight() {
        return layout == 2;
    }

}
