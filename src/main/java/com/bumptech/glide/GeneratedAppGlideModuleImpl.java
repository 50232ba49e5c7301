/*
 * Forwards each of Glide's module hooks (options, components, manifest parsing) to one Module
 * instance and excludes no module classes. It also supplies AppRequestManager's constructor as the
 * request-manager factory, so every request manager Glide builds here is an AppRequestManager.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.cynetor.focus.lite.internals.AppRequestManager;
import com.cynetor.focus.lite.internals.Module;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates from internals/Module, written by hand: Glide loads
 * it by name, so that Glide.with(...) builds AppRequestManager.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * One instance serves all three forwarded hooks, so any state it keeps is shared between them.
     */
    private final Module appGlideModule = new Module();

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return AppRequestManager::new;
    }
}
