/*
 * Profile-completion screen where the user sets an avatar, nickname, gender and birthday; the OK
 * button handles the avatar first and then the rest of the profile. Picking a picture goes through
 * the TakePhoto base class, either by camera after a permission request or by gallery with crop
 * and compression, and takeSuccess keeps the compressed file. When the auth core holds third-party
 * login data, onCreate prefills the form from it. The server's answer arrives asynchronously
 * through two IUserClient CoreEvent methods: success clears the third-party data, returns
 * RESULT_OK and finishes, and failure shows a toast and stays on the screen.
 */
package com.hi.cat.ui.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.hi.cat.common.permission.PermissionActivity;
import com.hi.cat.common.widget.CircleImageView;
import com.hi.cat.libcommon.widget.DialogButton;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.cat.utils.ToastUtils;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.auth.ThirdUserInfo;
import com.hi.xchat_core.file.IFileCore;
import com.hi.xchat_core.linked.ILinkedCore;
import com.hi.xchat_core.linked.LinkedInfo;
import com.hi.xchat_core.statistic.StatisticManager;
import com.hi.xchat_core.user.IUserClient;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.hi.xchat_framework.util.util.DateUtil;
import com.hi.xchat_framework.util.util.files.CacheDirs;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.online.rapworld.R;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：编辑信息
 */
public class AddUserInfoActivity extends TakePhotoActivity implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener, 
        TimePickerDialog.OnTimeSetListener {

    /**
     * Sent as the avatar by submitUserInfo. This class only reads it; it is package-visible, so
     * the same-package callbacks built with this activity can reach it.
     */
    String avatarUrl;
    File photoFile;
    /**
     * Third-party avatar address set by fillThirdUserInfo. When it is non-empty and no new photo
     * was picked, uploadAvatarThenSubmit loads it with Glide.
     */
    String iconUrl;
    String extraInfo;

    private Button okButton;
    private DatePickerDialogByAddFragment datePicker;
    private CircleImageView avatarView;
    private FrameLayout pickPictureLayout;
    private RadioGroup genderGroup;
    private RadioButton femaleRadio;
    private RadioButton maleRadio;
    private TextView birthdayView;
    private EditText nickEdit;
    /**
     * Set by takeSuccess. A non-null value means the user picked a new avatar, and that takes
     * priority over the third-party icon.
     */
    private File compressedFile;

    /**
     * Chooses by priority: a newly picked photo is uploaded, otherwise a non-empty third-party
     * icon URL is fetched as a bitmap with no disk cache, otherwise the profile is submitted at
     * once. The upload and load paths pass this activity to callback objects that take over from
     * there.
     */
    private void uploadAvatarThenSubmit() {
        getDialogManager().showProgressDialog(mContext);
        if (compressedFile != null) {
            // 头像更新了，先上传新头像
            CoreEventBus.getCoreInstance(IFileCore.class).upload(compressedFile, new UserInfoSaveCallback(this));
        } else if (!TextUtils.isEmpty(iconUrl)) {
            // 使用第三方头像，先加载第三方头像
            GlideApp.with(AddUserInfoActivity.this)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .dontAnimate()
                    .dontTransform()
                    .load(iconUrl)
                    .listener(new AvatarLoadListener(this))
                    .submit();
        } else {
            // 没有更新头像，也没有第三方头像
            // 直接提交用户信息
            submitUserInfo();
        }
    }

    /**
     * Builds the profile from the form as it is now. The uid comes from the auth core, the
     * nickname and birthday are the trimmed view texts, and the avatar is avatarUrl. Referral data
     * from the linked core supplies the channel, inviter and room ids; without it, all three are
     * sent as empty strings. The result comes back through onCurrentUserInfoComplete or
     * onCurrentUserInfoCompleteFaith.
     */
    final void submitUserInfo() {
        final String nickStr = nickEdit.getText().toString().trim();
        final String birthdayStr = birthdayView.getText().toString().trim();
        final UserInfo userInfo = new UserInfo();
        userInfo.setUid(CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid());
        userInfo.setBirthStr(birthdayStr);
        userInfo.setNick(nickStr);
        userInfo.setAvatar(avatarUrl);
        // getCheckedRadioButtonId returns -1 when nothing is checked, and -1 never matches the
        // male id, so an unset gender is sent as 2, the same as female.
        userInfo.setGender(genderGroup.getCheckedRadioButtonId() == maleRadio.getId() ? 1 : 2);

        getDialogManager().showProgressDialog(mContext);
        String channel = "";
        String inviter_uid = "";
        String room_uid = "";

        LinkedInfo info = CoreEventBus.getCoreInstance(ILinkedCore.class).getLinkedInfo();
        if (info != null) {
            channel = info.getChannel();
            room_uid = info.getRoomUid();
            inviter_uid = info.getUid();
        }
        CoreEventBus.getCoreInstance(IUserCore.class).requestCompleteUserInfo(userInfo, channel, inviter_uid, room_uid);
    }


    /**
     * defaultBirthMillis is declared further down, but it is an instance field initializer and is
     * already set by the time onCreate runs. It is parsed as epoch milliseconds. The month is
     * lowered by one because the picker's months are zero-based, as the +1 in onDateSet shows.
     */
    private void initDatePicker() {
        datePicker = DatePickerDialogByAddFragment.create(AddUserInfoActivity.this,
                DateUtil.getYear(Long.parseLong(defaultBirthMillis)) ,
                DateUtil.getMonth(Long.parseLong(defaultBirthMillis)) -1,
                DateUtil.getDay(Long.parseLong(defaultBirthMillis)) ,true);

        // Statistics event for the start of this step; the matching finish event is sent in
        // onCurrentUserInfoComplete.
        StatisticManager.getInstance().sendUmeng("login_personalinformation_start", null);
    }

    private void initViews() {
        okButton = (Button) findViewById(R.id.ok_btn);
        avatarView = (CircleImageView) findViewById(R.id.civ_avatar);
        pickPictureLayout = (FrameLayout) findViewById(R.id.btn_pick_picture);
        genderGroup = (RadioGroup) findViewById(R.id.rg_sex);
        femaleRadio = (RadioButton) findViewById(R.id.sex_female);
        maleRadio = (RadioButton) findViewById(R.id.sex_male);
        birthdayView = (TextView) findViewById(R.id.tv_age);
        nickEdit = (EditText) findViewById(R.id.et_nick);
    }

    private void bindListeners() {
        pickPictureLayout.setOnClickListener(this);
        birthdayView.setOnClickListener(this);
        okButton.setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
    }

    /**
     * Asks for camera and storage permissions with the ask_camera rationale, and the outcome is
     * passed to permissionCallback.
     */
    private void requestCameraPermission(){
        checkPermission(permissionCallback,R.string.ask_camera,Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * This field is initialized at construction, before onCreate, so the callback already exists
     * when the camera button is tapped.
     */
    PermissionActivity.PermissionCallback permissionCallback = new CameraPermissionCallback(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_btn:
                // Only the nickname and birthday are required. Both are trimmed, so input made
                // only of spaces counts as empty and stops the tap with a toast. The avatar and
                // gender are not checked here.
                String nickStr = nickEdit.getText().toString().trim();
                String birthdayStr = birthdayView.getText().toString().trim();

                if (nickStr.trim().isEmpty()) {
                    ToastUtils.show(getString(R.string.input_nickname));
                    return;
                }

                if (birthdayStr.trim().isEmpty()) {
                    ToastUtils.show("生日不能为空！");
                    return;
                }
                // 先上传头像，再提交昵称等信息
                uploadAvatarThenSubmit();

                break;

            case R.id.btn_pick_picture:
                // The popup has two buttons plus a cancel label: the first requests the camera
                // permission, and the second picks from the gallery.
                DialogButton selectButton = new DialogButton("拍照上传", () -> {
                    requestCameraPermission();
                });

                DialogButton camButton = new DialogButton("本地相册", () -> {
                    // The crop output goes to a new file in the cache dir named with the current
                    // time, such as picture_<millis>.jpg. Its parent directories are created first
                    // so the Uri points to a writable place.
                    String photoPict = "picture_" + System.currentTimeMillis() + ".jpg";
                    File file = CacheDirs.getCacheFile(mContext, photoPict);
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    Uri imageUri = Uri.fromFile(file);

                    //从相册中选择
                    CompressConfig config = new CompressConfig.Builder().create();
                    // Compression is turned on with default settings, and takeSuccess later reads
                    // the compressed path from the result.
                    getTakePhoto().onEnableCompress(config, true);
                    CropOptions options = new CropOptions.Builder().setWithOwnCrop(true).create();
                    getTakePhoto().onPickFromGalleryWithCrop(imageUri, options);
                });

                List<DialogButton> buttons = new ArrayList<>();
                buttons.add(selectButton);
                buttons.add(camButton);
                getDialogManager().showCommonPopupDialog(buttons, "取消", false);
                break;

            case R.id.tv_age:
                // A tap while the picker is attached closes it. Otherwise the picker is set to
                // close on the first day tap, limited to the years 1945 to 2017, and shown through
                // the override that first removes the earlier instance.
                if (datePicker.isAdded()) {
                    datePicker.dismiss();
                } else {
                    datePicker.setCloseOnSingleTapDay(true);
                    datePicker.setYearRange(1945, 2017);
                    datePicker.show(getSupportFragmentManager(), "DATEPICKER_TAG");
                }
                break;

            case R.id.back_btn:
                // Logs out of the auth core before finishing, without calling setResult, so the
                // launching screen gets the default RESULT_CANCELED.
                CoreEventBus.getCoreInstance(IAuthCore.class).logout();
                finish();

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addinfo);

        // The views must be found before fillThirdUserInfo writes into them and before the
        // listeners are bound.
        initViews();
        fillThirdUserInfo();
        bindListeners();
        initDatePicker();
    }
    /**
     * Success event from the user core. It clears the stored third-party data so later
     * getThirdUserInfo calls return null, and it returns RESULT_OK to the caller of
     * launchForResult.
     */
    @CoreEvent(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoComplete(UserInfo userInfo) {
        StatisticManager.getInstance().sendUmeng("login_personalinformation_finish", null);
        getDialogManager().dismissDialog();
        CoreEventBus.getCoreInstance(IAuthCore.class).setThirdUserInfo(null);
        setResult(Activity.RESULT_OK);
        finish();

    }

    /**
     * Failure event. It closes the progress dialog and shows the message, and the screen stays
     * open so the form can be sent again.
     */
    @CoreEvent(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoCompleteFaith(String faith) {
        getDialogManager().dismissDialog();
        ToastUtils.show(faith);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        datePicker = null;
    }

    @Override
    protected boolean setDefaultBackgroundColor() {
        return false;
    }


    @Override
    protected boolean showGlobalNotice() {
        return false;
    }

    /**
     * Capture or pick failures only show the message; compressedFile keeps its earlier value.
     */
    @Override
    public void takeFail(TResult result, String msg) {
        toast(msg);
    }

    /**
     * Called by the photo base class after a capture or gallery pick. It keeps the compressed
     * image for the upload on OK and shows it in the avatar view, with the default head as the
     * placeholder.
     */
    @Override
    public void takeSuccess(TResult result) {
        compressedFile = new File(result.getImage().getCompressPath());
        ImageLoader.loadFileWithPlaceholder(this, compressedFile, avatarView, R.drawable.default_user_head);
    }

    /**
     * Only acts when the auth core holds third-party data. Without it, the form stays blank, and
     * the birthday check in onClick makes the user pick a date.
     */
    private void fillThirdUserInfo() {
        // 若是第三方登录，预先填上用户信息，包括头像和名字
        ThirdUserInfo thirdUserInfo = CoreEventBus.getCoreInstance(IAuthCore.class).getThirdUserInfo();
        if (thirdUserInfo != null) {
            iconUrl = thirdUserInfo.getUserIcon();

            // Writes the default birthday in yyyy-MM-dd form, the same shape that onDateSet
            // produces.
            birthdayStr = TimeUtil.getDateTimeString(Long.valueOf(defaultBirthMillis),"yyyy-MM-dd");

            birthdayView.setText(birthdayStr);
            // Exactly "m" selects male, any other non-empty value selects female, and an empty
            // value defaults to male.
            if (!StringUtil.isEmpty(thirdUserInfo.getUserGender())) {
                // 确保性别只有male 或 其他 两种值
                if (thirdUserInfo.getUserGender().equals("m")) {
                    maleRadio.setChecked(true);
                } else {
                    femaleRadio.setChecked(true);
                }
            } else {
                maleRadio.setChecked(true);
            }
            String nickName = thirdUserInfo.getUserName();
            if (!StringUtil.isEmpty(nickName)) {
                // 昵称最多15位字符
                if (nickName.length() > 15) {
                    nickEdit.setText(nickName.substring(0, 15));
                } else {
                    nickEdit.setText(nickName);
                }
                int length = nickEdit.getText().toString().trim().length();
                // Puts the cursor after the text. The trimmed length is never more than the full
                // length, so the index stays in range.
                nickEdit.setSelection(length);
            }
            ImageLoader.loadImage(this ,iconUrl, avatarView);
        }
    }


    /**
     * Left empty: the time picker interface requires this method, and this screen only uses the
     * date.
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {

    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {

        // The month arrives zero-based and is shifted to one-based, and the month and day are
        // padded to two digits. For example, 1994, 0 and 5 become "1994-01-05".
        monthOfYear = monthOfYear + 1;
        String month;
        String day;
        if (monthOfYear < 10) {
            month = "0" + monthOfYear;
        } else {
            month = String.valueOf(monthOfYear);
        }

        if (dayOfMonth < 10) {
            day = "0" + dayOfMonth;
        } else {
            day = String.valueOf(dayOfMonth);
        }
        birthdayView.setText(String.valueOf(year) + "-" + month + "-" + day);

    }
    
    
    /**
     * Stored as a string and parsed with Long.parseLong or Long.valueOf wherever it is used.
     */
    private String defaultBirthMillis = "757353600000";//1994年生日
    /**
     * Only fillThirdUserInfo assigns this. onClick and submitUserInfo use local variables of the
     * same name that they read from the birthday view.
     */
    private String birthdayStr;//默认生日

    /**
     * The caller gets RESULT_OK only after onCurrentUserInfoComplete.
     */
    public static void launchForResult(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, AddUserInfoActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

}
