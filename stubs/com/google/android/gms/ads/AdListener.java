/* Stand-in for an ad service (Google Mobile Ads): no ad is ever served or shown here. */
package com.google.android.gms.ads;

/** The member names other than onAdFailedToLoad are the ones the app's code overrides. */
public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void P() {
    }

    public void S() {
    }

    public void C() {
    }

    public void K() {
    }
}
