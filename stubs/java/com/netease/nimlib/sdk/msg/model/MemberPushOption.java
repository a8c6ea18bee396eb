// Stand-in for the NetEase IM SDK (not served at the API the code calls): push option of a team message (no teams in-process).
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class MemberPushOption implements Serializable {
}
