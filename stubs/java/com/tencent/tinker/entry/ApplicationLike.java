// Stand-in for Tinker 1.9.14's entry.ApplicationLike, which Bugly's Beta.installTinker tests for; the app's delegate is a 1.9.6 loader.app.ApplicationLike, so Bugly logs and skips its patch setup.
package com.tencent.tinker.entry;

public abstract class ApplicationLike {
}
