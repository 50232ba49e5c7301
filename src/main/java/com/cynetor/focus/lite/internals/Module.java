/*
 * Declares an AppGlideModule subclass that overrides nothing, so every base setting keeps its
 * default.
 */
package com.cynetor.focus.lite.internals;

import com.bumptech.glide.module.AppGlideModule;

public final class Module extends AppGlideModule {}
