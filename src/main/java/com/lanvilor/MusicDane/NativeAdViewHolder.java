/*
 * Wraps one RecyclerView row whose root view is a NativeAdView. The constructor registers the
 * headline, body, advertiser, rating, media and icon child views once, so the adapter can later
 * fill them from a loaded ad without looking the views up again.
 */
package com.lanvilor.MusicDane;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Row holding a native ad: view is the NativeAdView root of R.layout.native_ad_layout, with its
 * asset views registered so that the adapter can fill them.
 */
public class NativeAdViewHolder extends RecyclerView.ViewHolder {

    private final NativeAdView adView;

    public NativeAdViewHolder(View view) {
        super(view);
        // This cast throws ClassCastException when the inflated root is not a NativeAdView, so the
        // layout's root element must stay that type.
        adView = (NativeAdView) view;
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body_text));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        adView.setStarRatingView(adView.findViewById(R.id.star_rating));
        adView.setMediaView((MediaView) adView.findViewById(R.id.media_view));
        adView.setIconView(adView.findViewById(R.id.adv_icon));
    }

    public NativeAdView getAdView() {
        return adView;
    }
}
