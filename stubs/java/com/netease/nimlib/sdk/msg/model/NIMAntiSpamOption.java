// Stand-in for the NetEase IM SDK (not served at the API the code calls): anti-spam option of a message (no checks in-process).
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class NIMAntiSpamOption implements Serializable {
}
