package com.huawei.dmpbase;

/**
 * A monitor object for the SDK's synchronized blocks.
 */
public class DmpLock {
}
