// Stand-in for the Google Mobile Ads banner: an empty view that serves no ad. Loading is the
// stand-in InterstitialAd's: a failure (no fill) reported to the listener on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private final InterstitialAd loader;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loader = new InterstitialAd(context);
    }

    public void setAdListener(AdListener listener) {
        loader.setAdListener(listener);
    }

    public void loadAd(AdRequest request) {
        loader.loadAd(request);
    }
}
