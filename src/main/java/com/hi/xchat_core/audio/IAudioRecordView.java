/*
 * MVP view contract for audio recording screens; it declares no methods.
 */
package com.hi.xchat_core.audio;

import com.hi.cat.libcommon.base.MvpView;

public interface IAudioRecordView extends MvpView {
}
