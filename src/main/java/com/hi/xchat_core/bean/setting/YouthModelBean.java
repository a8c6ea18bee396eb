package com.hi.xchat_core.bean.setting;

/**
 * Youth mode settings: whether the mode is on, whether its prompt is enabled (isOk), the hours
 * start..end in which the prompt may show, and the agreement page.
 */
public class YouthModelBean {
    /**
     * isOpen and isOk are separate switches; the prompt also needs the hour window start..end.
     */
    public boolean isOpen;
    public boolean isOk;
    public int start;
    public int end;
    public String agreementUrl;
}
