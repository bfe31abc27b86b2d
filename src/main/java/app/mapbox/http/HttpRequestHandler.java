/*
 * Contract for starting one HTTP request, whose outcome goes to a response callback, and for
 * cancelling it.
 */
package app.mapbox.http;

public interface HttpRequestHandler
{
    void execute(HttpResponseCallback cb, long nativePtr, String url, String etag, String lastModified, boolean offline);

    void cancel();
}
