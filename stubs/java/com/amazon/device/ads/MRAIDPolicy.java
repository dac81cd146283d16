// Stand-in for Amazon Publisher Services (APS) SDK: com.amazon.device.ads.MRAIDPolicy (MRAID handling policy).
package com.amazon.device.ads;

public enum MRAIDPolicy {
    CUSTOM
}
