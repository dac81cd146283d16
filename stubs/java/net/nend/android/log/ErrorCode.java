// Stand-in for nend SDK: net.nend.android.log.ErrorCode (error codes for NendLogger).
package net.nend.android.log;

public enum ErrorCode {
    ERR_HTTP_REQUEST
}
