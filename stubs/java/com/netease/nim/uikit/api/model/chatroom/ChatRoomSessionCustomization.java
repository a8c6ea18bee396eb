// Stand-in for the NetEase IM UI kit (not served): what a chat room's input offers: its actions.
package com.netease.nim.uikit.api.model.chatroom;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

public class ChatRoomSessionCustomization implements Serializable {
    public ArrayList<BaseAction> actions;
}
