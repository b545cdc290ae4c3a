package com.brirovio.sina.dr.retrofit2;

/**
 * A failed request as the subscribers see it: the cause, a numeric code (HTTP status or one of
 * ExceptionHelper's codes) and the message shown to the user.
 */
public class ApiException extends Exception {
    private final int code;
    private String displayMessage;

    public ApiException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    @Override
    public String getMessage() {
        return displayMessage != null ? displayMessage : super.getMessage();
    }

    /**
     * True when the session was rejected (HTTP 401): the user was signed out elsewhere.
     */
    public boolean isKinkedOut() {
        return code == 401;
    }
}
