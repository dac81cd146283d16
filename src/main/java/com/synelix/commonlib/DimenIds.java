/*
 * Exposes dialog dimension resource ids; SdkIaa reads dialogHeightRes to set its dialog height.
 */
package com.synelix.commonlib;

public final class DimenIds {

    public static final int dialogHeightRes = R.dimen.dialogHeightRes;
    public static final int dialogMarginRes = R.dimen.dialogMarginRes;
}
