/*
 * Defines the payload type for a noble protocol message and passes DataBean to BaseProtocol as its
 * type argument. DataBean carries a user's nick, uid and avatar, a numeric type, a room number and
 * title, and the nested NobleInfo.
 */
package com.hi.xchat_core.noble;

import com.hi.xchat_core.bean.BaseProtocol;

/**
 * 贵族协议
 */
public class NobleProtocol extends BaseProtocol<NobleProtocol.DataBean> {

    /**
     * Plain holder with getters and setters and no validation, so any field can be null or zero.
     */
    public static class DataBean {
        private String nick;// 昵称
        private long uid;
        private String avatar;
        private int type;// 类型
        private long roomPapaNo;
        private String roomTitle;// 房间名称
        /**
         * Stays null unless set, so callers of getNobleInfo must handle null.
         */
        private NobleInfo nobleInfo;

        public String getAvatar() {
            return avatar;
        }

        public String getNick() {
            return nick;
        }

        public NobleInfo getNobleInfo() {
            return nobleInfo;
        }

        public long getRoomPapaNo() {
            return roomPapaNo;
        }

        public String getRoomTitle() {
            return roomTitle;
        }

        public int getType() {
            return type;
        }

        public long getUid() {
            return uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setNobleInfo(NobleInfo nobleInfo) {
            this.nobleInfo = nobleInfo;
        }

        public void setRoomPapaNo(long roomPapaNo) {
            this.roomPapaNo = roomPapaNo;
        }

        public void setRoomTitle(String roomTitle) {
            this.roomTitle = roomTitle;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        @Override
        public String toString() {
            // NobleInfo does not override toString, so the nobleInfo part prints Object's default
            // class name and hash instead of its fields.
            return "DataBean{" +
                    "nick='" + nick + '\'' +
                    ", uid=" + uid +
                    ", avatar='" + avatar + '\'' +
                    ", type=" + type +
                    ", roomPapaNo=" + roomPapaNo +
                    ", roomTitle='" + roomTitle + '\'' +
                    ", nobleInfo=" + nobleInfo +
                    '}';
        }
    }
}
