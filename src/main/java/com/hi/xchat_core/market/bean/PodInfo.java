/*
 * A user's magic and pod counts, returned by requestPodsInfo for one uid.
 */
package com.hi.xchat_core.market.bean;

public class PodInfo {

    public long uid;
    public int magicNum;
    public int podNum;

}
