// Stand-in for the ad SDK's banner view: a plain view that shows the word "Ad" once loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private AdSize adSize = AdSize.BANNER;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    // Answers after a simulated network latency, on the main thread.
    public void loadAd(AdRequest request) {
        // Never fails and needs no ad unit id, unlike the ad SDK's banner view.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            setMinHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
            setText("Ad");
        }, 1000);
    }
}
