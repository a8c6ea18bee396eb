/*
 * Typed response for a gift notice, built by extending BaseProtocol with the nested DataBean as
 * its type argument, so the payload of such a response is a DataBean. DataBean gathers the sender,
 * the receiver, the gift, the room and several display flags for one gift event, and is a plain
 * mutable bean whose accessors copy values in and out without checks. Its toString gives a
 * readable dump of the payload.
 */
package com.hi.xchat_core.noble;

import com.hi.xchat_core.bean.BaseProtocol;

public class AllServiceGiftProtocol extends BaseProtocol<AllServiceGiftProtocol.DataBean> {


    /**
     * Payload of one gift notice; every field starts at its Java default (null, 0, 0.0f or false)
     * until a setter or a deserializer fills it.
     */
    public static class DataBean {

        private String sendUserNick;
        private int giftId;
        private String giftName;
        private int giftNum;
        private String recvUserNick;
        /**
         * Both user uids here are int, while roomUid is long and the two myPlatefrom* uids are
         * strings, so the same person's id can appear in more than one type.
         */
        private int recvUserUid;
        private int sendUserUid;
        private String recvUserAvatar;
        private String giftUrl;
        private String sendUserAvatar;
        /**
         * Kept as a float, so fractional values such as 2.5 are held as given.
         */
        private float notifyStaySecond;
        private long roomPapaNo;
        /**
         * The three flags keep their "is" prefix in the field name, while their accessors are
         * isSkipRoom/setSkipRoom and so on, without a second prefix.
         */
        private boolean isSkipRoom;
        private boolean isFullScreen;
        private boolean isSendMsg;
        private String msg;
        private String myPlatefromSendUserUid;
        private String myPlatefromRecvUserUid;
        private long roomUid;
        private String roomTitle;
        /**
         * Held as a string, not a number, so callers must parse it before any numeric use.
         */
        private String levelNum;

        public String getSendUserNick() {
            return sendUserNick;
        }

        public void setSendUserNick(String sendUserNick) {
            this.sendUserNick = sendUserNick;
        }

        public int getGiftId() {
            return giftId;
        }

        public void setGiftId(int giftId) {
            this.giftId = giftId;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public int getGiftNum() {
            return giftNum;
        }

        public void setGiftNum(int giftNum) {
            this.giftNum = giftNum;
        }

        public String getRecvUserNick() {
            return recvUserNick;
        }

        public void setRecvUserNick(String recvUserNick) {
            this.recvUserNick = recvUserNick;
        }

        public int getRecvUserUid() {
            return recvUserUid;
        }

        public void setRecvUserUid(int recvUserUid) {
            this.recvUserUid = recvUserUid;
        }

        public int getSendUserUid() {
            return sendUserUid;
        }

        public void setSendUserUid(int sendUserUid) {
            this.sendUserUid = sendUserUid;
        }

        public String getRecvUserAvatar() {
            return recvUserAvatar;
        }

        public void setRecvUserAvatar(String recvUserAvatar) {
            this.recvUserAvatar = recvUserAvatar;
        }

        public String getGiftUrl() {
            return giftUrl;
        }

        public void setGiftUrl(String giftUrl) {
            this.giftUrl = giftUrl;
        }

        public String getSendUserAvatar() {
            return sendUserAvatar;
        }

        public void setSendUserAvatar(String sendUserAvatar) {
            this.sendUserAvatar = sendUserAvatar;
        }

        public float getNotifyStaySecond() {
            return notifyStaySecond;
        }

        public void setNotifyStaySecond(float notifyStaySecond) {
            this.notifyStaySecond = notifyStaySecond;
        }

        public long getRoomPapaNo() {
            return roomPapaNo;
        }

        public void setRoomPapaNo(long roomPapaNo) {
            this.roomPapaNo = roomPapaNo;
        }

        public boolean isSkipRoom() {
            return isSkipRoom;
        }

        /**
         * The parameter drops the "is" prefix and is assigned to isSkipRoom; with no name clash,
         * "this." is not needed.
         */
        public void setSkipRoom(boolean skipRoom) {
            isSkipRoom = skipRoom;
        }

        public boolean isFullScreen() {
            return isFullScreen;
        }

        public void setFullScreen(boolean fullScreen) {
            isFullScreen = fullScreen;
        }

        public boolean isSendMsg() {
            return isSendMsg;
        }

        public void setSendMsg(boolean sendMsg) {
            isSendMsg = sendMsg;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getMyPlatefromSendUserUid() {
            return myPlatefromSendUserUid;
        }

        public void setMyPlatefromSendUserUid(String myPlatefromSendUserUid) {
            this.myPlatefromSendUserUid = myPlatefromSendUserUid;
        }

        public String getMyPlatefromRecvUserUid() {
            return myPlatefromRecvUserUid;
        }

        public void setMyPlatefromRecvUserUid(String myPlatefromRecvUserUid) {
            this.myPlatefromRecvUserUid = myPlatefromRecvUserUid;
        }

        public long getRoomUid() {
            return roomUid;
        }

        public void setRoomUid(long roomUid) {
            this.roomUid = roomUid;
        }

        public String getRoomTitle() {
            return roomTitle;
        }

        public void setRoomTitle(String roomTitle) {
            this.roomTitle = roomTitle;
        }

        public String getLevelNum() {
            return levelNum;
        }

        public void setLevelNum(String levelNum) {
            this.levelNum = levelNum;
        }

        @Override
        public String toString() {
            // Concatenates the fields in declaration order, wrapping strings in single quotes, so
            // a null string prints as 'null'. myPlatefromSendUserUid and myPlatefromRecvUserUid
            // are not part of the output.
            return "DataBean{" +
                    "sendUserNick='" + sendUserNick + '\'' +
                    ", giftId=" + giftId +
                    ", giftName='" + giftName + '\'' +
                    ", giftNum=" + giftNum +
                    ", recvUserNick='" + recvUserNick + '\'' +
                    ", recvUserUid=" + recvUserUid +
                    ", sendUserUid=" + sendUserUid +
                    ", recvUserAvatar='" + recvUserAvatar + '\'' +
                    ", giftUrl='" + giftUrl + '\'' +
                    ", sendUserAvatar='" + sendUserAvatar + '\'' +
                    ", notifyStaySecond=" + notifyStaySecond +
                    ", roomPapaNo=" + roomPapaNo +
                    ", isSkipRoom=" + isSkipRoom +
                    ", isFullScreen=" + isFullScreen +
                    ", isSendMsg=" + isSendMsg +
                    ", msg='" + msg + '\'' +
                    ", roomUid=" + roomUid +
                    ", roomTitle='" + roomTitle + '\'' +
                    ", levelNum='" + levelNum + '\'' +
                    '}';
        }
    }

}
