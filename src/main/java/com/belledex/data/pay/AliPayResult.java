package com.belledex.data.pay;

import java.util.Map;

/**
 * The map PayTask.payV2 answers with: resultStatus ("9000" = paid), result (the signed result
 * text to verify) and memo. A null map leaves all three null.
 */
public class AliPayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A map lacking a key also leaves that field null, so compare as "9000".equals(resultStatus),
     * not the other way round.
     */
    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
