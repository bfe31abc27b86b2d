// Stand-in for com.github.ajalt.reprint:core's AuthenticationResult (not served here): one event
// of a fingerprint authentication, with the fields LockActivity reads.
package com.github.ajalt.reprint.core;

public class AuthenticationResult {
    public enum Status { SUCCESS, NONFATAL_FAILURE, FATAL_FAILURE }

    public final Status status;
    public final AuthenticationFailureReason failureReason;
    public final CharSequence errorMessage;
    public final int errorCode;

    public AuthenticationResult(Status status, AuthenticationFailureReason failureReason,
                                CharSequence errorMessage, int errorCode) {
        this.status = status;
        this.failureReason = failureReason;
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }
}
