// Stand-in for iFlytek MSC (not served): one piece of recognized text, as plain text (the result_type the app asks for).
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
