// Stand-in for the Google Mobile Ads SDK (no served version has the API the app calls): every ad load fails with no fill.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    /** Answer code of a request that had no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
