/*
 * A single-method callback that hands a non-null KeyInfo to its listener.
 */
package com.hi.cat.avroom.treasurebox;

import androidx.annotation.NonNull;

import com.hi.xchat_core.room.bean.KeyInfo;

interface KeyInfoCallback {
    void onKeyInfo(@NonNull KeyInfo info);
}
