// Stand-in for the module class Glide's annotation processor generates for the NetEase IM UI kit (not served): Glide finds it by name and makes GlideRequests with it.
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.netease.nim.uikit.support.glide.GlideRequests;

import java.util.Collections;
import java.util.Set;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Ignores the context; Glide's generated class builds the app's module and passes calls on to
     * it.
     */
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return GlideRequests::new;
    }
}
