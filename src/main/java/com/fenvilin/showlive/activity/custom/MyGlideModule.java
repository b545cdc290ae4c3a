/*
 * Annotated AppGlideModule so Glide generates the GlideApp API used by the app.
 */
package com.fenvilin.showlive.activity.custom;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MyGlideModule extends AppGlideModule {
}
