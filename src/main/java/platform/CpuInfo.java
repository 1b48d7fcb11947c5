/*
 * Reads one sysfs file whose value is in kHz and converts it, returning 0 quietly on any failure.
 */
package platform;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * The highest clock of the first CPU, in MHz; 0 when the system does not tell it.
 */
public final class CpuInfo {

    private static final String MAX_FREQ = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";

    private CpuInfo() {
    }

    public static int read() {
        try {
            BufferedReader reader = new BufferedReader(new FileReader(MAX_FREQ));
            try {
                // Example: 2400000 gives 2400; a missing file, a null line or a non-number lands
                // in the catch and returns 0.
                return Integer.parseInt(reader.readLine().trim()) / 1000;
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
