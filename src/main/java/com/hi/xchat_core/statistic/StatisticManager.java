/*
 * Reports a named event to Umeng analytics through one shared instance, using the application
 * context from BasicConfig.
 */
package com.hi.xchat_core.statistic;

import com.hi.xchat_framework.util.config.BasicConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Sends custom events to Umeng analytics.
 */
public class StatisticManager {
    private static final StatisticManager instance = new StatisticManager();

    public static StatisticManager getInstance() {
        return instance;
    }

    public void sendUmeng(String eventId, Map<String, Object> params) {
        // A null map sends the bare event; any map, even an empty one, goes through onEventObject
        // with its attributes.
        if (params == null) {
            MobclickAgent.onEvent(BasicConfig.INSTANCE.getAppContext(), eventId);
        } else {
            MobclickAgent.onEventObject(BasicConfig.INSTANCE.getAppContext(), eventId, params);
        }
    }
}
