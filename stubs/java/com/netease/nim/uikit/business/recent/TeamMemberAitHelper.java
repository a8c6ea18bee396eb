// Stand-in for the NetEase IM UI kit (not served): @-mentions of team members; the in-process IM has no teams, so no message is one.
package com.netease.nim.uikit.business.recent;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class TeamMemberAitHelper {
    public static boolean isAitMessage(IMMessage message) {
        // Always false in this stub, while the kit's own helper can return true for team messages.
        return false;
    }
}
