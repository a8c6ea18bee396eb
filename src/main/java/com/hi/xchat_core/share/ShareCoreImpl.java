/*
 * Shares chat rooms and pictures to WeChat and QQ and reports the outcome to IShareCoreClient
 * listeners. A room share first fetches link, title, summary and cover from the server through the
 * Retrofit Api. platformShareRoom then builds the platform request for the chosen type code, and
 * WeChat room shares load the cover image before sending. sharePicture sends a bitmap or local
 * image path directly, without a server call. The sendRoomMessage flag is shared state: room
 * shares set it, picture shares clear it, and shareSuccess reads it to decide whether to post a
 * share tip into the current chat room before notifying listeners.
 */
package com.hi.xchat_core.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.hi.cat.libcommon.net.rxnet.RxNet;
import com.hi.cat.utils.AppVersionUtil;
import com.hi.cat.utils.ToastUtils;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.OldHttpObserver;
import com.hi.xchat_core.auth.BaseUiListener;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.bean.response.RequestError;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.im.custom.bean.RoomTipAttachment;
import com.hi.xchat_core.im.room.IIMRoomCore;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.share.bean.ShareInfo;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_framework.coremanager.CoreBase;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class ShareCoreImpl extends CoreBase implements IShareCore {
    /**
     * Retrofit service built once in the constructor; its only call is getShareInfo.
     */
    private final Api api;
    /**
     * Set by platformShareRoom and cleared by sharePicture; shareSuccess posts the room tip only
     * while it is true.
     */
    private boolean sendRoomMessage = false;
    /**
     * QQ SDK handle, used both for the installation check and for QQ friend and Qzone shares.
     */
    private Tencent mTencent;
    /**
     * WeChat API handle, registered in the constructor and reused by every WeChat branch for the
     * install check and sendReq.
     */
    private IWXAPI wxApi;

    public ShareCoreImpl() {
        api = RxNet.create(Api.class);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getContext());
        wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");//向微信注册应用

    }

    @Override
    public void shareRoom(Activity activity, int type, long roomUid,String from) {

        long uid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        // A network failure and a result whose isSuccess is false both end in the same
        // onShareRoomFail notification; only a successful result reaches platformShareRoom.
        api.getShareInfo(uid,roomUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中更新 ui
                .subscribe(new OldHttpObserver<ServiceResult<ShareInfo>>() {
                    @Override
                    public void onFail(RequestError e) {
                        notifyClients(IShareCoreClient.class, "onShareRoomFail");
                    }

                    @Override
                    public void onSuccess(ServiceResult<ShareInfo> response) {
                        if (response.isSuccess()) {
                            platformShareRoom(activity,type,response.getData(),roomUid);
                        } else {
                            notifyClients(IShareCoreClient.class, "onShareRoomFail");
                        }
                    }
                });
    }

    /**
     * Dispatches one share by type. Types 1 and 2 send a WeChat web-page message to a chat or to
     * Moments, 3 and 4 send a QQ share to a friend or to Qzone, and other values share nothing.
     * Each branch first checks that the target app is installed; if it is not, it shows a toast
     * and returns before sendRoomMessage is touched. For example, type 2 builds the same web-page
     * message as type 1 but sends it with scene WXSceneTimeline.
     */
    public void platformShareRoom(Activity activity, int type, ShareInfo data,long roomUid) {
        switch (type) {
            case 1://微信好友
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtils.show("未安装微信客户端");
                    return;
                }

                // Link, title and description come straight from the server's ShareInfo. The
                // message is final because the image callback below fills in its thumbnail.
                final WXWebpageObject webPage = new WXWebpageObject();
                webPage.webpageUrl = data.getUrl();
                final WXMediaMessage wxMsg = new WXMediaMessage(webPage);
                wxMsg.title = data.getTitle();
                wxMsg.description = data.getContent();
                // The request is sent only from onReady, after the cover is scaled to a 150 by 150
                // thumbnail and attached to the message.
                ImageLoader.load(data.getImage(), new ImageLoader.LoadCallback() {
                    @Override
                    public void onReady(Bitmap bitmap) {
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                        wxMsg.setThumbImage(thumbBmp);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // Current time in milliseconds serves as the transaction tag for this
                        // request.
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = wxMsg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        wxApi.sendReq(req);
                    }

                    @Override
                    public void onFailed() {

                    }
                });
                break;

            case 2://微信朋友圈
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtils.show("未安装微信客户端");
                    return;
                }

                final WXWebpageObject wbpg = new WXWebpageObject();
                wbpg.webpageUrl = data.getUrl();
                final WXMediaMessage mmsg = new WXMediaMessage(wbpg);
                mmsg.title = data.getTitle();
                mmsg.description = data.getContent();
                ImageLoader.load(data.getImage(), new ImageLoader.LoadCallback() {
                    @Override
                    public void onReady(Bitmap bitmap) {
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                        mmsg.setThumbImage(thumbBmp);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = mmsg;
                        // The timeline scene is what sends this branch to Moments instead of a
                        // chat; otherwise the flow matches case 1.
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        wxApi.sendReq(req);
                    }

                    @Override
                    public void onFailed() {

                    }
                });
                break;

            case 4://QQ空间
                if (!mTencent.isQQInstalled(getContext())) {
                    ToastUtils.show("未安装QQ客户端");
                    return;
                }
                // Qzone takes the cover as a list of URLs under imageUrl, while the QQ friend
                // branch below passes a single string under the same key.
                Bundle qzoneParams = new Bundle();
                qzoneParams.putString("appName", AppVersionUtil.getCurrentAppName());
                qzoneParams.putString("title", data.getTitle());
                qzoneParams.putString("targetUrl", data.getUrl());
                qzoneParams.putString("summary", data.getContent());
                ArrayList<String> imgUrl = new ArrayList<>();
                imgUrl.add(data.getImage());
                qzoneParams.putStringArrayList("imageUrl", imgUrl);
                mTencent.shareToQzone(activity, qzoneParams, new BaseUiListener());
                break;

            case 3://QQ好友
                if (!mTencent.isQQInstalled(getContext())) {
                    ToastUtils.show("未安装QQ客户端");
                    return;
                }
                Bundle qqParams = new Bundle();
                qqParams.putString("imageUrl", data.getImage());
                qqParams.putString("appName", AppVersionUtil.getCurrentAppName());
                qqParams.putString("title", data.getTitle());
                qqParams.putString("targetUrl", data.getUrl());
                qqParams.putString("summary", data.getContent());
                mTencent.shareToQQ(activity, qqParams, new BaseUiListener());
                break;
            default:
                break;
        }
        // Reached after every branch that did not return early, including unknown types, so a
        // later shareSuccess will post the room tip.
        sendRoomMessage = true;
    }
    /**
     * Shares an image directly, with no server call, using the same type codes as
     * platformShareRoom. WeChat branches embed the bitmap itself plus a 150 by 150 thumbnail. QQ
     * branches send imagePath instead, though a non-null bitmap is still needed to enter the
     * switch.
     */
    @Override
    public void sharePicture(int type, final Bitmap bitmap, String imagePath, Activity activity) {
        // A null bitmap skips every branch but still reaches the flag reset below.
        if (bitmap != null) {
            switch (type) {
                case 1://微信好友
                    if (!wxApi.isWXAppInstalled()) {
                        ToastUtils.show("未安装微信客户端");
                        return;
                    }

                    WXImageObject imageObject = new WXImageObject(bitmap);
                    WXMediaMessage message = new WXMediaMessage(imageObject);
                    Bitmap imgBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                    message.setThumbImage(imgBmp);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The img prefix plus timestamp keeps picture transaction tags apart from
                    // room-share ones, which use the bare timestamp.
                    req.transaction = "img" + System.currentTimeMillis();
                    req.message = message;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    wxApi.sendReq(req);
                    break;

                case 2://微信朋友圈
                    if (!wxApi.isWXAppInstalled()) {
                        ToastUtils.show("未安装微信客户端");
                        return;
                    }
                    WXImageObject imgObj = new WXImageObject(bitmap);
                    WXMediaMessage wxMsg = new WXMediaMessage(imgObj);
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                    wxMsg.setThumbImage(thumbBmp);

                    SendMessageToWX.Req req1 = new SendMessageToWX.Req();
                    req1.transaction = "img" + System.currentTimeMillis();
                    req1.message = wxMsg;
                    req1.scene = SendMessageToWX.Req.WXSceneTimeline;
                    wxApi.sendReq(req1);
                    break;

                case 4://QQ空间
                    if (!mTencent.isQQInstalled(getContext())) {
                        ToastUtils.show("未安装QQ客户端");
                        return;
                    }
                    // Qzone pictures go through publishToQzone rather than shareToQzone as in the
                    // room branch, with the local path wrapped in a list; the integer extras are
                    // passed as they stand.
                    Bundle params = new Bundle();
                    params.putInt("req_type", 3);
                    params.putInt("cflag", 1);
                    ArrayList<String> imgUrl = new ArrayList<>();
                    imgUrl.add(imagePath);
                    params.putStringArrayList("imageUrl", imgUrl);
                    mTencent.publishToQzone(activity, params, new BaseUiListener());
                    break;

                case 3://QQ好友
                    if (!mTencent.isQQInstalled(getContext())) {
                        ToastUtils.show("未安装QQ客户端");
                        return;
                    }
                    // QQ friends get the local file under imageLocalUrl rather than a web image
                    // URL.
                    Bundle qqParams = new Bundle();
                    qqParams.putString("imageLocalUrl", imagePath);
                    qqParams.putString("appName", AppVersionUtil.getCurrentAppName());
                    qqParams.putInt("req_type", 5);
                    mTencent.shareToQQ(activity, qqParams, new BaseUiListener());
                    break;
                default:
                    break;
            }
        }
        // Clears the flag so a following shareSuccess does not post a room tip for a picture; the
        // install-check returns above leave it unchanged.
        sendRoomMessage = false;
    }

    /**
     * Posts the share tip into the current room only when the flag is set, then notifies
     * onShareRoom in every case.
     */
    @Override
    public void shareSuccess() {
        if (sendRoomMessage) {
            sendShareRoomTipMsg();
        }
        notifyClients(IShareCoreClient.class, "onShareRoom");
    }

    /**
     * The error text is not forwarded; listeners get the same onShareRoomFail event as for a
     * failed share-info request.
     */
    @Override
    public void shareFail(String error) {
        notifyClients(IShareCoreClient.class, "onShareRoomFail");
    }

    private void sendShareRoomTipMsg(long uid) {
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoomInfo == null) {
            return;
        }
        UserInfo roomOwnerUser = CoreEventBus.getCoreInstance(IUserCore.class).getCacheUserInfoByUid(currentRoomInfo.getUid());
        if (currentRoomInfo != null && roomOwnerUser != null) {
            long currentUid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
            UserInfo currentUserInfo = CoreEventBus.getCoreInstance(IUserCore.class).getCacheUserInfoByUid(currentUid);
            RoomTipAttachment attachment = new RoomTipAttachment(2, 21);
            attachment.setUid(currentUid);
            attachment.setNick(currentUserInfo.getNick());
            attachment.setTargetUid(currentRoomInfo.getUid());
            attachment.setTargetNick(roomOwnerUser.getNick());

            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(currentRoomInfo.getRoomId() + "", attachment);
            CoreEventBus.getCoreInstance(IIMRoomCore.class).sendMessage(message, null);
        }
    }

    /**
     * Builds and sends a custom tip message into the current room, naming the current user as
     * actor and the room owner as target. It does nothing when there is no current room, or when
     * the user core returns no info for the owner or for the current user. RoomTipAttachment's
     * numeric arguments are passed as they stand.
     */
    private void sendShareRoomTipMsg() {
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoomInfo == null) {
            return;
        }
        UserInfo roomOwnerUser = CoreEventBus.getCoreInstance(IUserCore.class).getCacheUserInfoByUid(currentRoomInfo.getUid());
        if (currentRoomInfo != null && roomOwnerUser != null) {
            long currentUid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
            UserInfo currentUserInfo = CoreEventBus.getCoreInstance(IUserCore.class).getCacheUserInfoByUid(currentUid);
            if (currentUserInfo == null) {
                return;
            }
            RoomTipAttachment attachment = new RoomTipAttachment(2, 21);
            attachment.setUid(currentUid);
            attachment.setNick(currentUserInfo.getNick());
            attachment.setTargetUid(currentRoomInfo.getUid());
            attachment.setTargetNick(roomOwnerUser.getNick());

            // The room id is turned into a string for the IM message, and sendMessage gets a null
            // callback, so no send result is handled here.
            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(currentRoomInfo.getRoomId() + "", attachment);
            CoreEventBus.getCoreInstance(IIMRoomCore.class).sendMessage(message, null);
        }
    }

    /**
     * Retrofit definition of the share-info endpoint: uid and roomUid go as query parameters, and
     * the reply comes back as a single Single emission.
     */
    interface Api {
        @GET("/app/share/room")
        Single<ServiceResult<ShareInfo>> getShareInfo(@Query("uid") long uid,@Query("roomUid") long roomUid);
    }
}
