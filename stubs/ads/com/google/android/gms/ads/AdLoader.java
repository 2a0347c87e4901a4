// Stand-in for the ad SDK's native ad loader: delivers as many plain native ads as asked, after a latency.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;
    private boolean loading;

    private AdLoader(NativeAd.OnNativeAdLoadedListener nativeListener, AdListener adListener) {
        this.nativeListener = nativeListener;
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loadAds(request, 1);
    }

    // One callback per ad; isLoading() turns false just before the last one is delivered.
    public void loadAds(AdRequest request, int count) {
        loading = true;
        // Always succeeds after one second with exactly count ads and never calls
        // onAdFailedToLoad, whereas the ad SDK gives at most count ads and can fail.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            for (int i = 1; i <= count; i++) {
                loading = i < count;
                if (nativeListener != null) {
                    nativeListener.onNativeAdLoaded(new NativeAd("Ad " + i,
                            "A plain stand-in native ad.", "Stand-in advertiser"));
                }
            }
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        }, 1000);
    }

    public boolean isLoading() {
        return loading;
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        /**
         * The context and ad unit id are ignored.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(nativeListener, adListener);
        }
    }
}
