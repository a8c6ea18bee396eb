package com.hi.cat.ui.im.avtivity;

import com.hi.xchat_core.im.custom.bean.DecorationReceivedAttachment;

/**
 * Puts on a received decoration from the chat screen, as the other screens do.
 */
class DecorationUseCallback extends com.hi.cat.base.DecorationUseCallback {

    DecorationUseCallback(BaseMessageActivity activity, DecorationReceivedAttachment attachment) {
        // Only the activity's shoppingModel is passed on; the activity itself is not kept.
        super(activity.shoppingModel, attachment);
    }
}
