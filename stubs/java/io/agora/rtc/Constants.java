// Stand-in for the Agora RTC SDK (its RtcEngine loads native libraries): the client-role constants.
package io.agora.rtc;

public class Constants {
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;
}
