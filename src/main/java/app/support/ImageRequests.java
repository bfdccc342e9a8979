package app.support;

import com.bumptech.glide.RequestBuilder;

/**
 * Shared steps for the list rows' play-button images, the readable twin of c.a.a.a.a_2. The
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
