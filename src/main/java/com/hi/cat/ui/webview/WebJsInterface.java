/*
 * Exposes native features to scripts running in a WebView through @JavascriptInterface methods:
 * opening activities or finishing the host one, posting events on EventBus or RxBus for
 * subscribers elsewhere, returning session, device and layout values, and recording audio. Both
 * constructors store the same activity as activity and context, and that object is used to start
 * screens and measure bars. The host sets position with setPosition, and getPosition hands it back
 * to the page. startRecode and stopRecode share recorder and recordFile: start writes a new AMR
 * file, and stop tears the recorder down and uploads that file.
 */
package com.hi.cat.ui.webview;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.hi.cat.avroom.activity.AVRoomActivity;
import com.hi.cat.libcommon.event.RxBus;
import com.hi.cat.ui.pay.ChargeActivity;
import com.hi.cat.ui.user.UserCenterActivity;
import com.hi.cat.utils.AppVersionUtil;
import com.hi.cat.utils.DisplayCutoutUtils;
import com.hi.cat.utils.DpUtils;
import com.hi.cat.utils.NavigationBarUtils;
import com.hi.xchat_core.UriProvider;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.common.WebJsBeanInfo;
import com.hi.xchat_core.config.AppEventBusBean;
import com.hi.xchat_core.file.IFileCore;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.hi.xchat_framework.util.config.BasicConfig;
import com.hi.xchat_framework.util.util.DeviceIdUtil;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;

import java.io.File;
import java.io.IOException;

/**
 * <p> 网页js调用原生方法的接口
 */
public class WebJsInterface {
    /**
     * Same object as activity in both constructors; used to start screens, read storage paths and
     * measure the notch and navigation bar.
     */
    private Context context;

    private WebView webView;

    private Activity activity;

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Stays 0 until the host calls setPosition.
     */
    private int position;

    public WebJsInterface(WebView webView, Activity activity) {
        this.webView = webView;
        this.activity = activity;
        this.context = activity;
    }

    /**
     * Makes the same assignments as the Activity constructor.
     */
    public WebJsInterface(WebView webView, CommonWebViewActivity activity) {
        this.webView = webView;
        this.activity = activity;
        this.context = activity;
    }

    private static final String TAG = "g";
    /**
     * Non-null only from a successful startRecode until the next stopRecode, which reads null as
     * "nothing recording". Each startRecode call overwrites it with a new instance.
     */
    private MediaRecorder recorder;
    /**
     * Path of the latest recording; stopRecode uploads this file.
     */
    private File recordFile;

    /**
     * 魔豆兑换成功
     */
    @JavascriptInterface
    public void successMagicBeanExchange(){
    }

    /**
     * js调用安卓打开页面
     *
     * @param webPath:web路径
     */
    @JavascriptInterface
    public void openNewPage(String webPath){
        // The page path is joined to the server URL with one slash: server S and webPath "a/b"
        // give S + "/a/b". A webPath that already starts with "/" yields a doubled slash.
        String serverUrl= UriProvider.getServerUrl();

        String targetUrl = serverUrl.concat("/" + webPath);
        WebViewActivity.start(activity, targetUrl);
    }

    /**
     * js调用安卓前往充值页面
     */
    @JavascriptInterface
    public void openChargePage(){
     // With no context the call does nothing.
     if (context!=null){
         ChargeActivity.start(context);
     }
    }


    /**跳转砸蛋*/
    @JavascriptInterface
    public void goToPoundBoxV2(){
        // Key and value are the same string; the subscribers that match on it decide what happens.
        org.greenrobot.eventbus.EventBus.getDefault().post(new AppEventBusBean("tag_refresh_illusion_box_h5_bug_key","tag_refresh_illusion_box_h5_bug_key"));
    }

    /**从房间排行跳转到礼物*/
    @JavascriptInterface
    public void goRoomGift(){
        org.greenrobot.eventbus.EventBus.getDefault().post(new AppEventBusBean("tag_room_ranking_jump_into_gift_bus_key","tag_room_ranking_jump_into_gift_bus_key"));
    }

    @JavascriptInterface
    public void goBack(){
        // A destroyed activity is left alone.
        if (activity!=null&&!activity.isDestroyed()){activity.finish();}
    }

    @JavascriptInterface
    public String getUid(){
        return String.valueOf(CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid());
    }

    @JavascriptInterface
    public String getTicket() {
        return CoreEventBus.getCoreInstance(IAuthCore.class).getTicket();
    }

    /**当前房间的uid，不在房间时返回null*/
    @JavascriptInterface
    public String getRoomUid(){
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // A uid of 0 counts as not being in a room, the same as having no room info.
        if (roomInfo != null && roomInfo.getUid() != 0L) {
            return String.valueOf(roomInfo.getUid());
        }
        return null;
    }

    @JavascriptInterface
    public String getDeviceId(){
        // Uses the application context, not the host activity.
        return DeviceIdUtil.getDeviceId(BasicConfig.INSTANCE.getAppContext());
    }


    @JavascriptInterface
    public String getAppVersion(){
        return AppVersionUtil.getCurrentVersionName();
    }

    @JavascriptInterface
    public String getPapaNo(){
        UserInfo userInfo=CoreEventBus.getCoreInstance(IUserCore.class).getCacheLoginUserInfo();
        // Returns an empty string when no login user is cached; otherwise the number is turned
        // into a string by concatenation.
        return userInfo!=null?userInfo.getPapaNo()+"":"";
    }

    @JavascriptInterface
    public void clipboardToPhone(String text){
        ClipboardManager clipboard = (ClipboardManager) BasicConfig.INSTANCE.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", text);
        if (clipboard!=null){  clipboard.setPrimaryClip(clip);}
    }

    @JavascriptInterface
    public String getPosition(){
        // For example, position 3 is returned as "3".
        return String.valueOf(position);
    }

    /**获取刘海高度*/
    @JavascriptInterface
    public int getNotchHeight(){
        // Passes the utility's value through as is, without the dp conversion that
        // getNavigationHeight applies.
        return DisplayCutoutUtils.getCutoutHeight(context);
    }


    /**虚拟导航高度*/
    @JavascriptInterface
    public int getNavigationHeight(){
        int height= NavigationBarUtils.getNavigationBarHeight(context);
        // Only positive heights are converted, so 0 is returned unchanged.
        if(height>0){height= DpUtils.px2dp(height);}
        com.orhanobut.logger.Logger.e("虚拟导航高度="+height);
        return  height;
    }

    /**设置导航栏*/
    @JavascriptInterface
    public void initNav(String info){

        Log.e(TAG, "initNav: " );
        // The page's JSON is parsed into WebJsBeanInfo, wrapped in a WebNavInfoHolder and posted
        // on RxBus. Malformed JSON makes the parse throw out of this call.
        RxBus.getInstance().post(new WebNavInfoHolder().setInfo(JSON.parseObject(info, WebJsBeanInfo.class)));

    }

    /** 打开个人资料*/
    @JavascriptInterface
    public void openPersonPage(String uid){
        AbsNimLog.i(TAG,"openPersonPage："+uid);

        // Empty input, non-numeric input, the current user's own uid and values of 0 or less all
        // return without opening anything.
        if(!TextUtils.isEmpty(uid)){
            try {
                long userId =Long.parseLong(uid);
                if(userId==CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid()){return;}
                if(userId>0){UserCenterActivity.start(context,userId);}
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

    }

    /**打开钱包，仅记录日志*/
    @JavascriptInterface
    public void openPurse(){
        AbsNimLog.i(TAG,"openPurse：");
    }

    /**进入房间*/
    @JavascriptInterface
    public void openRoom(String uid){

        AbsNimLog.i(TAG,"openRoom："+uid);
        // Unlike openPersonPage, there is no check on the sign of the value or on the user's own
        // uid; any number that parses goes to enterRoomByType.
        if(!TextUtils.isEmpty(uid)){
            try {
                long userId =Long.parseLong(uid);
                AVRoomActivity.enterRoomByType(context,userId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     *告诉安卓开启录音
     * @return 开启成功返回 true
     */
    @JavascriptInterface
    public boolean startRecode() {
        recorder = new MediaRecorder();
        //设置录音来源 - 使用麦克风录音
        try {
            // If setting the source fails, the failure is only logged and setup goes on.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        } catch (IllegalStateException e) {
            Log.i(TAG, "设置录音源失败");
            e.printStackTrace();
        }
        //创建文件夹
        File baseFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath() + File.separator + "wewawa");
        if (!baseFile.exists()) {
            boolean mkdirResult = baseFile.mkdir();
            Log.e(TAG, "startRecode: mkdirResult: " + mkdirResult);
        }
        //录音输出的文件
        recordFile = new File(baseFile.getAbsolutePath(), "wewawa-" + System.currentTimeMillis() + ".amr");
        Log.i(TAG, "startRecode: myRecAudioFile path: " + recordFile.getAbsolutePath());

        //录音文件保存的格式为AMR_NB
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        //设置音频的输出路径
        recorder.setOutputFile(recordFile.getAbsolutePath());
        //音频编码 - AMR_NB
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        // prepare comes after the source, output format, output file and encoder have been set,
        // because MediaRecorder expects that order. On failure the recorder is released and
        // cleared, so a later stopRecode returns null.
        try {
            recorder.prepare();
        } catch (IOException e) {
            Log.e(TAG, "准备失败");
            e.printStackTrace();
            recorder.release();
            recorder = null;
            return false;
        }
        // start is reached only after a successful prepare.
        recorder.start();
        Log.i(TAG, "开始录音...");
        return true;
    }

    /**
     * 告诉安卓停止录音
     *
     * @return 录音文件上传后的网络链接
     */
    @JavascriptInterface
    public String stopRecode() {
        if (recorder == null) {
            return null;
        }
        // After stop, reset and release, the field is cleared, so a second stopRecode returns
        // null.
        recorder.stop();
        recorder.reset();
        recorder.release();
        recorder = null;
        Log.i(TAG, "停止录音");

        // blockingGet holds the calling bridge thread until the upload finishes. Its result, cast
        // to String, is the link returned to the page.
        String url = (String) CoreEventBus.getCoreInstance(IFileCore.class).uploadFile(recordFile.getAbsolutePath()).blockingGet();
        Log.i(TAG, "stopRecord: url: "+url);
        return url;
    }
}
