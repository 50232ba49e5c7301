package com.cynetor.focus.lite.internals;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Each override sends a base RequestOptions call to a final method. That method calls super and
 * casts the result, so chained calls keep the AppRequestOptions type.
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {
    /**
     * Copying goes through copyOptions, which calls super.a(), so clone and a() both give an
     * AppRequestOptions.
     */
    @Override
    public RequestOptions a() {
        return copyOptions();
    }

    @Override
    public RequestOptions sizeMultiplier(float sizeMultiplier) {
        return withSizeMultiplier(sizeMultiplier);
    }

    @Override
    public RequestOptions a(int resourceId) {
        return placeholder(resourceId);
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
    public RequestOptions a(Transformation transformation) {
        return transform(transformation);
    }

    @Override
    public RequestOptions a(boolean skip) {
        return skipMemoryCache(skip);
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

    @Override
    public RequestOptions b(boolean shouldAnimate) {
        return animate(shouldAnimate);
    }

    @Override
    public Object clone() {
        return copyOptions();
    }

    @Override
    public RequestOptions d() {
        return centerCrop();
    }

    @Override
    public RequestOptions e() {
        return fitCenter();
    }

    @Override
    public RequestOptions f() {
        return centerInside();
    }

    @Override
    public RequestOptions g() {
        return circleCrop();
    }

    @Override
    public RequestOptions h() {
        return dontTransform();
    }

    @Override
    public RequestOptions i() {
        return dontAnimate();
    }

    /**
     * Each cast assumes the superclass returns this object or a copy of the same class. A plain
     * RequestOptions there would throw ClassCastException.
     */
    public final AppRequestOptions withSizeMultiplier(float sizeMultiplier) {
        return (AppRequestOptions)super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * Calls super.a(boolean), the base method overridden above as a(boolean). Calling the override
     * here would loop forever.
     */
    public final AppRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (AppRequestOptions)super.a(skipMemoryCache);
    }

    public final AppRequestOptions withDiskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestOptions)super.diskCacheStrategy(strategy);
    }

    public final AppRequestOptions withPriority(Priority priority) {
        return (AppRequestOptions)super.priority(priority);
    }

    /**
     * Calls super.a(int), not the a(int) override, which would call back into this method without
     * end.
     */
    public final AppRequestOptions placeholder(int resourceId) {
        return (AppRequestOptions)super.a(resourceId);
    }

    public final AppRequestOptions animate(boolean shouldAnimate) {
        return (AppRequestOptions)super.b(shouldAnimate);
    }

    public final AppRequestOptions resize(int width, int height) {
        return (AppRequestOptions)super.override(width, height);
    }

    public final AppRequestOptions withSignature(Key key) {
        return (AppRequestOptions)super.signature(key);
    }

    /**
     * Calls super.a() to copy, so it does not re-enter the overridden a().
     */
    public final AppRequestOptions copyOptions() {
        return (AppRequestOptions)super.a();
    }

    public final <T> AppRequestOptions setOption(Option<T> option, T value) {
        return (AppRequestOptions)super.set(option, value);
    }

    public final AppRequestOptions decodeType(Class<?> clazz) {
        return (AppRequestOptions)super.decode(clazz);
    }

    public final AppRequestOptions withDownsample(DownsampleStrategy strategy) {
        return (AppRequestOptions)super.downsample(strategy);
    }

    public final AppRequestOptions centerCrop() {
        return (AppRequestOptions)super.d();
    }

    public final AppRequestOptions fitCenter() {
        return (AppRequestOptions)super.e();
    }

    public final AppRequestOptions centerInside() {
        return (AppRequestOptions)super.f();
    }

    public final AppRequestOptions circleCrop() {
        return (AppRequestOptions)super.g();
    }

    /**
     * Takes only Bitmap transformations. The raw a(Transformation) override passes everything
     * through unchecked.
     */
    public final AppRequestOptions transform(Transformation<Bitmap> transformation) {
        return (AppRequestOptions)super.a(transformation);
    }

    public final AppRequestOptions applyOptions(RequestOptions other) {
        return (AppRequestOptions)super.apply(other);
    }

    public final AppRequestOptions dontTransform() {
        return (AppRequestOptions)super.h();
    }

    public final AppRequestOptions dontAnimate() {
        return (AppRequestOptions)super.i();
    }
}
