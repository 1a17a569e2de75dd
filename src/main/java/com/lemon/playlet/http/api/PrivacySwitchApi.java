/*
 * Parameterless request to api/privacy/switch whose reply Bean holds one flag, false when the
 * reply omits it.
 */
package com.lemon.playlet.http.api;

import com.hjq.http.config.IRequestApi;

/** 隐私政策开关 */
public final class PrivacySwitchApi implements IRequestApi {
    @Override
    public String getApi() {
        return "api/privacy/switch";
    }

    public static class Bean {
        private boolean privacySwitch;

        public boolean isPrivacySwitch() {
            return privacySwitch;
        }
    }
}
