/*
 * Loads, sends and receives room face animations. loadFaces fetches the face image pack once per
 * version into app storage, then swaps the configured faces into faceInfos on the main thread.
 * sendFace and sendAllFace build one FaceReceiveInfo per recipient, pick random result images, and
 * send one chat room message; showingFace stays true for the animation's length.
 * onReceiveChatRoomMessages gathers face entries from incoming messages and notifies
 * IFaceCoreClient listeners in one call.
 */
package com.hi.xchat_core.room.face;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.bean.RoomQueueInfo;
import com.hi.xchat_core.im.custom.bean.FaceAttachment;
import com.hi.xchat_core.im.room.IIMRoomCore;
import com.hi.xchat_core.initial.FaceComponent;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.manager.IMNetEaseManager;
import com.hi.xchat_core.noble.NobleDataManager;
import com.hi.xchat_core.room.bean.MicUserInfoBean;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_framework.coremanager.CoreBase;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.hi.xchat_framework.util.config.BasicConfig;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * 表情消息（first 9）的收发。表情配置随初始化数据下发（FaceComponent），图片包下载解开后表情才可用；
 * 在这之前表情列表为空，界面按“表情未加载”处理。
 */
public class FaceCoreImpl extends CoreBase implements IFaceCore {

    /**
     * Filled only after a pack is ready. It is replaced wholesale on each successful load, and
     * getFaceInfos returns this same list.
     */
    private final List<FaceInfo> faceInfos = new ArrayList<>();
    /**
     * Main-thread handler that clears showingFace when a sent face's time is up.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private boolean showingFace;

    @Override
    public void loadFaces(FaceComponent faceComponent) {
        // Missing faces or a missing zip URL leave the current list as it is.
        if (faceComponent.getFaces() == null || TextUtils.isEmpty(faceComponent.getZipUrl())) {
            return;
        }
        // One directory per version under the app's files dir; for example, version 3 gives
        // files/face/3. A new version downloads again, and a version already unpacked is reused.
        File dir = new File(BasicConfig.INSTANCE.getAppContext().getFilesDir(), "face/" + faceComponent.getVersion());
        // 已解开的版本不再下载；包用应用的下载接口取，在 io 线程解开
        Single<File> resources = Single.defer(() -> dir.isDirectory() ? Single.just(dir)
                : NobleDataManager.get().downloadFile(faceComponent.getZipUrl()).observeOn(Schedulers.io()).map(body -> unzip(body, dir)));
        resources.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((unpacked, throwable) -> {
            // Failures are only logged, and faceInfos keeps what it had.
            if (throwable != null) {
                Logger.e("表情包下载失败: " + throwable);
                return;
            }
            for (FaceInfo faceInfo : faceComponent.getFaces()) {
                // Every face shares the one unpacked directory; file names differ by enName and
                // index.
                faceInfo.setResourcePath(unpacked.getPath());
            }
            // Updated here on the main thread after unpacking, never from the io thread.
            faceInfos.clear();
            faceInfos.addAll(faceComponent.getFaces());
        });
    }

    /**
     * 图片包解到临时目录，完整解开后才换成 dir，半途失败的包下次重新下载
     */
    private static File unzip(ResponseBody body, File dir) throws IOException {
        // The temp dir sits beside the target, for example files/face/3.tmp. It is renamed only
        // after every entry is written, so dir exists only when complete, and the isDirectory
        // check in loadFaces can rely on it.
        File unpacking = new File(dir.getPath() + ".tmp");
        unpacking.mkdirs();
        try (ZipInputStream zip = new ZipInputStream(body.byteStream())) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                // Only the last name segment of each entry is kept, so folders in the zip are
                // flattened and files land directly in the temp dir.
                try (OutputStream out = new FileOutputStream(new File(unpacking, new File(entry.getName()).getName()))) {
                    byte[] buffer = new byte[8192];
                    // Copies the current entry until read reports its end.
                    for (int read = zip.read(buffer); read > 0; read = zip.read(buffer)) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
        // A failed rename throws, which loadFaces logs. Because dir still does not exist, the pack
        // is fetched again next time.
        if (!unpacking.renameTo(dir)) {
            throw new IOException("cannot move " + unpacking + " to " + dir);
        }
        return dir;
    }

    @Override
    public List<FaceInfo> getFaceInfos() {
        return faceInfos;
    }

    @Override
    public FaceInfo findFaceInfoById(int faceId) {
        // Linear search that returns null when faces are not loaded or the id is unknown.
        for (FaceInfo faceInfo : faceInfos) {
            if (faceInfo.getId() == faceId) {
                return faceInfo;
            }
        }
        return null;
    }

    @Override
    public FaceInfo getPlayTogetherFace() {
        return null;
    }

    @Override
    public boolean isShowingFace() {
        return showingFace;
    }

    @Override
    public void sendFace(FaceInfo faceInfo) {
        long uid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        UserInfo userInfo = CoreEventBus.getCoreInstance(IUserCore.class).getCacheLoginUserInfo();
        // Sends to oneself only. The nick is null when no login user is cached.
        send(faceInfo, Collections.singletonList(receiveInfo(faceInfo, uid, userInfo == null ? null : userInfo.getNick())));
    }

    @Override
    public void sendAllFace(FaceInfo faceInfo) {
        List<FaceReceiveInfo> receiveInfos = new ArrayList<>();
        SparseArray<RoomQueueInfo> micMembers = AvRoomDataManager.get().mMicQueueMemberMap;
        // Seats without a user are skipped. The user's id string is parsed to the long uid.
        for (int i = 0; i < micMembers.size(); i++) {
            MicUserInfoBean user = micMembers.valueAt(i).userInfoBean;
            if (user != null) {
                receiveInfos.add(receiveInfo(faceInfo, Long.parseLong(user.userId), user.nickName));
            }
        }
        send(faceInfo, receiveInfos);
    }

    /**
     * 有结果的表情每人随机一个结果，结果图序号紧接在动画帧之后
     */
    private FaceReceiveInfo receiveInfo(FaceInfo faceInfo, long uid, String nick) {
        FaceReceiveInfo receiveInfo = new FaceReceiveInfo();
        receiveInfo.setUid(uid);
        receiveInfo.setNick(nick);
        receiveInfo.setFaceId(faceInfo.getId());
        if (faceInfo.getResultCount() > 0) {
            // The result image index follows the animation frames. With animationIndexEnd 10 and
            // resultCount 6, nextInt gives 0 to 5, so the index is 11 to 16. The check above keeps
            // nextInt from getting zero.
            receiveInfo.setResultIndexes(Collections.singletonList(faceInfo.getAnimationIndexEnd() + 1 + random.nextInt(faceInfo.getResultCount())));
        }
        return receiveInfo;
    }

    private void send(FaceInfo faceInfo, List<FaceReceiveInfo> receiveInfos) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // Nothing is sent outside a room, or when no one would receive it, such as sendAllFace
        // with empty mics.
        if (roomInfo == null || receiveInfos.isEmpty()) {
            return;
        }
        FaceAttachment attachment = new FaceAttachment(9, 91);
        attachment.setUid(CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid());
        attachment.setFaceReceiveInfos(receiveInfos);
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomInfo.getRoomId()), attachment);
        // Example: animationDuration 500, repeatCount 3 and resultDuration 1000 give 500 × 3 +
        // 1000 = 2500 ms. A repeatCount of 0 still counts as one pass.
        showingFace = true;
        handler.postDelayed(() -> showingFace = false,
                faceInfo.getAnimationDuration() * Math.max(1, faceInfo.getRepeatCount()) + faceInfo.getResultDuration());
        // 聊天室把消息发回给所有观察者，经 IMNetEaseManager 回到 onReceiveChatRoomMessages
        CoreEventBus.getCoreInstance(IIMRoomCore.class).sendMessage(message, null);
    }

    @Override
    public void onReceiveChatRoomMessages(List<ChatRoomMessage> messages) {
        List<FaceReceiveInfo> receiveInfos = new ArrayList<>();
        for (ChatRoomMessage message : messages) {
            // Other message types are ignored.
            if (message.getAttachment() instanceof FaceAttachment) {
                List<FaceReceiveInfo> faces = ((FaceAttachment) message.getAttachment()).getFaceReceiveInfos();
                receiveInfos.addAll(faces);
                // 有结果的表情（骰子）结果也上公屏
                if (!faces.isEmpty() && faces.get(0).getResultIndexes() != null) {
                    // Messages built by send give every entry the same face, so the first entry
                    // decides for the whole message.
                    IMNetEaseManager.get().addMessages(message);
                }
            }
        }
        // Faces from every message in the batch go out in one onReceiveFace call, and no call is
        // made when there are none.
        if (!receiveInfos.isEmpty()) {
            notifyClients(IFaceCoreClient.class, "onReceiveFace", receiveInfos);
        }
    }
}
