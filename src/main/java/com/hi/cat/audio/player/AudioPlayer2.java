/*
 * Plays, pauses and skips music, and sets its volume, from a popup. Construction registers for
 * player-core events, builds the popup and fills it from the core. attach then shows the popup at
 * a caller-given view, which also spins while music plays. Core events and resume redraw the popup
 * from the core's current track and state. The two playback buttons and the list button open the
 * add-music screen when the playlist is empty. release, also run on detach, unregisters and stops
 * the spin.
 */
package com.hi.cat.audio.player;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hi.cat.audio.activity.AddMusicListActivity;
import com.hi.cat.base.BaseMvpActivity;
import com.hi.xchat_core.player.IPlayerCore;
import com.hi.xchat_core.player.IPlayerCoreClient;
import com.hi.xchat_core.player.bean.LocalMusicInfo;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;
import com.zyyoona7.lib.EasyPopup;

import java.util.List;

/**
 * 音乐播放器
 * 需要传入一个对齐的root
 */
public class AudioPlayer2 extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, IPlayerCoreClient {

    /**
     * These views belong to the popup's content, not to this FrameLayout.
     */
    private ImageView playPauseButton;
    private ImageView nextButton;
    private ImageView moreButton;

    private SeekBar volumeSeek;
    private TextView musicNameText;
    private EasyPopup popup;
    /**
     * Passed on to AddMusicListActivity.start; null unless setImageBg was called.
     */
    private String imageBg;
    /**
     * Null until attach; both rotation helpers do nothing while it is null.
     */
    private View animatedView;

    public AudioPlayer2(Context context) {
        super(context);
        init();
    }

    /**
     * setupPopup must run before refreshMusicInfo, which writes into the popup's views.
     */
    private void init() {
        CoreEventBus.register(this);
        setupPopup();
        refreshMusicInfo();
    }

    private void setupPopup(){
        EasyPopup newPopup = new EasyPopup(getContext());
        newPopup.setContentView(R.layout.popup_music_box);
        newPopup.setFocusAndOutsideEnable(true);
        newPopup.setAnimationStyle(R.style.anim_right_scale);
        newPopup.createPopup();
        popup = newPopup;
        moreButton = (ImageView) popup.getView(R.id.music_list_more);
        playPauseButton = (ImageView) popup.getView(R.id.music_play_pause);
        volumeSeek = (SeekBar) popup.getView(R.id.voice_seek);
        musicNameText = (TextView) popup.getView(R.id.music_name);
        nextButton = (ImageView) popup.getView(R.id.music_play_next);
        volumeSeek.setMax(100);
        // The first progress is set before the listener is attached, so it does not call back into
        // seekVolume.
        volumeSeek.setProgress(CoreEventBus.getCore(IPlayerCore.class).getCurrentVolume());
        nextButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        volumeSeek.setOnSeekBarChangeListener(this);
    }

    private void startRotation(){
        // A fresh animation is loaded on each call; the linear interpolator keeps the spin speed
        // constant.
        Animation rotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_quick_anim);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnim.setInterpolator(linearInterpolator);
        if (animatedView != null) animatedView.startAnimation(rotateAnim);
    }

    private void stopRotation(){
        if (animatedView != null) animatedView.clearAnimation();
    }

    /**
     * Without a current track the popup shows placeholder text and the pause icon, and does not
     * spin.
     */
    private void refreshMusicInfo(){
        LocalMusicInfo current = CoreEventBus.getCore(IPlayerCore.class).getCurrent();
        if (null != current) {
            musicNameText.setText(current.getSongName());
            // Selecting the text view is what starts scrolling when it uses marquee ellipsizing.
            musicNameText.setSelected(true);
            // 1: 正在播放
            if (CoreEventBus.getCore(IPlayerCore.class).getState() == 1) {
                playPauseButton.setImageResource(R.drawable.icon_music_play);
                startRotation();
            } else {
                playPauseButton.setImageResource(R.drawable.icon_music_pause);
                stopRotation();
            }
        } else {//不存在歌单歌曲
            musicNameText.setText("暂无歌曲播放");
            playPauseButton.setImageResource(R.drawable.icon_music_pause);
            stopRotation();
        }

    }

    /**
     * Because init ran before this view was set, a track that is already playing only starts
     * spinning at the next resume or player event.
     */
    public void attach(View animatedView) {
        this.animatedView = animatedView;
        // 以传入的view为锚点显示弹窗
        popup.showAtAnchorView(animatedView, 0, 1);
    }

    /**
     * Only stops the spin; playback itself is untouched.
     */
    public void pause() {
        stopRotation();
    }

    public void resume() {
        refreshMusicInfo();
    }

    /**
     * The listener is attached by now, so this progress change is also passed back to seekVolume.
     */
    public void refreshVolume(){
        volumeSeek.setProgress(CoreEventBus.getCore(IPlayerCore.class).getCurrentVolume());
    }

    @Override
    public void onClick(View view) {
        int index = view.getId();
        if (index == R.id.music_play_pause) { // 播放暂停按钮
            List<LocalMusicInfo> list = CoreEventBus.getCore(IPlayerCore.class).getPlayerListMusicInfos();
            // A null or empty playlist opens the add-music screen instead of calling the core.
            if (null != list && list.size() > 0) {
                int state = CoreEventBus.getCore(IPlayerCore.class).getState();
                // 1: 正在播放, 2: 已暂停
                if (state == 1) {
                    CoreEventBus.getCore(IPlayerCore.class).pause();
                } else if (state == 2) {
                    CoreEventBus.getCore(IPlayerCore.class).play(null);
                } else {
                    // A result of -3 shows one toast and any other negative result shows another.
                    // The cast requires the view's context to be a BaseMvpActivity.
                    int res = CoreEventBus.getCore(IPlayerCore.class).playNext();
                    if (res < 0) {
                        if (res == -3) {
                            ((BaseMvpActivity) getContext()).toast("播放列表中还没有歌曲哦！");
                        } else {
                            ((BaseMvpActivity) getContext()).toast("播放失败，文件异常");
                        }
                    }
                }
            } else {
                AddMusicListActivity.start(getContext(), imageBg);
                if (null != popup)popup.dismiss();
            }
        } else if (index == R.id.music_play_next) { // 播放下一曲
            List<LocalMusicInfo> list = CoreEventBus.getCore(IPlayerCore.class).getPlayerListMusicInfos();
            if (null != list && list.size() > 0) {
                int res = CoreEventBus.getCore(IPlayerCore.class).playNext();
                if (res < 0) {
                    if (res == -3) {
                        ((BaseMvpActivity) getContext()).toast("播放列表中还没有歌曲哦！");
                    } else {
                        ((BaseMvpActivity) getContext()).toast("播放失败，文件异常");
                    }
                }
            } else {
                AddMusicListActivity.start(getContext(), imageBg);
                if (null != popup)popup.dismiss();
            }
        } else if (index == R.id.music_list_more) { // 跳转音乐列表页面
            // Opens the list whether or not the playlist is empty.
            AddMusicListActivity.start(getContext(), imageBg);
            if (null != popup)popup.dismiss();
        }
    }

    @CoreEvent(coreClientClass = IPlayerCoreClient.class)
    public void onCurrentMusicUpdate(LocalMusicInfo localMusicInfo){
        // Each core event ignores its argument and redraws from the core's own state.
        refreshMusicInfo();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @CoreEvent(coreClientClass = IPlayerCoreClient.class)
    public void onMusicPause(LocalMusicInfo info){
        refreshMusicInfo();
    }

    @CoreEvent(coreClientClass = IPlayerCoreClient.class)
    public void onMusicPlaying(LocalMusicInfo info){
        refreshMusicInfo();
        // When the state is 1, refreshMusicInfo has already started the spin; this call starts it
        // again.
        startRotation();
    }

    @CoreEvent(coreClientClass = IPlayerCoreClient.class)
    public void onMusicStop(){
        refreshMusicInfo();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Every change is forwarded, whether from the user or from code, since the fromUser flag
        // is ignored.
        CoreEventBus.getCore(IPlayerCore.class).seekVolume(i);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void setImageBg(String imageBg) {
        this.imageBg = imageBg;
    }

    /**
     * Unregisters from core events and stops the spin; the popup itself is not dismissed here.
     */
    public void release() {
        CoreEventBus.unregister(this);
        stopRotation();
    }
}
