// Stand-in for the NetEase IM SDK (not served at the API the code calls): an event subscription (no event service in-process).
package com.netease.nimlib.sdk.event.model;

import java.io.Serializable;

public class EventSubscribeRequest implements Serializable {
}
