// Stand-in for AdMob's native templates TemplateView (not served): a plain FrameLayout.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Shows nothing: no native ad ever loads with the ads stand-in.
    public void setNativeAd(NativeAd nativeAd) {
    }
}
