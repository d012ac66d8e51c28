// Stand-in for Google Mobile Ads, which no registry here serves: only what this app calls.
package com.google.android.gms.ads;

/** A request for one banner. The stand-in serves the same blank banner to every device. */
public final class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static final class Builder {
        /**
         * The device id is ignored here, unlike the real builder, which records it as a test
         * device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
