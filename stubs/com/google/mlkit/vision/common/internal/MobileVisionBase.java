// Stand-in for ML Kit vision's MobileVisionBase (not served): only its static flag t is read.
package com.google.mlkit.vision.common.internal;

public class MobileVisionBase {
    public static int t;
}
