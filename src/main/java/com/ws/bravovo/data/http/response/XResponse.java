package com.ws.bravovo.data.http.response;

/**
 * The backend's answer envelope: a code, a message and the data. Code 200 is success.
 */
public class XResponse<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
