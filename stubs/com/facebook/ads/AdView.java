// Stand-in for the Facebook banner: it reaches no ad service and shows "Ad" once loaded.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView {

    /**
     * The placement id and size are ignored here, while the real view uses them to request an ad.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
        setText("Ad");
    }

    public void destroy() {
    }
}
