/*
 * Marks the app's Glide module and returns false, so Glide does not look for modules declared in
 * the manifest.
 */
package com.ixvitia.business.image;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
