/*
 * Runs the system ping binary and reduces its text output to an average round-trip time such as
 * "13 ms", or to "timeout" or "fail". The public method retries single-packet pings, and each
 * attempt builds an argument array, runs the process, reads all of its output, and then parses the
 * summary lines.
 */
package com.galvalor.no1vpn1;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PingUtils {
    public final static String RESULT_TIMEOUT = "timeout";
    public final static String RESULT_FAIL = "fail";

    /**
     * Returns the first result that is neither fail nor timeout; otherwise it returns the last
     * attempt's result. A tryCount of 0 or an empty domain gives "fail".
     */
    public static String getPingResult(String domain, int tryCount, int timeout) {
        if (!TextUtils.isEmpty(domain)) {
            String pingResult = RESULT_FAIL;
            for (int index = 0; index < tryCount; ++index) {
                pingResult = getPingResult(domain, timeout);
                if (!(TextUtils.equals(pingResult, RESULT_FAIL) || TextUtils.equals(pingResult, RESULT_TIMEOUT))) {
                    return pingResult;
                }
            }
            return pingResult;
        } else {
            return RESULT_FAIL;
        }
    }

    private static String getPingResult(String domain, int timeout) {
        // A domain starting with "-" is refused so that ping cannot read it as an option.
        if (TextUtils.isEmpty(domain) || domain.startsWith("-")) {
            return RESULT_FAIL;
        }
        String result = RESULT_FAIL;
        final String pingResult = ping(createPingCommandArgs(1, timeout, domain));
        try {
            if (!TextUtils.isEmpty(pingResult)) {
                final int index1 = pingResult.indexOf("min/avg/max/mdev");
                if (index1 != -1) {
                    // The offset skips the 16-character label plus " = ". For example, "rtt
                    // min/avg/max/mdev = 10.1/12.6/15.0/2.1 ms" gives "10.1/12.6/15.0/2.1 ms".
                    String body = pingResult.substring(index1 + 17 + 2);
                    String[] array = body.split("/");
                    // Index 1 is the average, rounded, so 12.6 becomes "13 ms".
                    result = String.valueOf(Math.round(Float.valueOf(array[1]))) + " ms";
                } else {
                    // A "received," count without a timing summary means no reply came back, which
                    // is reported as a timeout.
                    final int index2 = pingResult.indexOf("received,");
                    if (index2 != -1) {
                        result = RESULT_TIMEOUT;
                        return result;
                    }
                }
            }
        } catch (Exception e) {
        }
        // Unparsable output and any parsing exception both leave the result at "fail".
        return result;
    }

    private static String ping(String cmd) {
        return ping(cmd.split(" "));
    }

    private static String ping(String[] cmd) {
        Process process = null;
        try {
            // The array form passes each argument directly, so no shell splitting is involved.
            process = Runtime.getRuntime().exec(cmd);
            InputStream is = process.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(is));

            String line;
            StringBuilder sb = new StringBuilder();
            // Reads stdout to the end, one line at a time, which also waits for the process to
            // finish writing.
            while (((line = br.readLine()) != null)) {
                sb.append(line).append("\n");
            }
            br.close();
            is.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                // The process is destroyed on both the success and the failure path.
                process.destroy();
            }
        }
        // Reached only after an IOException; the caller treats the null result as "fail".
        return null;
    }

    private static String createSimplePingCommand(int count, int timeout, String domain) {
        // Builds the same command as a single string, for the overload that splits it on spaces.
        return "/system/bin/ping -c " + count + " -w " + timeout + " " + domain;
    }

    private static String[] createPingCommandArgs(int count, int timeout, String domain) {
        return new String[]{"/system/bin/ping", "-c", String.valueOf(count), "-w", String.valueOf(timeout), domain};
    }

}
