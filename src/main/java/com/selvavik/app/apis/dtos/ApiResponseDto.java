package com.selvavik.app.apis.dtos;

/**
 * Envelope shared by every API response: status is "ok" or "error", message the server's text.
 */
@SuppressWarnings("unused")
public class ApiResponseDto {
    /**
     * Gson fills these by field name; they stay null when a key is absent.
     */
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
