// Stand-in for Glide's RequestBuilder (com.bumptech.glide.RequestBuilder): into(view) puts the
// drawable resource into the ImageView at once.
package com.bumptech.glide;

import android.widget.ImageView;

public class RequestBuilder {

    private final int resourceId;

    public RequestBuilder(Integer resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * This stub sets the image at once, while Glide loads it asynchronously and returns a target.
     */
    public void into(ImageView view) {
        view.setImageResource(resourceId);
    }
}
