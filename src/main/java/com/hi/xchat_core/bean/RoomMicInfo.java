/*
 * Seat state for one mic position, with integer flags that the boolean getters decode.
 */
package com.hi.xchat_core.bean;

/**
 * State of one mic seat: posState 1 = seat locked, micState 1 = mic closed.
 */
public class RoomMicInfo {
    private int position;
    private int posState;
    private int micState;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPosState(int posState) {
        this.posState = posState;
    }

    public void setMicState(int micState) {
        this.micState = micState;
    }

    /**
     * Any posState other than 1, including the default 0, counts as unlocked. micState is read the
     * same way by isMicMute.
     */
    public boolean isMicLock() {
        return posState == 1;
    }

    public boolean isMicMute() {
        return micState == 1;
    }
}
