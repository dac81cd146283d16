// Stand-in for Amazon Publisher Services (APS) SDK: com.amazon.device.ads.DTBAdSize (size and slot of a bid request; DTBVideo for video slots).
package com.amazon.device.ads;

public class DTBAdSize {

    private final int width;
    private final int height;
    private final String slotUuid;

    public DTBAdSize(int width, int height, String slotUuid) {
        this.width = width;
        this.height = height;
        this.slotUuid = slotUuid;
    }

    @Override
    public String toString() {
        return width + "x" + height + " " + slotUuid;
    }

    public static class DTBVideo extends DTBAdSize {

        public DTBVideo(int width, int height, String slotUuid) {
            super(width, height, slotUuid);
        }
    }
}
