/*
 * Loads an image from a URL into an ImageView with Picasso, taking its options from the nested
 * Builder of request parameters. A null or blank URL skips Picasso and only shows the placeholder,
 * if one is set. Otherwise a lazily built Picasso instance, kept for the loader's lifetime, fits
 * the image to the view and applies the placeholder and fade options.
 */
package com.brarafen.whatson.image;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.brarafen.whatson.AppState;
import com.brarafen.whatson.logging.Logger;
import com.brarafen.whatson.push.ArgumentChecks;

public class ImageLoader {

    private final Context context;
    private final Logger logger;
    private Picasso picasso;

    public ImageLoader(Context context) {
        this.context = context;
        logger = AppState.INSTANCE.getLogger();
    }

    public void load(Builder params) {
        ArgumentChecks.checkNotNull(params.imageView, "Params.imageView must not be null.");
        if (params.url == null || params.url.trim().isEmpty()) {
            // Zero means no placeholder, so a blank URL with no placeholder leaves the view's
            // current image unchanged.
            if (params.placeholderResId != 0) {
                params.imageView.setImageResource(params.placeholderResId);
            }
            return;
        }

        // One instance is built on the first call and kept, with a listener that logs both the uri
        // and the failure.
        if (picasso == null) {
            Picasso.Builder builder = new Picasso.Builder(context);
            builder.listener((picasso, uri, exception) -> {
                logger.info("Image uri: " + uri);
                logger.logFailure("Image loading error", exception);
            });
            picasso = builder.build();
            picasso.setLoggingEnabled(true);
        }

        RequestCreator creator = picasso.load(params.url);
        // fit resizes the image to the view's measured size, so the request waits until the view
        // has been laid out.
        creator.fit();

        if (params.placeholderResId != 0) {
            creator.placeholder(params.placeholderResId);
        }
        // With fadeIn set the image is center-cropped and Picasso's default fade is kept;
        // otherwise the fade is turned off and no crop is applied.
        if (params.fadeIn) {
            creator.centerCrop();
        } else {
            creator.noFade();
        }
        creator.into(params.imageView);
    }

    public static class Builder {
        ImageView imageView;
        String url;
        boolean fadeIn;
        int placeholderResId;

        private Builder() {
        }

        public static Builder builder() {
            return new Builder();
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder setFadeIn(boolean fadeIn) {
            this.fadeIn = fadeIn;
            return this;
        }

        public Builder setPlaceholderResId(int placeholderResId) {
            this.placeholderResId = placeholderResId;
            return this;
        }
    }
}
