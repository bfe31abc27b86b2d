// Stand-in for com.github.ajalt.reprint:rxjava2's RxReprint (not served here): with no
// fingerprint hardware, an authentication ends at once with a fatal NO_HARDWARE failure.
package com.github.ajalt.reprint.rxjava2;

import com.github.ajalt.reprint.core.AuthenticationFailureReason;
import com.github.ajalt.reprint.core.AuthenticationResult;

import io.reactivex.Flowable;

public class RxReprint {
    public static Flowable<AuthenticationResult> authenticate() {
        return Flowable.just(new AuthenticationResult(AuthenticationResult.Status.FATAL_FAILURE,
            AuthenticationFailureReason.NO_HARDWARE, "No fingerprint hardware", 0));
    }
}
