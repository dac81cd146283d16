// Stand-in for Amazon Publisher Services (APS) SDK: com.amazon.device.ads.DTBAdNetwork (the mediation network APS runs under).
package com.amazon.device.ads;

public enum DTBAdNetwork {
    MAX
}
