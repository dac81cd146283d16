/*
 * Exposes the imageResId array resource id as a constant that other code reads through this class.
 */
package com.synelix.commonlib;

public final class ArrayIds {

    public static final int imageResId = R.array.imageResId;
}
