/*
 * Exposes view ids of dialog_layout_id; SdkIaa looks its dialog's views up by these.
 */
package com.synelix.commonlib;

public final class ViewIds {

    public static final int container = R.id.container;
    public static final int textView = R.id.textView;
    public static final int closeView = R.id.closeView;
    public static final int footerView = R.id.footerView;
    public static final int imageView = R.id.imageView;
}
