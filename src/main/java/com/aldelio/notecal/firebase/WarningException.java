package com.aldelio.notecal.firebase;

/**
 * A problem worth reporting to crash reporting as a non-fatal warning; it is never thrown to the
 * user.
 */
public class WarningException extends RuntimeException {
    public WarningException(String message) {
        super(message);
    }

    public WarningException(String message, Throwable cause) {
        super(message, cause);
    }
}
