/*
 * Stand-in for Google Mobile Ads' AdView, which is not served here; an ad service is not rebuilt.
 * There is no ad network, so every load reports a failure to the listener.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Fails with no ad to show, posted so that a listener set right after this call hears of it. */
    public void loadAd(AdRequest adRequest) {
        post(new Runnable() {
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(0);
                }
            }
        });
    }
}
