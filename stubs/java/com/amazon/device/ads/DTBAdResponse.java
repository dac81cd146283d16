// Stand-in for Amazon Publisher Services (APS) SDK: com.amazon.device.ads.DTBAdResponse (a bid; the stand-in never bids, so none is made).
package com.amazon.device.ads;

public class DTBAdResponse {
}
