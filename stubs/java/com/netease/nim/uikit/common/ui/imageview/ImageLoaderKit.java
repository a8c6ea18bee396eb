// Stand-in for the NetEase IM UI kit (not served): warms Glide's cache with the avatars of this account's friends.
package com.netease.nim.uikit.common.ui.imageview;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class ImageLoaderKit {
    public void buildImageCache() {
        for (NimUserInfo info : NIMClient.getService(UserService.class).getUserInfoList(NIMClient.getService(FriendService.class).getFriendAccounts())) {
            if (info.getAvatar() != null) {
                Glide.with(NimUIKitImpl.context).load(info.getAvatar()).preload();
            }
        }
    }
}
