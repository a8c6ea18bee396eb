/*
 * Records a voice clip through AudioPlayAndRecordManager, plays it back, and on confirm uploads it
 * and saves its URL and duration to the user's profile. The int field state (0 idle, 1 recording,
 * 2 recorded, 3 playing, 4 played) is shared: handleCenterAction reads it on center taps, and
 * ActivityRecordCallback and ActivityPlayListener write it and call refreshUi. Saving chains the
 * upload, UploadCallback, saveVoiceUrl and UserUpdateCallback, which returns the URL and duration
 * to the caller of start.
 */
package com.hi.cat.audio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hi.cat.base.BaseMvpActivity;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.cat.utils.AppContextHolder;
import com.hi.cat.utils.DirectoryUtils;
import com.hi.cat.utils.StatusBarUtils;
import com.hi.xchat_core.audio.AudioPlayAndRecordManager;
import com.hi.xchat_core.audio.AudioRecordPresenter;
import com.hi.xchat_core.audio.IAudioRecordView;
import com.hi.xchat_core.file.IFileCore;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_core.utils.UserUtils;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.online.rapworld.R;

import java.io.File;

@CreatePresenter(AudioRecordPresenter.class)
public class AudioRecordActivity extends BaseMvpActivity<IAudioRecordView, AudioRecordPresenter> implements View.OnClickListener, IAudioRecordView {
    private ImageView backImage;
    private ImageView lightImage;
    private ImageView centerImage;
    private ImageView stateImage;
    /**
     * Package-visible because the record and play callbacks reset, start, stop and write to it;
     * while it runs, the tick listener counts seconds into it.
     */
    Chronometer timer;
    private TextView tipsText;
    private ImageView againImage;
    private ImageView confirmImage;

    /**
     * Set by ActivityRecordCallback when recording starts; deleted on retry and again after
     * saving.
     */
    File audioFile;
    /**
     * Recorded length in whole seconds, set by onRecordSuccess; confirm requires at least
     * minRecordSeconds.
     */
    int voiceDuration;
    /**
     * Set by saveVoiceUrl and read by UserUpdateCallback to fill the result intent.
     */
    String uploadedUrl;

    private AudioPlayer audioPlayer;
    private AudioPlayAndRecordManager playRecordManager;

    private final int minRecordSeconds = 5;

    /**
     * State codes; the callbacks write the same numbers as literals, so these values must stay in
     * step with them.
     */
    private final int stateIdle = 0;
    private final int stateRecording = 1;
    private final int stateRecorded = 2;
    private final int statePlaying = 3;
    private final int statePlayed = 4;
    private final int maxRecordSeconds = 5;
    int state = stateIdle;
    /**
     * Seconds counted by chronometer ticks and reset to -1 at each recording start; once the timer
     * stops it keeps the final count, which the playback progress text shows.
     */
    int elapsedSeconds = -1;
    private AudioRecorder audioRecorder;

    /**
     * Field initializers build both listeners before onCreate, so initManager can hand
     * playListener to the player.
     */
    IAudioRecordCallback recordCallback = new ActivityRecordCallback(this);

    OnPlayListener playListener = new ActivityPlayListener(this);

    private void initViews() {
        backImage = (ImageView) findViewById(R.id.img_back);
        lightImage = (ImageView) findViewById(R.id.iv_light);
        centerImage = (ImageView) findViewById(R.id.iv_center);
        stateImage = (ImageView) findViewById(R.id.iv_state);
        timer = (Chronometer) findViewById(com.hi.papa.utils.R.id.tv_time);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        againImage = (ImageView) findViewById(R.id.iv_again);
        confirmImage = (ImageView) findViewById(R.id.iv_confirm);
        // Moves the back button below the status bar; the cast assumes its parent is a
        // ConstraintLayout.
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) backImage.getLayoutParams();
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this);
        backImage.setLayoutParams(layoutParams);
        timer.setBase(0);
        timer.setText("00");
    }

    private void initManager() {
        playRecordManager = AudioPlayAndRecordManager.getInstance();
        audioPlayer = playRecordManager.getAudioPlayer(null, playListener);
    }

    private void bindListeners() {
        backImage.setOnClickListener(this);
        againImage.setOnClickListener(this);
        confirmImage.setOnClickListener(this);
        centerImage.setOnClickListener(this);
        // Runs only while the timer is started, between recording start and stop; during playback
        // the text comes from ActivityPlayListener instead.
        timer.setOnChronometerTickListener(chronometer -> {
            elapsedSeconds++;
            chronometer.setText(elapsedSeconds + "s");
        });
    }

    /**
     * Sets the tips, light, retry, confirm and play icon for the current state without changing
     * the state; an unknown value leaves the views as they are.
     */
    final void refreshUi() {
        switch (state) {
            case stateIdle:
                tipsText.setText(R.string.audio_tips_start_recoding);
                timer.setText("00");
                lightImage.setVisibility(View.GONE);
                againImage.setVisibility(View.GONE);
                confirmImage.setVisibility(View.GONE);
                stateImage.setImageResource(R.drawable.icon_audio_start);
                break;
            case stateRecording:
                tipsText.setText(R.string.audio_tips_click_end);
                lightImage.setVisibility(View.VISIBLE);
                againImage.setVisibility(View.GONE);
                confirmImage.setVisibility(View.GONE);
                stateImage.setImageResource(R.drawable.icon_audio_start);
                break;
            // Recorded and played look the same: play icon, with retry and confirm shown.
            case stateRecorded:
            case statePlayed:
                tipsText.setText(R.string.audio_tips_recoding_end);
                stateImage.setImageResource(R.drawable.icon_audio_play);
                lightImage.setVisibility(View.GONE);
                againImage.setVisibility(View.VISIBLE);
                confirmImage.setVisibility(View.VISIBLE);
                break;
            case statePlaying:
                tipsText.setText(R.string.audio_tips_recoding_end);
                stateImage.setImageResource(R.drawable.icon_audio_stop);
                lightImage.setVisibility(View.VISIBLE);
                againImage.setVisibility(View.VISIBLE);
                confirmImage.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Advances the state for a center tap; several branches set state before the recorder or
     * player reacts, and the matching callback later sets it again and redraws.
     */
    private void handleCenterAction() {
        switch (state) {
            case stateIdle:
                // Inside a room, recording is refused and the user is asked to leave; after
                // leaving they must tap again to record.
                if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                    getDialogManager()
                            .showOkCancelDialog(
                                    "当前正在房间无法录音，是否关闭房间？",
                                    true,
                                    new ExitRoomDialogListener(this)
                            );
                    return;
                }
                startRecording();
                break;
            case stateRecording:
                // State moves to recorded at once; the recorder callback that follows sets the
                // final state and redraws.
                playRecordManager.stopRecord(false);
                state = stateRecorded;
                break;
            case stateRecorded:
                // A tap while audio plays only stops it and leaves state at recorded; otherwise
                // the saved file is played if it still exists.
                if (playRecordManager.isPlaying()) {
                    playRecordManager.stopPlay();
                } else if (audioFile != null && audioFile.exists()) {
                    audioPlayer.setDataSource(audioFile.getPath());
                    playRecordManager.play();
                    state = statePlaying;
                }
                break;
            // State becomes played before stopping, so the next tap sets the file again and
            // replays it.
            case statePlaying:
                state = statePlayed;
                playRecordManager.stopPlay();
                break;
            case statePlayed:
                if (audioFile != null && audioFile.exists()) {
                    audioPlayer.setDataSource(audioFile.getPath());
                    playRecordManager.play();
                    state = statePlaying;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Acts only from idle: gets a recorder bound to recordCallback, starts it, and updates the
     * views itself because refreshUi ran before the state changed.
     */
    private void startRecording() {
        if (state == stateRecording) {
            toast("已经在录音...");
        } else if (state == stateIdle) {
            state = stateRecording;
            audioRecorder = playRecordManager.getAudioRecorder(this, recordCallback);
            playRecordManager.startRecord();
            tipsText.setText(R.string.audio_tips_click_end);
            lightImage.setVisibility(View.VISIBLE);
            stateImage.setImageResource(R.drawable.icon_audio_start);
        }
    }

    /**
     * Called by UploadCallback on failure; closes the progress dialog and keeps the recording so
     * the user can confirm again.
     */
    final void onUploadFail() {
        getDialogManager().dismissDialog();
        toast("上传失败");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_center:
                if (!AppContextHolder.isNotFastClick()) {
                    break;
                }
                // refreshUi runs on the state before the tap; the views for the new state come
                // from startRecording or the later callbacks.
                refreshUi();
                handleCenterAction();
                break;
            case R.id.iv_again:
                if (playRecordManager != null && playRecordManager.isPlaying()) {
                    playRecordManager.stopPlay();
                }
                // Retry discards the file, returns to idle and destroys the recorder, so the next
                // startRecording gets a new one.
                if (audioFile != null) {
                    DirectoryUtils.deleteFile(audioFile);
                }
                state = stateIdle;
                refreshUi();
                if (audioRecorder != null) {
                    audioRecorder.destroyAudioRecorder();
                    audioRecorder = null;
                }
                break;
            case R.id.iv_confirm:
                // Example: a clip that rounds to 4 seconds gets a toast and is kept.
                if (voiceDuration < minRecordSeconds) {
                    toast(R.string.audio_tips_min_recoding);
                    return;
                }
                // Nothing is uploaded when no file was recorded; otherwise the upload result goes
                // to UploadCallback.
                if (audioFile != null) {
                    getDialogManager().showProgressDialog(currentActivity);
                    CoreEventBus.getCoreInstance(IFileCore.class).upload(audioFile, new UploadCallback(this));
                }
            default:
                break;
        }

    }

    /**
     * Opens the recorder for a result and ignores a null activity; on success the result carries
     * AUDIO_FILE and AUDIO_DURA.
     */
    public static void start(Activity activity, int requestCode) {
        if (activity != null) {
            Intent intent = new Intent();
            intent.setClass(activity, AudioRecordActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audiorecord);
        initViews();
        bindListeners();
        // initManager runs after the views exist; the player it fetches reports to playListener.
        initManager();
    }

    @Override
    protected void onDestroy() {
        // Stops any playback, detaches the listener from the player and releases the manager
        // before the activity goes.
        if (playRecordManager.isPlaying()) {
            playRecordManager.stopPlay();
        }
        if (playListener != null) {
            playListener = null;
        }
        if (audioPlayer != null) {
            audioPlayer.setOnPlayListener(null);
        }
        if (playRecordManager != null) {
            playRecordManager.release();
        }
        super.onDestroy();
    }

    /**
     * Called by UploadCallback with the uploaded file's URL: stores it, writes the URL and
     * duration into the current user info and asks the server to update the profile.
     */
    final void saveVoiceUrl(String url) {
        uploadedUrl = url;
        UserInfo info = UserUtils.getUserInfo();
        info.setUserVoice(uploadedUrl);
        info.setVoiceDura(voiceDuration);
        CoreEventBus.getCoreInstance(IUserCore.class).requestUpdateUserInfo(info, new UserUpdateCallback(this));
        // The local file is deleted as soon as the update is sent, without waiting for the reply.
        if (audioFile != null) {
            DirectoryUtils.deleteFile(audioFile);
        }
    }
}
