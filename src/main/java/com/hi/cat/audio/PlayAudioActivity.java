/*
 * Plays back the user's saved voice from a URL and lets them delete it. start passes the URL and
 * duration as extras; onCreate reads them, registers playListener with AudioPlayerManager and
 * builds the views. The center button calls PlayAudioManager.play or stopPlayback depending on the
 * playing flag, which this class reads but never writes. Delete goes through a confirm dialog to
 * DeleteVoiceDialogListener, and onDestroy removes the listener and releases the shared player.
 */
package com.hi.cat.audio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hi.cat.audio.player.AudioListener;
import com.hi.cat.audio.player.AudioPlayerManager;
import com.hi.cat.base.BaseMvpActivity;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.cat.utils.AppContextHolder;
import com.hi.cat.utils.StatusBarUtils;
import com.hi.xchat_core.audio.AudioRecordPresenter;
import com.hi.xchat_core.audio.IAudioRecordView;
import com.online.rapworld.R;

@CreatePresenter(AudioRecordPresenter.class)
public class PlayAudioActivity extends BaseMvpActivity<IAudioRecordView, AudioRecordPresenter> implements View.OnClickListener, IAudioRecordView {
    /**
     * Extra keys shared by start, which writes them, and onCreate, which reads them.
     */
    private static String EXTRA_FILE_URL = "bundle_key_file_url";
    private static String EXTRA_DURATION = "bundle_key_dura";
    private String fileUrl;
    /**
     * Recorded length in seconds shown in the timer; 0 when the extra is missing.
     */
    private int duration;
    private ImageView backImage;
    ImageView lightImage;
    private ImageView centerImage;
    ImageView stateImage;
    private Chronometer timer;
    private TextView tipsText;
    private TextView deleteText;

    /**
     * Picks stop or play for the center button; like lightImage and stateImage it is
     * package-visible and is not written in this class.
     */
    boolean playing = false;
    private AudioListener playListener = new PlayAudioStateListener(this);


    private void initViews() {
        backImage = (ImageView) findViewById(R.id.img_back);
        lightImage = (ImageView) findViewById(R.id.iv_light);
        centerImage = (ImageView) findViewById(R.id.iv_center);
        stateImage = (ImageView) findViewById(R.id.iv_state);
        timer = (Chronometer) findViewById(com.hi.papa.utils.R.id.tv_time);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        deleteText = (TextView) findViewById(R.id.tv_delete);
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) backImage.getLayoutParams();
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this);
        backImage.setLayoutParams(layoutParams);
        timer.setBase(0);
        // Shows the stored length, for example 12 gives "12s"; this class never starts the
        // chronometer, so the text does not tick here.
        timer.setText(duration+"s");
    }

    private void bindListeners() {
        backImage.setOnClickListener(this);
        centerImage.setOnClickListener(this);
        deleteText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_center:
                // Only taps that pass isNotFastClick act.
                if (AppContextHolder.isNotFastClick()) {
                    if (playing) {
                        PlayAudioManager.getInstance().stopPlayback();
                    } else {
                        PlayAudioManager.getInstance().play(fileUrl);
                    }
                }
                break;
            case R.id.tv_delete:
                if (AppContextHolder.isNotFastClick()) {
                    getDialogManager().showTitledOkCancelDialog("提示", new SpannableString("确定要删除心声"), "删除", "取消"
                            , new DeleteVoiceDialogListener(this));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_play);
        // Extras must be read before initViews, which writes duration into the timer.
        fileUrl = getIntent().getStringExtra(EXTRA_FILE_URL);
        duration=getIntent().getIntExtra(EXTRA_DURATION,0);
        AudioPlayerManager.getInstance().addListener(playListener);
        initViews();
        bindListeners();
        initExtra();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener added in onCreate; release then stops and frees the shared
        // player and abandons audio focus.
        AudioPlayerManager.getInstance().removeListener(playListener);
        PlayAudioManager.getInstance().release();
        super.onDestroy();
    }

    private void initExtra(){

    }

    /**
     * Opens playback for a result; a null activity is ignored, and RESULT_OK comes back only after
     * a successful delete.
     */
    public static void start(Activity activity, int requestCode,String fileUrl,int duration) {
        if (activity != null) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_FILE_URL, fileUrl);
            intent.putExtra(EXTRA_DURATION,duration);
            intent.setClass(activity, PlayAudioActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }
    }


}
