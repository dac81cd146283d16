package app.belmefen

import android.app.Activity
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * One MAX MREC (300x250) view: a BannerAdController of the MREC format.
 */
class MrecAdController(
    activity: Activity?,
    adUnitId: String,
    listener: MaxAdViewAdListener?,
    amazonSlotId: String?
) : BannerAdController(activity, adUnitId, listener, amazonSlotId, MaxAdFormat.MREC) {
    /**
     * The form Java calls as (..., null, 8, null): bit 8 of the mask leaves amazonSlotId at its
     * default, null.
     */
    constructor(
        activity: Activity?,
        adUnitId: String,
        listener: MaxAdViewAdListener?,
        amazonSlotId: String?,
        mask: Int,
        marker: DefaultConstructorMarker?
    ) : this(activity, adUnitId, listener, if (mask and 8 != 0) null else amazonSlotId)
}
