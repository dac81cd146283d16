/*
 * Exposes string resource ids of commonlib (preference file and keys, JSON keys); CommonLibUtils
 * and SdkIaa read their keys through these. The install time is kept in the file and under the key
 * that IaaHandler reads it from.
 */
package com.synelix.commonlib;

/**
 * Each field is a string resource id, not the text itself, so callers resolve it with getString to
 * get the actual file name or key.
 */
public final class ResourceIds {

    /**
     * The field is named pref_name but points at the resource prefs_name; callers use the field
     * name.
     */
    public static final int pref_name = R.string.prefs_name;
    public static final int pref_key_registered = R.string.pref_key_registered;
    public static final int pref_key_retry_count = R.string.pref_key_retry_count;
    public static final int pref_key_need_referrer = R.string.pref_key_need_referrer;
    public static final int pref_key_utm_string = R.string.pref_key_utm_string;
    /**
     * This field points at key_installed_time rather than a pref_key_ resource, so the install
     * time is saved under the same key IaaHandler reads it from. Moving it to a new resource would
     * leave IaaHandler reading a key nobody writes.
     */
    public static final int pref_key_install_time = R.string.key_installed_time;
    /**
     * The eleven json ids and the eleven pref ids below pair up by suffix, for example
     * jsonTextColor with prefTextColor. A key added to one list has no partner in the other unless
     * it is added there too.
     */
    public static final int jsonImageUrl = R.string.jsonImageUrl;
    public static final int jsonText = R.string.jsonText;
    public static final int jsonTextColor = R.string.jsonTextColor;
    public static final int jsonBackgroundColor = R.string.jsonBackgroundColor;
    public static final int jsonCloseColor = R.string.jsonCloseColor;
    public static final int jsonFooterColor = R.string.jsonFooterColor;
    public static final int jsonLinkUrl = R.string.jsonLinkUrl;
    public static final int jsonIaaName = R.string.jsonIaaName;
    public static final int jsonAppFrom = R.string.jsonAppFrom;
    public static final int jsonAppTo = R.string.jsonAppTo;
    public static final int jsonVariantName = R.string.jsonVariantName;
    public static final int prefImageUrl = R.string.prefImageUrl;
    public static final int prefText = R.string.prefText;
    public static final int prefBackgroundColor = R.string.prefBackgroundColor;
    public static final int prefTextColor = R.string.prefTextColor;
    public static final int prefCloseColor = R.string.prefCloseColor;
    public static final int prefFooterColor = R.string.prefFooterColor;
    public static final int prefLinkUrl = R.string.prefLinkUrl;
    public static final int prefIaaName = R.string.prefIaaName;
    public static final int prefAppFrom = R.string.prefAppFrom;
    public static final int prefAppTo = R.string.prefAppTo;
    public static final int prefVariantName = R.string.prefVariantName;
}
