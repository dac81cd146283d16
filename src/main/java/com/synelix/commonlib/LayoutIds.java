/*
 * Exposes layout resource ids; SdkIaa uses dialogLayoutId as the content of its dialog.
 */
package com.synelix.commonlib;

public final class LayoutIds {

    public static final int altLayoutId = R.layout.alt_layout_id;
    public static final int dialogLayoutId = R.layout.dialog_layout_id;
}
