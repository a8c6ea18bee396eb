// Stand-in for the Agora RTC SDK (its RtcEngine loads native libraries): the engine's callbacks, all empty by default.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    /**
     * The SDK's AudioVolumeInfo and RtcStats carry more fields; in this stub only uid, volume and
     * totalDuration exist.
     */
    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
    }

    public static class RtcStats {
        /** Seconds in the channel. */
        public int totalDuration;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onClientRoleChanged(int oldRole, int newRole) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onActiveSpeaker(int uid) {
    }

    public void onLastmileQuality(int quality) {
    }

    public void onConnectionLost() {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onTokenPrivilegeWillExpire(String token) {
    }

    public void onRequestToken() {
    }

    public void onAudioMixingFinished() {
    }
}
