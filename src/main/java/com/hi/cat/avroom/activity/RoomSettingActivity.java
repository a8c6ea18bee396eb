/*
 * Lets a user edit a voice room's name, topic, password, tag, background, mic count, gift-effect
 * switch, cover and notice, then sends the changes through RoomSettingPresenter. The RoomInfo
 * passed in the "roomInfo" extra fills the form first, and the presenter's tag list and fresh room
 * info complete it when they arrive. Click listeners record the user's picks in selectedTab,
 * selectedBg, selectedMicSize and bgChanged, and saveRoomSettings reads them. A new cover goes
 * through TakePhoto (gallery or camera, with crop), is uploaded through IFileCore, and the
 * uploaded path is passed back to the presenter. A successful save posts an EventBus event and
 * closes the screen.
 */
package com.hi.cat.avroom.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.labels.LabelsView;
import com.hi.cat.avroom.adapter.RoomBgAdapter;
import com.hi.cat.avroom.adapter.RoomSettingMicAdapter;
import com.hi.cat.base.BaseMvpActivity;
import com.hi.cat.base.TitleBar;
import com.hi.cat.common.permission.PermissionActivity;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.cat.libcommon.util.ListUtils;
import com.hi.cat.libcommon.widget.DialogButton;
import com.hi.cat.utils.AppContextHolder;
import com.hi.cat.utils.CountdownTimer;
import com.hi.cat.utils.DpUtils;
import com.hi.cat.utils.KeyboardUtils;
import com.hi.cat.utils.RegexUtils;
import com.hi.cat.utils.StringUtils2;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.config.AppEventBusBean;
import com.hi.xchat_core.file.IFileCore;
import com.hi.xchat_core.file.IFileCoreClient;
import com.hi.xchat_core.home.bean.TabInfo;
import com.hi.xchat_core.im.login.IIMLoginClient;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.manager.RoomEvent;
import com.hi.xchat_core.room.bean.CharmValueBean;
import com.hi.xchat_core.room.bean.RoomBgBean;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.room.bean.RoomSettingMicBean;
import com.hi.xchat_core.room.presenter.RoomSettingPresenter;
import com.hi.xchat_core.room.view.IRoomSettingView;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.hi.xchat_framework.util.util.files.CacheDirs;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;
import com.netease.nimlib.sdk.StatusCode;
import com.online.rapworld.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(RoomSettingPresenter.class)
public class RoomSettingActivity extends BaseMvpActivity<IRoomSettingView, RoomSettingPresenter>
        implements LabelsView.OnLabelClickListener, View.OnClickListener, IRoomSettingView, InvokeListener, TakePhoto.TakeResultListener {
    private EditText nameEdit;
    private EditText topicEdit;
    private EditText pwdEdit;
    private LabelsView labelsView;
    private TextView managerLayout;
    private TextView blackLayout;
    private LinearLayout labelLayout;
    /**
     * Starts as the intent extra and is replaced by the presenter's fresh copy in reQuestRoomInfo;
     * initData reads it without a null check, so the extra must be present.
     */
    RoomInfo roomInfo;
    private RelativeLayout charmLayout;
    private TextView noticeText;
    private ImageView coverImage;
    /**
     * Snapshot of AvRoomDataManager's current room, taken at save time; it is the baseline for
     * change detection and supplies every value the user did not change.
     */
    private RoomInfo currentRoom;
    /**
     * Tag text sent on save: seeded from the room info, then replaced by whichever label is
     * clicked.
     */
    private String roomTag = "";
    /**
     * Null until a label is clicked; while null, save treats the tag category as unchanged and
     * reuses the current room's tagId.
     */
    private TabInfo selectedTab;
    private List<String> labelNames;
    private List<TabInfo> tabs;
    TextView charmTimeText;
    /**
     * Path reported by onUpload; updateRoomCoverSuccess loads it into the cover view.
     */
    private  String uploadedCoverUrl = "";
    private File imageFile;
    private TakePhoto takePhoto;
    /**
     * Held while a TakePhoto call waits for a permission, so onRequestPermissionsResult can resume
     * that exact call.
     */
    private InvokeParam pendingInvokeParam;
    private RecyclerView bgRecycler;
    private RoomBgBean selectedBg;
    private RoomBgAdapter bgAdapter;
    private RecyclerView micRecycler;
    private RoomSettingMicAdapter micAdapter;
    SwitchButton giftSwitch;
    /**
     * Set by any background click, even on the item already selected, and that alone is enough for
     * save to send an update.
     */
    private boolean bgChanged = false;
    /**
     * 0 means no mic option was clicked, in which case save keeps the current room's micType.
     */
    int selectedMicSize = 0;
    /**
     * Created only when charm value is reported open; cancelled on close and in onDestroy.
     */
    private  CountdownTimer charmTimer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_room_setting);
        initTitleBar(getString(R.string.room_setting));
        TitleBar titleBar = findViewById(R.id.title_bar);

        titleBar.addAction(new SettingBackClickListener(this, getString(R.string.save)));

        EventBus.getDefault().register(this);
        roomInfo = (RoomInfo) getIntent().getSerializableExtra("roomInfo");
        // Wrapping TakePhotoImpl in the invocation handler routes its permission-guarded calls
        // through invoke() below; onCreate lets it restore state kept by onSaveInstanceState.
        takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        takePhoto.onCreate(savedInstanceState);
        // initViews must run first: initData uses the recyclers and label view it looks up.
        initViews();
        initData();
    }

    private void initData() {

        //房间背景
        bgAdapter = new RoomBgAdapter();
        bgRecycler.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false));
        OverScrollDecoratorHelper.setUpOverScroll(bgRecycler, 1);
        bgRecycler.setAdapter(bgAdapter);
        // Built only after bgAdapter exists, because buildBgList marks the stored background on
        // the adapter.
        List<RoomBgBean> list = buildBgList();
        bgAdapter.setNewData(list);
        bgAdapter.setOnItemClickListener((adapter, view, position) -> {
            bgChanged = true;
            // Only records the pick; nothing is sent until save.
            selectedBg = (RoomBgBean) bgAdapter.getItem(position);
            bgAdapter.selectPosition(position);
        });


        micAdapter = new RoomSettingMicAdapter();
        micRecycler.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false));
        OverScrollDecoratorHelper.setUpOverScroll(micRecycler, 1);
        micRecycler.addItemDecoration(new SpacingDecoration(DpUtils.dp2px(10),0,false));
        micRecycler.setAdapter(micAdapter);
        micAdapter.setOnItemClickListener((adapter, view, position) -> {
            RoomSettingMicBean item = (RoomSettingMicBean) micAdapter.getItem(position);
            selectedMicSize = item.size;
            micAdapter.selectPosition(position);
        });

        // Four mic-count options: 1, 2, 5 and 9, with micType 0 also selecting 9. For example,
        // micType 5 selects the third entry, position 2; a value outside this set leaves no entry
        // selected.
        List<RoomSettingMicBean> micBeans = new ArrayList<>();
        micBeans.add(new RoomSettingMicBean(1,roomInfo.micType == 1));
        micBeans.add(new RoomSettingMicBean(2,roomInfo.micType == 2));
        micBeans.add(new RoomSettingMicBean(5,roomInfo.micType == 5));
        micBeans.add(new RoomSettingMicBean(9,roomInfo.micType == 9 || roomInfo.micType == 0));
        // The selected position is handed to the adapter before setNewData, so the first draw
        // already shows it.
        for(int i = 0 ;i < micBeans.size(); i++){
            if(micBeans.get(i).isSelected){
                micAdapter.setSelectedPosition(i);
                break;
            }
        }
        micAdapter.setNewData(micBeans);


        // Both requests are asynchronous; their results arrive in onResultRequestTagAllSuccess and
        // reQuestRoomInfo.
        getPresenter().requestTagAll();//房间标签
        getPresenter().requestRoomInfo(roomInfo.getUid());//房间信息
        long currentUid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        //底部管理列, 不是房主则影藏
        if (!AvRoomDataManager.get().isRoomOwner(String.valueOf(currentUid))) {
            managerLayout.setVisibility(View.GONE);
        } else {
            managerLayout.setVisibility(View.VISIBLE);
        }

        labelsView.setOnLabelClickListener(this);
    }

    private void requestCameraPermission() {
        // The camera is opened only from permissionCallback2, after CAMERA is granted.
        checkPermission(permissionCallback2, R.string.ask_camera, Manifest.permission.CAMERA);
    }

    PermissionActivity.PermissionCallback permissionCallback2 = () -> takeCameraPhoto();

    /**
     * Five fixed backgrounds, each with a local drawable for the preview and a server URL that
     * save sends. The stored backPic is matched against serviceUrl with exact equality; with no
     * match, or a blank backPic, the first entry is marked selected, but only on the bean, not
     * through bgAdapter.setSelectedPosition.
     */
    private List<RoomBgBean> buildBgList(){
        List<RoomBgBean> list = new ArrayList<>();
        RoomBgBean bgBean = new RoomBgBean();
        bgBean.isSelected = false;
        bgBean.bgName = "默认";
        bgBean.resourceId = R.drawable.icon_room_setting_bg_1;
        bgBean.serviceUrl = "https://cdn.roomapp.example/1%403x.jpg";
        list.add(bgBean);

        bgBean = new RoomBgBean();
        bgBean.isSelected = false;
        bgBean.bgName = "摩天轮";
        bgBean.resourceId = R.drawable.icon_room_setting_bg_2;
        bgBean.serviceUrl = "https://cdn.roomapp.example/2%403x.jpg";
        list.add(bgBean);

        bgBean = new RoomBgBean();
        bgBean.isSelected = false;
        bgBean.bgName = "逆光";
        bgBean.resourceId = R.drawable.icon_room_setting_bg_3;
        bgBean.serviceUrl = "https://cdn.roomapp.example/4%403x.jpg";
        list.add(bgBean);

        bgBean = new RoomBgBean();
        bgBean.isSelected = false;
        bgBean.bgName = "红灯酒绿";
        bgBean.resourceId = R.drawable.icon_room_setting_bg_4;
        bgBean.serviceUrl = "https://cdn.roomapp.example/3%403x.jpg";
        list.add(bgBean);

        bgBean = new RoomBgBean();
        bgBean.isSelected = false;
        bgBean.bgName = "涂鸦街";
        bgBean.resourceId = R.drawable.icon_room_setting_bg_5;
        bgBean.serviceUrl = "https://cdn.roomapp.example/5%403x.jpg";
        list.add(bgBean);


        boolean hasSelected = false;
        // Blank backPic skips the search entirely and goes straight to the default.
        if(!StringUtils2.isBlankOrNull(this.roomInfo.getBackPic())){
            for(int i = 0; i < list.size();i++){
                bgBean = list.get(i);
                if(bgBean.serviceUrl.equals(this.roomInfo.getBackPic())){
                    hasSelected = true;
                    bgBean.isSelected = true;
                    bgAdapter.setSelectedPosition(i);
                    break;
                } else {
                    bgBean.isSelected = false;
                }
            }
        }
        if(!hasSelected){
            list.get(0).isSelected = true;
        }

        return list;
    }

    private void initViews() {
        nameEdit = findViewById(R.id.name_edit);
        topicEdit = findViewById(R.id.topic_edit);
        pwdEdit = findViewById(R.id.pwd_edit);
        labelsView = findViewById(R.id.labels_view);
        managerLayout = findViewById(R.id.manager_layout);
        blackLayout = findViewById(R.id.black_layout);
        labelLayout = (LinearLayout) findViewById(R.id.label_layout);
        coverImage = findViewById(R.id.iv_cover);
        giftSwitch = findViewById(R.id.switch_gift);
        bgRecycler = findViewById(R.id.recycler_bg);
        micRecycler = findViewById(R.id.recyclerViewMic);
        managerLayout.setOnClickListener(this);
        blackLayout.setOnClickListener(this);
        coverImage.setOnClickListener(this);

        charmLayout = findViewById(R.id.layout_charm);
        charmTimeText = findViewById(R.id.tv_charm_time);
        charmLayout.setOnClickListener(this);
        // Stays hidden until reQuestRoomInfo reports the charm feature as open.
        charmLayout.setVisibility(View.GONE);


        noticeText = findViewById(R.id.tv_room_notice);
        noticeText.setOnClickListener(this);

        if (roomInfo != null) {
            // Invisible characters are stripped before the length check. A title longer than 16
            // characters shows only its first 15; for example, a 20-character title shows
            // characters 0 to 14.
            String title = RegexUtils.replaceInvisibleChars(roomInfo.getTitle());
            if (!TextUtils.isEmpty(title)) {
                if (title.length() > 16) {
                    nameEdit.setText(title.substring(0, 15));
                } else {
                    nameEdit.setText(title);
                }
                // Puts the cursor after the trimmed text.
                nameEdit.setSelection(nameEdit.getText().toString().trim().length());
            }
            topicEdit.setText(roomInfo.getRoomDesc());
            pwdEdit.setText(roomInfo.getRoomPwd());
            roomTag = roomInfo.getRoomTag();
        }


        // Only switching gift effects off asks for confirmation; switching on gives no prompt.
        giftSwitch.setOnChangedListener((view, check) -> {
            if (!check) {
                getDialogManager().showOkCancelDialog("提示",
                        new SpannableString("关闭后，房间内所有用户不会接收到任何礼物和座驾进场（头饰仍然展示）"),
                        "确定", "取消",
                        new SwitchToggleListener(this));

            }
        });
    }

    /**
     * Saves only if the trimmed name is non-empty. If nothing differs from the current room it
     * just closes; otherwise it shows a waiting dialog and sends one updateRoomInfo call.
     */
    final void saveRoomSettings() {
        String tmpname = nameEdit.getText().toString().trim();
        String tmpTopic = topicEdit.getText().toString().trim();
        String tmpPwd = pwdEdit.getText().toString().trim();
        boolean giftSwitchChecked = giftSwitch.isChoose();

        if (TextUtils.isEmpty(tmpname)) {
            toast("房间名字不能为空");
            return;
        }


        // If no current room is held, nothing is sent and the screen stays open.
        currentRoom = AvRoomDataManager.get().mCurrentRoomInfo;

        if (currentRoom != null) {
            // Every condition must hold for the "unchanged" exit. For example, changing only the
            // password makes the third test false, so an update is sent. A null roomTag also
            // counts as a change.
            if (
                    tmpname.equals(currentRoom.getTitle()) &&
                            tmpTopic.equals(currentRoom.getRoomDesc()) &&
                            tmpPwd.equals(currentRoom.getRoomPwd()) &&
                            roomTag != null &&
                            roomTag.equals(currentRoom.getRoomTag()) &&
                            giftSwitchChecked == currentRoom.isHasAnimationEffect() &&
                            selectedTab == null &&
                            (selectedMicSize == 0 || selectedMicSize == currentRoom.micType)
                            && !bgChanged) {//什么都没有改变
                finish();
                return;

            }


            // The waiting dialog is closed in updateRoomInfoSuccess or updateRoomInfoFail.
            showWaitingDialog();
            KeyboardUtils.hideKeyboard(this);
            // Keeps the current background unless a background with a different non-null URL was
            // picked.
            String serviceBg = currentRoom.getBackPic();
            if(selectedBg != null && selectedBg.serviceUrl != null && !selectedBg.serviceUrl.equals(currentRoom.getBackPic())){
                serviceBg = selectedBg.serviceUrl;
            }
            // Unchanged tag category and mic count fall back to the current room's tagId and
            // micType.
            getPresenter().updateRoomInfo(currentRoom.getUid(), tmpname, tmpTopic, tmpPwd,
                    roomTag, selectedTab == null? currentRoom.tagId: selectedTab.getId(),giftSwitchChecked, 1
                    ,serviceBg,selectedMicSize == 0? currentRoom.micType: selectedMicSize);
        }
    }

    /**
     * 拍照更换房间
     */

    private void takeCameraPhoto() {
        File file = CacheDirs.getCacheFile(this, "picture_" +
                System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        CompressConfig compressConfig = new CompressConfig.Builder().create();
        takePhoto.onEnableCompress(compressConfig, false);
        CropOptions cropOptions = new CropOptions.Builder()
                .setWithOwnCrop(true)
                .create();
        takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            pendingInvokeParam = invokeParam;
        }
        return type;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto must see every activity result, or capture and crop results never reach
        // takeSuccess.
        takePhoto.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto keep its in-flight capture state across recreation.
        takePhoto.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        // Each branch is guarded by isNotFastClick, so rapid repeat taps open only one screen or
        // dialog.
        switch (v.getId()) {
            case R.id.manager_layout:
                if (AppContextHolder.isNotFastClick()) {
                    RoomManagerListActivity.start(this);
                }
                break;
            case R.id.black_layout:
                if (AppContextHolder.isNotFastClick()) {
                    RoomBlackListActivity.start(this);
                }
                break;
            case R.id.iv_cover:
                if (AppContextHolder.isNotFastClick()) {
                    // Gallery pick with crop into a fresh cache file; unlike the camera path, it
                    // passes true to onEnableCompress.
                    DialogButton button = new DialogButton("从相册选择", () -> {
                        File file = CacheDirs.getCacheFile(this, "picture_" +
                                System.currentTimeMillis() + ".jpg");
                        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                        Uri imageUri = Uri.fromFile(file);
                        CompressConfig compressConfig = new CompressConfig.Builder().create();
                        takePhoto.onEnableCompress(compressConfig, true);
                        CropOptions cropOptions = new CropOptions.Builder()
                                .setWithOwnCrop(true)
                                .create();
                        takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);
                    });
                    // The camera option goes through the CAMERA permission check before capturing.
                    DialogButton button1 = new DialogButton("拍照", () -> requestCameraPermission());
                    List<DialogButton> buttons = new ArrayList<>();
                    buttons.add(button);
                    buttons.add(button1);
                    getDialogManager().showCommonPopupDialog(buttons, "取消");
                }
                break;
            case R.id.layout_charm:
                if (AppContextHolder.isNotFastClick()){
                    CharmValueSettigActivity.startCharmValueActivity(this,roomInfo);
                }
                break;
            case R.id.tv_room_notice:
                if (AppContextHolder.isNotFastClick()){
                    RoomNoticeActivity.start(this,roomInfo);
                }
                break;
            default:
                break;
        }
    }

    @CoreEvent(coreClientClass = IFileCoreClient.class)
    public void onUpload(String path) {
        getPresenter().updateCoverUrl(roomInfo.getUid(), path);
        uploadedCoverUrl = path;
    }

    @CoreEvent(coreClientClass = IFileCoreClient.class)
    public void onUploadFail() {
        // Closes the dialog opened in takeSuccess.
        dismissWaitingDialog();
        toast("上传失败");
    }

    /*
     *
     *  des:自动退出
     */

    @CoreEvent(coreClientClass = IIMLoginClient.class)
    public void onKickedOut(StatusCode statusCode) {
        finish();
    }

    @Override
    protected void onReceiveChatRoomEvent(RoomEvent event) {
        super.onReceiveChatRoomEvent(event);
        switch (event.getEvent()) {
            case 2:
                finish();
                break;
            case 12:
                if (AvRoomDataManager.get().isOwner(event.getAccount())) {
                    toast(R.string.remove_room_manager);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResultRequestTagAllSuccess(List<TabInfo> data) {
        tabs = data;
        if (ListUtils.isEmpty(tabs)) {
            labelLayout.setVisibility(View.GONE);
            return;
        } else {
            labelLayout.setVisibility(View.VISIBLE);
        }
        labelNames = new ArrayList<>();
        for (TabInfo info : tabs) {
            labelNames.add(info.getName());
        }
        // The cast holds because labelNames was just built as an ArrayList.
        labelsView.setLabels((ArrayList<String>) labelNames);

        // 标签
        if (roomInfo!=null&& !TextUtils.isEmpty(roomInfo.getRoomTag()) && labelNames.contains(roomInfo.getRoomTag())) {
            labelsView.setSelects(labelNames.indexOf(roomInfo.getRoomTag()));
        }
    }

    @Override
    public void onResultRequestTagAllFail(String message) {
        toast(message);
    }

    /**
     * Puts the room under the "roomInfo" key that onCreate reads back.
     */
    public static void start(Context context, RoomInfo info) {
        Intent intent = new Intent(context, RoomSettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("roomInfo", info);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the EventBus registration made in onCreate and stops any running charm
        // timer.
        EventBus.getDefault().unregister(this);
        if (charmTimer != null){
            charmTimer.cancel();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void roomSetttingNoticeSuccess(AppEventBusBean busBean){
        if ("tag_open_room_setting_notice_bus_key".equals(busBean.getKey())){
            roomInfo.homeowner = (String) busBean.getValue();
            noticeText.setText(roomInfo.homeowner);
        }
    }


    @Override
    public void updateRoomInfoSuccess(RoomInfo roomInfo) {
        dismissWaitingDialog();
        EventBus.getDefault().post(new AppEventBusBean("tag_update_room_info_success_bus_key", roomInfo));
        finish();
    }

    @Override
    public void updateRoomInfoFail(String msg) {
        dismissWaitingDialog();
        toast(msg);
    }

    @Override
    public void updateRoomCoverSuccess(String coverUrl) {
        // Loads the path kept by onUpload with 4dp rounded corners, falling back to the add_cover
        // drawable.
        ImageLoader.loadRoundImage(uploadedCoverUrl, coverImage, DpUtils.dp2px(4), R.drawable.add_cover);
        dismissWaitingDialog();
        toast(coverUrl);
    }

    @Override
    public void updateRoomCoverFail(String errorMsg) {
        dismissWaitingDialog();
        toast(errorMsg);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, pendingInvokeParam, this);
    }

    @Override
    public void takeSuccess(TResult result) {
        showWaitingDialog();
        imageFile = new File(result.getImage().getCompressPath());
        CoreEventBus.getCoreInstance(IFileCore.class).upload(imageFile);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        toast(msg);
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public void onLabelClick(View labelView, String label, int position) {
        if (!ListUtils.isEmpty(tabs)) {
            selectedTab = tabs.get(position);
        }
        this.roomTag = label;
        labelsView.setSelects(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openCharmValueState(AppEventBusBean busBean){
        if ("tag_open_charm_value_state_bus_key".equals(busBean.getKey())){
            boolean isOpen = (boolean) busBean.getValue();
            if (isOpen){ //开启
                charmTimer = new CountdownTimer(0);
                charmTimer.startCountUp();
                charmTimer.setListener(new CharmTimerListener(this)); //回调
            }else { //取消
                if (charmTimer != null){
                    charmTimer.cancel();
                }
                charmTimeText.setText("点击开启");
                charmTimeText.setTextColor(Color.parseColor("#4DFFFFFF"));
            }
        }
    }

    @Override
    public void requestCharmInfoSuccess(CharmValueBean data) {
        if (data!=null && data.isOpen()){ //开启
            long createAt = data.getCreateAt();
            long currentSecond = System.currentTimeMillis() / 1000;
            long count =currentSecond - createAt;
            charmTimer = new CountdownTimer(count);
            charmTimer.startCountUp();
            charmTimer.setListener((time, isExpire) -> { //回调
                charmTimeText.setText("已开启 " + time);
                charmTimeText.setTextColor(0xFF25B4FF);
            });
        }else { //取消
            charmTimeText.setText("点击开启");
            charmTimeText.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void requestCharmInfoFailed(String message) {
    }

    @Override
    public void reQuestRoomInfo(RoomInfo data) {
        roomInfo = data;
        giftSwitch.setCheck(data.isHasAnimationEffect());

        if (data.isOpenCharm()){ //房间已开魅力值
            getPresenter().requestCharmInfo(data.getUid(),CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid());
            charmLayout.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(data.homeowner)){ //房间声明
            noticeText.setText(data.homeowner);
        }
        if (!TextUtils.isEmpty(data.getCoverUrl())){
            ImageLoader.loadRoundImage(data.getCoverUrl(), coverImage, DpUtils.dp2px(4), R.drawable.add_cover);
        }
    }
}
