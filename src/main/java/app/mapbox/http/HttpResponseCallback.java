/*
 * Receives an HTTP request's outcome: either a typed failure with a message, or a status code with
 * caching and rate-limit headers and the body bytes.
 */
package app.mapbox.http;

public interface HttpResponseCallback
{
    void handleFailure(int type, String message);

    void onResponse(int code, String etag, String modified, String cacheControl, String retryAfter, String xRateLimitReset, String message, byte[] body);
}
