// Stand-in for the Agora RTC SDK (its RtcEngine loads native libraries): keeps the channel state the app sets, plays audio mixing through MediaPlayer and answers through the event handler.
package io.agora.rtc;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashSet;
import java.util.Set;

public class RtcEngine {
    private final Context context;
    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int channelProfile;
    private String channel;
    private String token;
    private int uid;
    private long joinedAt;
    private int role = Constants.CLIENT_ROLE_AUDIENCE;
    private boolean localAudio = true;
    private boolean allRemoteMuted;
    private final Set<Integer> mutedUids = new HashSet<>();
    private int recordingVolume = 100;
    private int volumeInterval;
    private MediaPlayer mixing;
    private int mixingCycles;
    private float mixingVolume = 1f;

    /**
     * Without audio hardware behind it the local user is the only speaker: it is reported (uid 0) while it may
     * send audio, i.e. as broadcaster (or in the communication profile) with local audio on.
     */
    private final Runnable volumeReport = new Runnable() {
        @Override
        public void run() {
            // The SDK reports measured volumes, but here every volume and totalVolume is 0.
            boolean sending = localAudio && (channelProfile == 0 || role == Constants.CLIENT_ROLE_BROADCASTER);
            handler.onAudioVolumeIndication(sending ? new IRtcEngineEventHandler.AudioVolumeInfo[]{new IRtcEngineEventHandler.AudioVolumeInfo()}
                    : new IRtcEngineEventHandler.AudioVolumeInfo[0], 0);
            main.postDelayed(this, volumeInterval);
        }
    };

    private RtcEngine(Context context, IRtcEngineEventHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * appId is ignored here, unlike the SDK, which needs a valid one to create the engine.
     */
    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(context.getApplicationContext(), handler);
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        volumeInterval = interval;
        restartVolumeReports();
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(defaultToSpeaker);
        return 0;
    }

    /**
     * Like the engine, a second join before leaving is refused (-17).
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channel != null) return -17;
        this.token = token;
        channel = channelName;
        uid = optionalUid;
        joinedAt = SystemClock.elapsedRealtime();
        // Called synchronously on the caller's thread, with elapsed 0 and the token unchecked; the
        // SDK connects first and calls back later from its own thread.
        handler.onJoinChannelSuccess(channel, uid, 0);
        restartVolumeReports();
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) return 0;
        channel = null;
        main.removeCallbacks(volumeReport);
        stopAudioMixing();
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
        handler.onLeaveChannel(stats);
        return 0;
    }

    public int renewToken(String token) {
        this.token = token;
        return 0;
    }

    public int setClientRole(int role) {
        if (role != Constants.CLIENT_ROLE_BROADCASTER && role != Constants.CLIENT_ROLE_AUDIENCE) return -2;
        int old = this.role;
        this.role = role;
        if (channel != null && old != role) handler.onClientRoleChanged(old, role);
        return 0;
    }

    /**
     * This and the mute and recording-volume setters only store values, because no audio is
     * captured or received in this stub.
     */
    public int enableLocalAudio(boolean enabled) {
        localAudio = enabled;
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        if (muted) mutedUids.add(uid);
        else mutedUids.remove(uid);
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        allRemoteMuted = muted;
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        recordingVolume = volume;
        return 0;
    }

    /**
     * cycle is the number of plays, -1 for endless; the end of the last one is reported by onAudioMixingFinished.
     */
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        // loopback and replace are ignored, and the file only plays locally through MediaPlayer;
        // the SDK can also mix it into the audio it sends to the channel.
        stopAudioMixing();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(filePath);
            player.prepare();
        } catch (Exception e) {
            player.release();
            return -1;
        }
        mixing = player;
        mixingCycles = cycle;
        player.setVolume(mixingVolume, mixingVolume);
        player.setLooping(cycle < 0);
        player.setOnCompletionListener(mp -> {
            if (--mixingCycles > 0) {
                mp.start();
            } else {
                stopAudioMixing();
                handler.onAudioMixingFinished();
            }
        });
        player.start();
        return 0;
    }

    public int stopAudioMixing() {
        if (mixing != null) {
            mixing.release();
            mixing = null;
        }
        return 0;
    }

    public int pauseAudioMixing() {
        if (mixing == null) return -3;
        mixing.pause();
        return 0;
    }

    public int resumeAudioMixing() {
        if (mixing == null) return -3;
        mixing.start();
        return 0;
    }

    public int adjustAudioMixingVolume(int volume) {
        mixingVolume = volume / 100f;
        if (mixing != null) mixing.setVolume(mixingVolume, mixingVolume);
        return 0;
    }

    private void restartVolumeReports() {
        main.removeCallbacks(volumeReport);
        if (channel != null && volumeInterval > 0) main.postDelayed(volumeReport, volumeInterval);
    }
}
