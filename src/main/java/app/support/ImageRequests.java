/*
 * Pass-through hooks for Glide image requests. prepare hands back the same builder, and configure
 * changes nothing, so callers can use either without changing the result.
 */
package app.support;

import com.bumptech.glide.RequestBuilder;

/**
 * Shared steps for the list rows' images (play buttons, radio checks and wake-up mode icons). The
 * builder keeps loading the drawable it was given.
 */
public class ImageRequests {
    public static RequestBuilder prepare(RequestBuilder request) {
        return request;
    }

    // No shared options are applied, so the image shows as loaded.
    public static void configure(RequestBuilder request) {
    }
}
