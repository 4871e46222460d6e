/*
 * The constructor splits the raw string on ';' and hands each part to getValue by the key it
 * starts with, which strips the "key={...}" wrapping. When CheckUtils.isEmpty accepts the input,
 * all three fields stay null.
 */
package com.talbeno.caidi.util;

/**
 * 支付宝支付结果: parses the string that PayTask.pay returns,
 * "resultStatus={9000};memo={...};result={...}" ("9000" = paid).
 */
public class PayResult {

    private String resultStatus;

    private String result;

    private String memo;

    public PayResult(String rawResult) {
        if (CheckUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            }
            // The '=' is part of the test so that a "resultStatus" part is not also read as
            // result.
            if (resultParam.startsWith("result=")) {
                result = getValue(resultParam, "result");
            }
            if (resultParam.startsWith("memo")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        int end = content.lastIndexOf("}");
        if (!content.startsWith(prefix) || end < prefix.length()) {
            // Without the brace form, the value is everything after the first '=', e.g. "memo=abc"
            // gives "abc".
            return content.substring(content.indexOf('=') + 1);
        }
        // Example: for "resultStatus={9000}" the prefix is 14 characters and the last '}' ends the
        // value, giving "9000". Inner braces are kept because lastIndexOf is used.
        return content.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResultInfo() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
