package com.huawei.sqm;

/**
 * Settings that SQMManager.setParamThroughSQM hands to the SQM engine.
 */
public enum SQMSetParam {
    SQM_SUBSCIBER_SWITCH,
    SQM_USER_NAME,
    SQM_USER_PASSWORD,
    SQM_HTTPS_CERT_FULLPATH,
    SQM_SET_CPUUSAGR,
    SQM_SET_RAMUSAGE
}
