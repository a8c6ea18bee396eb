// Stand-in for the NetEase IM UI kit (not served): options of the kit.
package com.netease.nim.uikit.api;

public class UIKitOptions {
    public boolean disableAutoPlayNextAudio;
    /** Seconds. */
    public int audioRecordMaxTime = 120;
}
