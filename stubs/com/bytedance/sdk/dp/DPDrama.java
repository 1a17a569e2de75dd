// Stand-in for the drama SDK's DPDrama (the SDK is not on Maven Central): one short drama.
package com.bytedance.sdk.dp;

import java.io.Serializable;

public class DPDrama implements Serializable {
    public long id;
    public String title;
    /** Number of episodes. */
    public int total;
    /** The episode to play, from 1. */
    public int index = 1;
}
