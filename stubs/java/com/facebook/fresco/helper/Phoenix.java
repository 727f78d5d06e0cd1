// Stand-in for hpdx's fresco-helper Phoenix (not served): loads a URL or file path into a SimpleDraweeView through Fresco, resized to the given size.
package com.facebook.fresco.helper;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

public final class Phoenix {

    private Phoenix() {
    }

    public static Builder with(SimpleDraweeView view) {
        return new Builder(view);
    }

    public static final class Builder {
        private final SimpleDraweeView view;
        private int width;
        private int height;

        private Builder(SimpleDraweeView view) {
            this.view = view;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public void load(String url) {
            if (url == null || url.isEmpty()) {
                view.setImageURI((Uri) null);
                return;
            }
            Uri uri = url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
            ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(uri);
            if (width > 0 && height > 0) {
                request.setResizeOptions(new ResizeOptions(width, height));
            }
            view.setController(Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request.build())
                    .setOldController(view.getController())
                    .build());
        }
    }
}
