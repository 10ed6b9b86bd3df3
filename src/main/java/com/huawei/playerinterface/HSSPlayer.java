/*
 * Translates a PE player error code, and for two codes also its subcode, into an HA error code,
 * writing a diagnostic trace ID for each case. The class holds only this static method and cannot
 * be instantiated.
 */
package com.huawei.playerinterface;

import com.huawei.dmpbase.DmpBase;
import com.huawei.dmpbase.PlayerLog;

public class HSSPlayer {
    private static final String TAG = "HAPlayer_HSSPlayer";

    private HSSPlayer() {

    }

    /**
     * Subcode that, under PE code 260695000, selects HA code 111 instead of 109; both cases write
     * trace 1110.
     */
    private static final int ROOT_DECRYPT_ERROR = 33583906;

    public static int switchPEcode2Hacode(int peErrorcode, int peSubcode) {
        PlayerLog.d(TAG, "switchPEcode2Hacode:peErrorcode = " + peErrorcode);
        int haErrorCode;
        // Any PE code not listed falls to default, giving HA code 1 and trace 1111.
        switch (peErrorcode) {
            case 238868259:
                haErrorCode = 107;
                DmpBase.writeDiagTrace(1108, "|");
                break;

            case 260695000:
                if (peSubcode == ROOT_DECRYPT_ERROR) {
                    haErrorCode = 111;
                } else {
                    haErrorCode = 109;
                }
                DmpBase.writeDiagTrace(1110, "|");
                break;

            case 325182424:
                haErrorCode = 108;
                DmpBase.writeDiagTrace(1109, "|");
                break;

            case 325386966:
                haErrorCode = 103;
                DmpBase.writeDiagTrace(1104, "|");
                break;

            case 325429021:
                haErrorCode = 105;
                DmpBase.writeDiagTrace(1106, "|");
                break;

            case 325445081:
                haErrorCode = 104;
                DmpBase.writeDiagTrace(1105, "|");
                break;

            case 439207759:
                haErrorCode = 106;
                DmpBase.writeDiagTrace(1107, "|");
                break;

            case 440140764:
                // The only PE code that maps to 0, the same value as DmpFactory.HA_OK.
                haErrorCode = 0;
                DmpBase.writeDiagTrace(1000, "|");
                break;

            case 490534208:
                // Subcodes other than the three listed give -1, yet trace 1119 is still written
                // for every subcode.
                switch (peSubcode) {
                    case 490833501:
                        haErrorCode = 113;
                        break;
                    case 490841693:
                        haErrorCode = 114;
                        break;
                    case 490854283:
                        haErrorCode = 115;
                        break;

                    default:
                        haErrorCode = -1;
                        break;
                }

                DmpBase.writeDiagTrace(1119, "|");
                break;

            case 526440014:
                haErrorCode = 101;
                DmpBase.writeDiagTrace(1102, "|");
                break;

            case 526452190:
                haErrorCode = 102;
                DmpBase.writeDiagTrace(1103, "|");
                break;

            case 526501718:
                haErrorCode = 112;
                DmpBase.writeDiagTrace(1118, "|");
                break;

            default:
                haErrorCode = 1;

                DmpBase.writeDiagTrace(1111, "|");
                break;
        }
        // Every branch, including both defaults, assigns haErrorCode and writes exactly one trace
        // before this log and return.
        PlayerLog.d(TAG, "switchPEcode2Hacode:haErrorCode = " + haErrorCode);
        return haErrorCode;
    }
}
