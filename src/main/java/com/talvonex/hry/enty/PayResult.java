/*
 * Wraps the map returned by Alipay's payV2, keeping only its resultStatus and result values.
 */
package com.talvonex.hry.enty;

import java.util.Map;

/**
 * Result map of Alipay's PayTask.payV2; resultStatus "9000" means paid.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // Map.get gives null for a missing key, so either field can be null.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
