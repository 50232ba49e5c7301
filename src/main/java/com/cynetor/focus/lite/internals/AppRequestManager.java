/*
 * Makes Glide hand out AppRequestBuilder instances and keep AppRequestOptions as its default
 * options. as(Class) is routed to asType, which builds the typed builder, and setRequestOptions
 * converts plain options before they reach the superclass.
 */
package com.cynetor.focus.lite.internals;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class AppRequestManager extends RequestManager {

    @Override
    public RequestBuilder as(Class resourceType) {
        return asType(resourceType);
    }

    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
                             Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Passes the base fields glide and context to the builder.
     */
    public <ResourceType> AppRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public AppRequestBuilder<Bitmap> asBitmap() {
        // The cast relies on super.asBitmap creating its builder through as, which this class
        // routes to asType.
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    protected void setRequestOptions(RequestOptions options) {
        if (options instanceof AppRequestOptions) {
            super.setRequestOptions(options);
        } else {
            // Plain options are copied into a new AppRequestOptions, so both branches hand the
            // superclass the app type.
            super.setRequestOptions(new AppRequestOptions().applyOptions(options));
        }
    }
}
