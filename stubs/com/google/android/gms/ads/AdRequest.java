// Stand-in for Google Mobile Ads (not served): an ad request; the stand-in never fills one.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
