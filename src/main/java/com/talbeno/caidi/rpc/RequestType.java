package com.talbeno.caidi.rpc;

/**
 * Chooses which endpoint path the application returns for a call.
 */
public enum RequestType {
    ALI_URL,
    IMAGE_URL,
    JSON_RPC,
    TEST,
    SECONDTEST,
    XUBUQITEST,
    PICTURE,
    HTTP,
    LOGIN,
    GETPICTURE,
    TOPPICTURE,
    HELP,
    APK;
}
