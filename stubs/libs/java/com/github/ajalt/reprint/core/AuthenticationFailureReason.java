// Stand-in for com.github.ajalt.reprint:core's AuthenticationFailureReason (not served here).
package com.github.ajalt.reprint.core;

public enum AuthenticationFailureReason {
    NO_HARDWARE
}
