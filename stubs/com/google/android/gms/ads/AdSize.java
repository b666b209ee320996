/* Stand-in for Google Mobile Ads' AdSize (not served here): the one size Home asks for. */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
