/*
 * Binds each core interface to its implementation class in CoreRegistry, 21 pairs in all, so other
 * code can ask for a core by its interface without naming the class. registerCore passes only
 * class literals. A class literal creates no instance and does not even run the class's static
 * initialiser, so this method costs no more than the registry's own bookkeeping.
 */
package com.hi.xchat_core;

import com.hi.xchat_core.auth.AuthCoreImpl;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.crash.CrashCoreImpl;
import com.hi.xchat_core.crash.ICrashCore;
import com.hi.xchat_core.file.FileCoreImpl;
import com.hi.xchat_core.file.IFileCore;
import com.hi.xchat_core.im.login.IIMLoginCore;
import com.hi.xchat_core.im.login.IMLoginCoreImpl;
import com.hi.xchat_core.im.message.IIMMessageCore;
import com.hi.xchat_core.im.message.IMMessageCoreImpl;
import com.hi.xchat_core.im.notification.INotificationCore;
import com.hi.xchat_core.im.notification.NotificationCoreImpl;
import com.hi.xchat_core.im.room.IIMRoomCore;
import com.hi.xchat_core.im.room.IMRoomCoreImpl;
import com.hi.xchat_core.im.sysmsg.ISysMsgCore;
import com.hi.xchat_core.im.sysmsg.SysMsgCoreImpl;
import com.hi.xchat_core.linked.ILinkedCore;
import com.hi.xchat_core.linked.LinkedCoreImpl;
import com.hi.xchat_core.msg.ImsgCore;
import com.hi.xchat_core.msg.MsgCoreImpl;
import com.hi.xchat_core.order.IOrderCore;
import com.hi.xchat_core.order.OrderCoreImpl;
import com.hi.xchat_core.pay.IPayCore;
import com.hi.xchat_core.pay.PayCoreImpl;
import com.hi.xchat_core.player.IPlayerCore;
import com.hi.xchat_core.player.PlayerCoreImpl;
import com.hi.xchat_core.praise.IPraiseCore;
import com.hi.xchat_core.praise.PraiseCoreImpl;
import com.hi.xchat_core.realm.IRealmCore;
import com.hi.xchat_core.realm.RealmCoreImpl;
import com.hi.xchat_core.room.IRoomCore;
import com.hi.xchat_core.room.RoomCoreImpl;
import com.hi.xchat_core.room.face.FaceCoreImpl;
import com.hi.xchat_core.room.face.IFaceCore;
import com.hi.xchat_core.share.IShareCore;
import com.hi.xchat_core.share.ShareCoreImpl;
import com.hi.xchat_core.user.AttentionCore;
import com.hi.xchat_core.user.AttentionCoreImpl;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_core.user.UserCoreImpl;
import com.hi.xchat_core.withdraw.IWithdrawCore;
import com.hi.xchat_core.withdraw.WithdrawCoreImpl;
import com.hi.xchat_framework.coremanager.CoreRegistry;

/**
 * 注册 Core 接口与实现，实例在第一次 getCore 时创建
 */
public class CoreRegisterCenter {

    public static void registerCore() {
        // Each interface appears exactly once in this method, so no entry here overrides another.
        // Adding a core means adding one line that pairs its interface with a class implementing
        // it.
        CoreRegistry.register(IAuthCore.class, AuthCoreImpl.class);
        CoreRegistry.register(ILinkedCore.class, LinkedCoreImpl.class);
        CoreRegistry.register(IRealmCore.class, RealmCoreImpl.class);
        CoreRegistry.register(IUserCore.class, UserCoreImpl.class);
        CoreRegistry.register(AttentionCore.class, AttentionCoreImpl.class);
        CoreRegistry.register(IPraiseCore.class, PraiseCoreImpl.class);
        CoreRegistry.register(IIMLoginCore.class, IMLoginCoreImpl.class);
        CoreRegistry.register(IIMMessageCore.class, IMMessageCoreImpl.class);
        CoreRegistry.register(IIMRoomCore.class, IMRoomCoreImpl.class);
        CoreRegistry.register(ISysMsgCore.class, SysMsgCoreImpl.class);
        CoreRegistry.register(INotificationCore.class, NotificationCoreImpl.class);
        CoreRegistry.register(IRoomCore.class, RoomCoreImpl.class);
        CoreRegistry.register(IFaceCore.class, FaceCoreImpl.class);
        CoreRegistry.register(IPlayerCore.class, PlayerCoreImpl.class);
        CoreRegistry.register(IFileCore.class, FileCoreImpl.class);
        CoreRegistry.register(IPayCore.class, PayCoreImpl.class);
        CoreRegistry.register(IOrderCore.class, OrderCoreImpl.class);
        CoreRegistry.register(IWithdrawCore.class, WithdrawCoreImpl.class);
        CoreRegistry.register(IShareCore.class, ShareCoreImpl.class);
        CoreRegistry.register(ICrashCore.class, CrashCoreImpl.class);
        CoreRegistry.register(ImsgCore.class, MsgCoreImpl.class);
    }
}
