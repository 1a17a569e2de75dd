// Stand-in for the drama SDK's widget (the SDK is not on Maven Central): a fragment to place.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();

    void destroy();
}
