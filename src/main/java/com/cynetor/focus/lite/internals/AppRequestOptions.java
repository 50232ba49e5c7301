/*
 * Subclass of Glide's RequestOptions whose option methods return AppRequestOptions, so chained
 * calls keep the app type. Each overridden base method forwards to a typed method, and each typed
 * method calls the superclass version and casts its result. AppRequestBuilder and
 * AppRequestManager use applyOptions to turn plain RequestOptions into this type by copying their
 * settings into a new instance.
 */
package com.cynetor.focus.lite.internals;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class AppRequestOptions extends RequestOptions implements Cloneable {
    /**
     * These base-typed overrides send calls made through a RequestOptions reference into the typed
     * wrappers; the wrappers call super directly, so nothing recurses.
     */
    @Override
    public RequestOptions sizeMultiplier(float sizeMultiplier) {
        return withSizeMultiplier(sizeMultiplier);
    }

    @Override
    public RequestOptions override(int width, int height) {
        return resize(width, height);
    }

    @Override
    public RequestOptions apply(RequestOptions other) {
        return applyOptions(other);
    }

    @Override
    public RequestOptions priority(Priority priority) {
        return withPriority(priority);
    }

    @Override
    public RequestOptions downsample(DownsampleStrategy strategy) {
        return withDownsample(strategy);
    }

    @Override
    public RequestOptions set(Option option, Object value) {
        return setOption(option, value);
    }

    @Override
    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return withDiskCacheStrategy(strategy);
    }

    @Override
    public RequestOptions signature(Key key) {
        return withSignature(key);
    }

    @Override
    public RequestOptions decode(Class clazz) {
        return decodeType(clazz);
    }

    /**
     * Copying goes through copyOptions, which calls super.clone(), so a clone is an
     * AppRequestOptions.
     */
    @Override
    public AppRequestOptions clone() {
        return copyOptions();
    }

    public final AppRequestOptions withSizeMultiplier(float sizeMultiplier) {
        // Each cast holds as long as the superclass method returns this object or a clone of it,
        // and clone here keeps the AppRequestOptions type.
        return (AppRequestOptions)super.sizeMultiplier(sizeMultiplier);
    }

    public final AppRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (AppRequestOptions)super.skipMemoryCache(skipMemoryCache);
    }

    public final AppRequestOptions withDiskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestOptions)super.diskCacheStrategy(strategy);
    }

    public final AppRequestOptions withPriority(Priority priority) {
        return (AppRequestOptions)super.priority(priority);
    }

    public final AppRequestOptions placeholder(int resourceId) {
        return (AppRequestOptions)super.placeholder(resourceId);
    }

    public final AppRequestOptions animate(boolean shouldAnimate) {
        // Passes the flag to useAnimationPool; turning animation off is the separate dontAnimate
        // call below.
        return (AppRequestOptions)super.useAnimationPool(shouldAnimate);
    }

    public final AppRequestOptions resize(int width, int height) {
        // Typed form of override, which the base override above forwards to; width and height
        // reach the superclass unchanged.
        return (AppRequestOptions)super.override(width, height);
    }

    public final AppRequestOptions withSignature(Key key) {
        return (AppRequestOptions)super.signature(key);
    }

    public final AppRequestOptions copyOptions() {
        return (AppRequestOptions)super.clone();
    }

    public final <T> AppRequestOptions setOption(Option<T> option, T value) {
        // The generic T ties the value's type to the option, whereas the raw set override above
        // accepts any Object and forwards it here.
        return (AppRequestOptions)super.set(option, value);
    }

    public final AppRequestOptions decodeType(Class<?> clazz) {
        return (AppRequestOptions)super.decode(clazz);
    }

    public final AppRequestOptions withDownsample(DownsampleStrategy strategy) {
        return (AppRequestOptions)super.downsample(strategy);
    }

    public final AppRequestOptions centerCrop() {
        return (AppRequestOptions)super.centerCrop();
    }

    public final AppRequestOptions fitCenter() {
        return (AppRequestOptions)super.fitCenter();
    }

    public final AppRequestOptions centerInside() {
        return (AppRequestOptions)super.centerInside();
    }

    public final AppRequestOptions circleCrop() {
        return (AppRequestOptions)super.circleCrop();
    }

    /**
     * Takes only Bitmap transformations.
     */
    public final AppRequestOptions transform(Transformation<Bitmap> transformation) {
        return (AppRequestOptions)super.transform(transformation);
    }

    public final AppRequestOptions applyOptions(RequestOptions other) {
        // Merges the settings made on other into this instance; the builder and manager call it on
        // a fresh AppRequestOptions to convert plain options without losing them.
        return (AppRequestOptions)super.apply(other);
    }

    public final AppRequestOptions dontTransform() {
        return (AppRequestOptions)super.dontTransform();
    }

    public final AppRequestOptions dontAnimate() {
        return (AppRequestOptions)super.dontAnimate();
    }
}
