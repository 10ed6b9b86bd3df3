package com.huawei.playerinterface.parameter;

/**
 * Flags of the SDK licence, read through DmpBase.getLicenseBool.
 */
public enum LicenseType {
    ROOT_CHECK;

    /**
     * The ordinal is the flag's number, so ROOT_CHECK must stay first.
     */
    public int getValue() {
        return ordinal();
    }
}
