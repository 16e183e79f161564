// Stand-in for Google Mobile Ads, which no registry here serves: only the members that this library
// calls. A load answers on the main looper; an ad unit id of the form ca-app-pub-digits/digits fills,
// any other fails with ERROR_CODE_INVALID_REQUEST. Each request is logged under the tag "Ads".
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private final List<String> m_testDevices;
    private final Map<String, Bundle> m_extras;

    private AdRequest(Builder builder) {
        m_testDevices = new ArrayList<>(builder.m_testDevices);
        m_extras = new HashMap<>(builder.m_extras);
    }

    @Override
    public String toString() {
        return "testDevices=" + m_testDevices + " extras=" + m_extras;
    }

    public static class Builder {
        private final List<String> m_testDevices = new ArrayList<>();
        private final Map<String, Bundle> m_extras = new HashMap<>();

        public Builder addTestDevice(String deviceId) {
            m_testDevices.add(deviceId);
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            m_extras.put(adapterClass.getSimpleName(), networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
