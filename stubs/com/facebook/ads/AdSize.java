// Stand-in for the Facebook banner sizes: the one size the app uses.
package com.facebook.ads;

public enum AdSize {
    /**
     * Only one constant exists here, unlike the library's several banner sizes.
     */
    BANNER_HEIGHT_50
}
