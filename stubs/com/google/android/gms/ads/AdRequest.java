// Stand-in for the Google ad request: it carries no options.
package com.google.android.gms.ads;

public class AdRequest {

    /**
     * Only build() exists, unlike the library Builder's options.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
