/*
 * Lets Glide requests keep the AppRequestBuilder type across chained calls while their options
 * stay AppRequestOptions. The base-typed overrides (both load variants, apply, transition and
 * clone) forward to typed methods, which call the superclass version and cast the result back.
 * Each typed option setter reads the current mutable options, applies one change, stores the
 * result in requestOptions and returns the same builder, so calls chain in any order.
 */
package com.cynetor.focus.lite.internals;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * The typed setters below keep the options field requestOptions as an AppRequestOptions, so later typed calls
 * can chain on it.
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Routing through loadUri gives callers holding only a RequestBuilder this subclass's typed
     * result; loadUri calls super.load, so nothing loops back here.
     */
    @Override
    public RequestBuilder load(Uri uri) {
        return loadUri(uri);
    }

    @Override
    public RequestBuilder apply(RequestOptions requestOptions) {
        return applyOptions(requestOptions);
    }

    @Override
    public RequestBuilder transition(TransitionOptions transitionOptions) {
        // transform sets a transition, not a bitmap transformation: it forwards to
        // super.transition.
        return transform(transitionOptions);
    }

    @Override
    public RequestBuilder load(Object model) {
        return loadObject(model);
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return cloneRequest();
    }

    /**
     * Package-private, so instances are created inside this package, for example by
     * AppRequestManager.asType.
     */
    AppRequestBuilder(Glide glide, RequestManager requestManager,
                      Class<TranscodeType> transcodeClass,
                      Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public AppRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        // When the mutable options are already AppRequestOptions, the change is applied to them
        // directly and the returned object is stored back in requestOptions.
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions)getMutableOptions()).withDiskCacheStrategy(strategy);
        } else {
            // Otherwise a fresh AppRequestOptions first copies every setting from the plain
            // options through applyOptions and then takes the new strategy, so earlier settings
            // survive; the setters below repeat this two-branch pattern.
            requestOptions = new AppRequestOptions().applyOptions(requestOptions)
                    .withDiskCacheStrategy(strategy);
        }
        return this;
    }

    public AppRequestBuilder<TranscodeType> placeholder(int resourceId) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions)getMutableOptions()).placeholder(resourceId);
        } else {
            requestOptions = new AppRequestOptions().applyOptions(requestOptions)
                    .placeholder(resourceId);
        }
        return this;
    }

    public AppRequestBuilder<TranscodeType> override(int width, int height) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions)getMutableOptions()).resize(width, height);
        } else {
            requestOptions = new AppRequestOptions().applyOptions(requestOptions)
                    .resize(width, height);
        }
        return this;
    }

    public AppRequestBuilder<TranscodeType> signature(Key key) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions)getMutableOptions()).withSignature(key);
        } else {
            requestOptions = new AppRequestOptions().applyOptions(requestOptions)
                    .withSignature(key);
        }
        return this;
    }

    public AppRequestBuilder<TranscodeType> fitCenter() {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions)getMutableOptions()).fitCenter();
        } else {
            requestOptions = new AppRequestOptions().applyOptions(requestOptions)
                    .fitCenter();
        }
        return this;
    }

    public AppRequestBuilder<TranscodeType> applyOptions(RequestOptions requestOptions) {
        // The cast holds because the superclass apply returns this builder, whose runtime class is
        // AppRequestBuilder; the wrappers below rely on the same.
        return (AppRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    public AppRequestBuilder<TranscodeType> transform(TransitionOptions<?, ? super TranscodeType> transcoder) {
        return (AppRequestBuilder<TranscodeType>) super.transition(transcoder);
    }

    public AppRequestBuilder<TranscodeType> loadObject(Object model) {
        return (AppRequestBuilder<TranscodeType>) super.load(model);
    }

    public AppRequestBuilder<TranscodeType> loadUri(Uri uri) {
        return (AppRequestBuilder<TranscodeType>) super.load(uri);
    }

    public AppRequestBuilder<TranscodeType> cloneRequest() {
        // The superclass clone keeps the runtime class, so the copy is also an AppRequestBuilder.
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }
}
