/*
 * Stop-betting attachment giving a hatSudokuId and the SVGA animation info read from the JSON key
 * "svga".
 */
package com.hi.xchat_core.websocket.bean.msg;

import com.google.gson.annotations.SerializedName;
import com.hi.xchat_core.common.SvgaInfoBean;
import com.hi.xchat_core.websocket.bean.BaseAttachBean;

public class StopBetsBean extends BaseAttachBean {
    public int hatSudokuId;

    @SerializedName("svga")
    public SvgaInfoBean svgaInfo;
}
