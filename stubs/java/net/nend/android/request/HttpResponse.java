// Stand-in for nend SDK: net.nend.android.request.HttpResponse (status code and body of one HTTP request).
package net.nend.android.request;

public class HttpResponse {

    public final int statusCode;
    public final byte[] body;

    public HttpResponse(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }
}
