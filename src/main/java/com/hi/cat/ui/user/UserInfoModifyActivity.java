/*
 * Lets the current user edit their profile. onCreate wires the click handlers and asks the user
 * core for this user's info, and the onRequestUserInfo handler fills the views when it arrives.
 * Edits to nick, birthday, description and emotion stay in the views and in emotionState until the
 * complete button copies them into the loaded UserInfo and asks the core to save it. Avatar
 * changes go through TakePhoto: a captured or picked image is cropped and uploaded by the file
 * core, and onUpload puts the returned URL on the in-memory UserInfo. Voice recording and playback
 * run in separate activities, and their results update the voice fields.
 */
package com.hi.cat.ui.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.addapp.pickers.listeners.OnItemPickListener;

import cn.addapp.pickers.picker.DatePicker;

import com.hi.cat.Navigator;
import com.hi.cat.audio.AudioRecordActivity;
import com.hi.cat.audio.PlayAudioActivity;
import com.hi.cat.common.permission.PermissionActivity;
import com.hi.cat.common.widget.dialog.CommonPopupDialog2;
import com.hi.cat.libcommon.widget.DialogButton;
import com.hi.cat.ui.user.adapter.PhotosAdapter;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.cat.utils.AppContextHolder;
import com.hi.cat.utils.ConstellationUtils;
import com.hi.cat.utils.StringUtils2;
import com.hi.xchat_core.Constants;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.file.IFileCore;
import com.hi.xchat_core.file.IFileCoreClient;
import com.hi.xchat_core.user.IUserClient;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.hi.xchat_framework.util.util.files.CacheDirs;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.online.rapworld.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Extends TakePhotoActivity, which supplies getTakePhoto() and the takeSuccess and takeFail
 * callbacks used for the avatar.
 */
public class UserInfoModifyActivity extends TakePhotoActivity implements View.OnClickListener {
    private TextView birthView;
    private TextView constellationView;
    private TextView sexView;
    private TextView emotionStateView;
    private EditText nameInput;
    /**
     * Package-visible, unlike the other views, so other classes in this package can reach them.
     */
    EditText descriptionInput;
    TextView restView;
    private ImageView avatarView;
    private RecyclerView photosView;
    private PhotosAdapter photosAdapter;
    private TextView albumStateView;
    private TextView audioEmptyView;
    private TextView audioView;

    /**
     * Null until the first onRequestUserInfo; most handlers check for null and silently do nothing
     * before then.
     */
    private UserInfo userInfo;

    /**
     * Upper bound of the birth picker's year range, set in initData.
     */
    private int currentYear;
    /**
     * Index into Constants.emotions; loaded from userInfo, changed by the picker, and written back
     * only when complete is pressed.
     */
    private int emotionState;
    private long currentUid;

    /**
     * The two request codes let onActivityResult tell recorder results from player results.
     */
    private final int audioRecordRequestCode = 210;
    private final int audioPlayRequestCode = 220;

    /**
     * The camera capture is started from cameraPermissionCallback, which is handed to
     * checkPermission together with the rationale string, rather than being called directly.
     */
    private void requestCameraPermission() {
        checkPermission(cameraPermissionCallback, R.string.ask_camera, Manifest.permission.CAMERA);
    }

    PermissionActivity.PermissionCallback cameraPermissionCallback = () -> takeCameraPhoto();

    /**
     * Offers dates from 1980-01-01 to December 31 of the current year, always preselecting
     * 1994-1-1 rather than the stored birthday.
     */
    private void showBirthPicker() {
        boolean moveEnable = true;

        int minYear = 1980;
        int maxYear = currentYear;
        String selectedYear = "1994";
        String selectedMonth = "1";
        String selectedDay = "1";

        DatePicker picker = new DatePicker(this, 0);
        picker.setWheelModeEnable(moveEnable);

        picker.setLabel("    年    ", "    月    ", "    日    ");

        picker.setRangeStart(minYear, 1, 1);
        picker.setRangeEnd(maxYear, 12, 31);
        picker.setSelectedItem(Integer.valueOf(selectedYear), Integer.valueOf(selectedMonth), Integer.valueOf(selectedDay));

        picker.setBackgroundColor(0xFF18232C);
        picker.setTopBackgroundColor(0xFF18232C);
        picker.setCancelTextColor(0xCCFFFFFF);
        picker.setSubmitTextColor(0xFF07FFF7);
        picker.setTextSize(16);
        picker.setUnSelectedTextColor(0xCCFFFFFF);
        picker.setLineColor(0x4DFFFFFF);

        picker.setTopLineColor(0xFF18232C);

        picker.setCanLoop(false);

        // The same year, month and day are joined with dots for display and with dashes for the
        // yyyy-MM-dd parse that yields the constellation; the dotted text is what complete later
        // saves as the birth string.
        picker.setOnDatePickListener((DatePicker.OnYearMonthDayPickListener) (year, month, day) -> {
            birthView.setText(year + "." + month + "." + day);
            String value = year + "-" + month + "-" + day;

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String constellation = ConstellationUtils.getConstellation(value, sdf);
            constellationView.setText(constellation);
        });

        picker.show();
    }

    /**
     * Lists Constants.emotions with the current emotionState preselected; a pick stores only the
     * index, and the item text is used just for display.
     */
    private void showEmotionPicker() {
        boolean moveEnable = true;

        cn.addapp.pickers.picker.SinglePicker<String> picker = new cn.addapp.pickers.picker.SinglePicker<>(
                this, Constants.emotions);
        picker.setWheelModeEnable(moveEnable);
        picker.setBackgroundColor(0xFF18232C);
        picker.setTopBackgroundColor(0xFF18232C);
        picker.setCancelTextColor(0xCCFFFFFF);
        picker.setSubmitTextColor(0xFF07FFF7);
        picker.setTextSize(16);
        picker.setUnSelectedTextColor(0xCCFFFFFF);
        picker.setLineColor(0x4DFFFFFF);
        picker.setTopLineVisible(false);
        picker.setLineVisible(false);
        picker.setCanLoop(false);

        picker.setSelectedIndex(emotionState);

        picker.setOnItemPickListener((OnItemPickListener<String>) (index, item) -> {
            emotionState = index;
            emotionStateView.setText(item);
        });

        picker.show();
    }


    /**
     * Rewrites every view from userInfo, so any text typed into the inputs but not yet saved is
     * replaced by the stored values whenever this runs.
     */
    private void bindUserInfo() {
        if (userInfo == null) {
            return;
        }

        ImageLoader.loadAvatar(userInfo.getAvatar(), avatarView, R.drawable.default_user_head);

        nameInput.setText(userInfo.getNick());
        sexView.setText(userInfo.isMan() ? "男" : "女");
        birthView.setText(userInfo.getBirthStr());
        constellationView.setText(userInfo.getConstellation());

        descriptionInput.setText(userInfo.getUserDesc());

        emotionStateView.setText(userInfo.getEmotion());
        emotionState = userInfo.getEmotionState();

        photosAdapter.setNewData(userInfo.getPrivatePhoto());
        // The empty-album hint shows when the photo list is null or empty.
        albumStateView.setVisibility(
                userInfo.getPrivatePhoto() != null && userInfo.getPrivatePhoto().size() > 0 ?
                        View.GONE : View.VISIBLE);

        // A non-empty voice shows its duration followed by a quote mark, so 15 seconds reads 15";
        // otherwise the empty-voice prompt shows.
        if (!StringUtils2.isEmpty(userInfo.getUserVoice())) {
            audioEmptyView.setVisibility(View.GONE);
            audioView.setVisibility(View.VISIBLE);
            audioView.setText(userInfo.getVoiceDura() + "\"");
        } else {
            audioEmptyView.setVisibility(View.VISIBLE);
            audioView.setVisibility(View.GONE);
        }
    }

    /**
     * Each capture writes to a new cache file named from the current time in milliseconds,
     * creating the parent directory first if needed.
     */
    private void takeCameraPhoto() {
        File file = CacheDirs.getCacheFile(
                this, "picture_" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);

        CompressConfig compressConfig = new CompressConfig.Builder().create();
        // Default compression with false as the second flag; the album path passes true.
        getTakePhoto().onEnableCompress(compressConfig, false);

        CropOptions options = new CropOptions.Builder()
                .setWithOwnCrop(true)
                .create();
        // Capture is followed by TakePhoto's own crop step, and the outcome arrives in takeSuccess
        // or takeFail.
        getTakePhoto().onPickFromCaptureWithCrop(imageUri, options);
    }

    /**
     * Fixes the current year and uid, then requests the user's info; views are filled only when
     * onRequestUserInfo delivers it.
     */
    private void initData() {
        Calendar date = Calendar.getInstance();
        currentYear = date.get(Calendar.YEAR);

        currentUid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();

        CoreEventBus.getCoreInstance(IUserCore.class).requestUserInfo(currentUid);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call comes first so TakePhotoActivity can handle its own capture and crop
        // results.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == audioRecordRequestCode) {
                // The recorder returns the file path in AUDIO_FILE and the duration in AUDIO_DURA,
                // and the duration defaults to 0 when it is missing.
                String path = data.getStringExtra("AUDIO_FILE");
                int duration = data.getIntExtra("AUDIO_DURA", 0);
                if (userInfo != null) {
                    userInfo.setVoiceDura(duration);
                    userInfo.setUserVoice(path);
                }

                // An empty or missing path shows the empty-voice prompt even though userInfo was
                // already updated.
                if (!StringUtils2.isEmpty(path)) {
                    audioEmptyView.setVisibility(View.GONE);
                    audioView.setVisibility(View.VISIBLE);
                    audioView.setText(duration + "\"");
                } else {
                    audioEmptyView.setVisibility(View.VISIBLE);
                    audioView.setVisibility(View.GONE);
                }
            } else if (requestCode == audioPlayRequestCode) {
                // An OK result from the player clears the voice to a duration of 0 and an empty
                // path; this stays in memory until complete saves userInfo, and the views change
                // only if userInfo has loaded.
                int duration = 0;
                String path = "";
                if (userInfo != null) {
                    userInfo.setVoiceDura(duration);
                    userInfo.setUserVoice(path);

                    audioEmptyView.setVisibility(View.VISIBLE);
                    audioView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                finish();
                break;

            case R.id.layout_avatar:
                // Each action here runs only when AppContextHolder.isNotFastClick() returns true.
                if (AppContextHolder.isNotFastClick()) {
                    // The camera option goes through the permission check, while the album option
                    // below builds the same kind of cache file and picks from the gallery with
                    // crop.
                    DialogButton photoGraphButton = new DialogButton("拍照上传", this::requestCameraPermission);

                    DialogButton albumButton = new DialogButton("本地相册", () -> {
                        File file = CacheDirs.getCacheFile(
                                this, "picture_" + System.currentTimeMillis() + ".jpg");
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        Uri imageUri = Uri.fromFile(file);
                        CompressConfig compressConfig = new CompressConfig.Builder().create();
                        getTakePhoto().onEnableCompress(compressConfig, true);

                        CropOptions options = new CropOptions.Builder()
                                .setWithOwnCrop(true)
                                .create();

                        getTakePhoto().onPickFromGalleryWithCrop(imageUri, options);
                    });

                    List<DialogButton> dialogButtons = new ArrayList<>();
                    dialogButtons.add(photoGraphButton);
                    dialogButtons.add(albumButton);

                    // The popup has an empty title and a cancel label below the two buttons.
                    CommonPopupDialog2 avatarDialog = new CommonPopupDialog2(UserInfoModifyActivity.this, "", dialogButtons, "取消");
                    avatarDialog.show();
                }
                break;

            case R.id.layout_birth:
                if (AppContextHolder.isNotFastClick()) {
                    showBirthPicker();
                }
                break;

            case R.id.layout_emotion_state:
                if (AppContextHolder.isNotFastClick()) {
                    showEmotionPicker();
                }
                break;

            case R.id.layout_user_album:
                if (AppContextHolder.isNotFastClick()) {
                    Navigator.openUserPhotos(this, currentUid);
                }

                break;

            case R.id.layout_audio:
                // With no stored voice this opens the recorder; otherwise it opens the player with
                // the current voice path and duration, and both return through onActivityResult.
                if (AppContextHolder.isNotFastClick() && userInfo != null) {
                    if (StringUtils2.isEmpty(userInfo.getUserVoice())) {
                        AudioRecordActivity.start(mContext, audioRecordRequestCode);
                    } else {
                        PlayAudioActivity.start(mContext, audioPlayRequestCode,
                                userInfo.getUserVoice(), userInfo.getVoiceDura());
                    }
                }
                break;

            case R.id.tv_complete:
                if (AppContextHolder.isNotFastClick()) {
                    // Nick and birthday must be non-empty after trimming, but the description may
                    // be empty.
                    String nick = nameInput.getText().toString().trim();
                    String date = birthView.getText().toString().trim();
                    String description = descriptionInput.getText().toString().trim();
                    if (TextUtils.isEmpty(nick)) {
                        toast("请输入昵称");
                        // Returning here leaves onClick with nothing saved and only the toast
                        // shown.
                        return;
                    }
                    if (TextUtils.isEmpty(date)) {
                        toast("请选择生日");
                        return;
                    }

                    // Before userInfo loads, nothing is sent and no message appears. The avatar
                    // URL from onUpload and any voice change already sit on userInfo, so they are
                    // saved together with the text fields.
                    if (userInfo != null) {
                        userInfo.setNick(nick);
                        userInfo.setBirthStr(date);
                        userInfo.setUserDesc(description);
                        userInfo.setEmotion(emotionState);
                        getDialogManager().showProgressDialog(UserInfoModifyActivity.this);
                        CoreEventBus.getCoreInstance(IUserCore.class).requestUpdateUserInfo(userInfo, new UserInfoModifyCallback(this));
                    }

                }
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up and click handlers set before initData requests the user info.
        setContentView(R.layout.activity_user_info_modify);

        birthView = findViewById(R.id.tv_birth);
        constellationView = findViewById(R.id.tv_constellation);
        sexView = findViewById(R.id.tv_sex);
        emotionStateView = findViewById(R.id.tv_emotion_state);
        descriptionInput = findViewById(R.id.user_description);
        restView = findViewById(R.id.tv_rest);
        avatarView = findViewById(R.id.civ_avatar);
        nameInput = findViewById(R.id.input_name);
        photosView = findViewById(R.id.rv_photos);
        albumStateView = findViewById(R.id.tv_album_state);
        audioEmptyView = findViewById(R.id.tv_audio_empty);
        audioView = findViewById(R.id.tv_audio);

        findViewById(R.id.layout_avatar).setOnClickListener(this);
        findViewById(R.id.layout_birth).setOnClickListener(this);
        findViewById(R.id.layout_emotion_state).setOnClickListener(this);
        findViewById(R.id.layout_user_album).setOnClickListener(this);
        findViewById(R.id.fl_back).setOnClickListener(this);
        findViewById(R.id.tv_complete).setOnClickListener(this);
        findViewById(R.id.layout_audio).setOnClickListener(this);

        initData();

        // The watcher receives the activity itself.
        descriptionInput.addTextChangedListener(new CharCountWatcher(UserInfoModifyActivity.this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        photosAdapter = new PhotosAdapter();
        // Tapping any photo opens the full album screen, the same as tapping the album row.
        photosAdapter.setOnItemClickListener((adapter, view, position) -> {
            Navigator.openUserPhotos(UserInfoModifyActivity.this, currentUid);
        });

        photosView.setLayoutManager(layoutManager);
        photosView.setAdapter(photosAdapter);
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {

    }

    /**
     * 新增相册
     */
    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestAddPhoto() {
        // Reloads the user info so the photo strip and album hint are rebuilt after a photo is
        // added.
        CoreEventBus.getCoreInstance(IUserCore.class).requestUserInfo(currentUid);
    }

    /**
     * 删除相册
     */
    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestDeletePhoto(long photoId) {
        // Reloads the user info after a deletion; the photoId is not used here.
        CoreEventBus.getCoreInstance(IUserCore.class).requestUserInfo(currentUid);
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestUserInfo(UserInfo userInfo) {
        // A null result is ignored and the previous userInfo is kept.
        if (userInfo != null) {
            this.userInfo = userInfo;

            bindUserInfo();
        }
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestUserInfoUpdate(UserInfo userInfo) {
        // Same handling as onRequestUserInfo: a non-null result replaces userInfo and is rebound.
        if (userInfo != null) {
            this.userInfo = userInfo;

            bindUserInfo();
        }
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestUserInfoUpdateError(String error) {
        // Closes the progress dialog shown by complete and shows the core's error text.
        getDialogManager().dismissDialog();
        toast(error);
    }

    /**
     * The avatar URL is stored locally and shown. It is sent to the server only on complete.
     * If userInfo has not loaded yet, the URL is not kept.
     */
    @CoreEvent(coreClientClass = IFileCoreClient.class)
    public void onUpload(String url) {
        // Closes the progress dialog opened in takeSuccess.
        getDialogManager().dismissDialog();
        if (userInfo != null) {
            userInfo.setAvatar(url);
        }
        // Runs even when userInfo is null, in which case bindUserInfo returns at once.
        bindUserInfo();
    }

    @CoreEvent(coreClientClass = IFileCoreClient.class)
    public void onUploadFail() {
        // Also closes the progress dialog opened in takeSuccess.
        toast("上传失败");
        getDialogManager().dismissDialog();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        toast(msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        // The progress dialog stays up until onUpload or onUploadFail dismisses it; the compressed
        // image file is the one uploaded.
        getDialogManager().showProgressDialog(this);
        CoreEventBus.getCoreInstance(IFileCore.class).upload(new File(result.getImage().getCompressPath()));
    }


    /**
     * Launches this screen for a result, using the caller's request code.
     */
    public static void start(Activity context, int requestCode) {
        Intent intent = new Intent(context, UserInfoModifyActivity.class);
        context.startActivityForResult(intent, requestCode);
    }
}
