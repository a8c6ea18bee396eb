/*
 * Logger adapter that ignores the priority and tag and lets through whatever `Settings2.enabled`
 * says. One static flag therefore switches all output through this adapter on or off.
 */
package com.online.rapworld;

import com.hi.cat.libcommon.config.Settings2;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.AndroidLogAdapter;

class AppLogAdapter extends AndroidLogAdapter {
    final MainApplication application;

    AppLogAdapter(MainApplication application, FormatStrategy formatStrategy) {
        super(formatStrategy);
        this.application = application;
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        // `MainApplication.initLogger` sets this flag to false just before registering the
        // adapter, so logging starts out off.
        return Settings2.enabled;
    }
}
