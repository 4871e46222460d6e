package com.talbeno.caidi.rpc;

/**
 * HttpRpc only ever sets RESPONSE_DONE or RESPONSE_ERROR_SERVER.
 */
public enum ResultCode {
    RESPONSE_DONE,
    RESPONSE_ERROR_TIMEOUT,// 超时
    RESPONSE_ERROR_SERVER,// 服务异常
    RESPONSE_ERROR_INVALID_ACTION, // 无效的请求
    RESPONSE_ERROR_ACCOUNT_EXCEPTION, // 用户信息异常
    RESPONSE_ERROR_APP_EXCEPTION, // 应用错误
    RESPONSE_ERROR_QUOTA; // 超过限制
}
