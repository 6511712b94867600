/*
 * Stand-in for the ad SDK's listener (no ad SDK is served here): the stand-in ads never load, so
 * it is never called.
 */
package com.google.android.gms.ads;

/**
 * Only onAdLoaded exists here; the SDK's AdListener also has onAdFailedToLoad and onAdClosed.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
