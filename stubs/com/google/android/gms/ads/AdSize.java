// Stand-in for Google Mobile Ads (not served): a banner's size; the stand-in fills no banner.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
