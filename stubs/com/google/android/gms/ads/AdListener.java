// Stand-in for the ad service's AdListener, which is not built here: the stand-in ad never calls it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
