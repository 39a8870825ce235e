package com.ws.bravovo.data.bean;

import java.util.Map;

/**
 * The map that Alipay's PayTask.payV2 returns, read by its keys "resultStatus" and "result".
 */
public class AlipayResult {

    private String resultStatus;
    private String result;

    public AlipayResult(Map<String, String> resultMap) {
        if (resultMap == null) {
            return;
        }
        resultStatus = resultMap.get("resultStatus");
        result = resultMap.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
