// Stand-in for the ad SDK's media content of a native ad (the plain stand-in ads carry none).
package com.google.android.gms.ads;

public interface MediaContent {
}
