/*
 * Lets Glide display SVG images: transcode takes a decoded SVG, renders it to an Android Picture,
 * and wraps that in a PictureDrawable, returned as a SimpleResource so Glide can put it in image
 * views.
 */
package com.dorvotia.topup;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

public class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {
    @Override
    public Resource<PictureDrawable> transcode(@NonNull Resource<SVG> toTranscode, @NonNull Options options) {
        SVG svg = toTranscode.get();
        Picture picture = svg.renderToPicture();
        PictureDrawable toReturn = new PictureDrawable(picture);
        return new SimpleResource<>(toReturn);
    }
}
