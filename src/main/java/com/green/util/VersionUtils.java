/*
 * Compares the server's version name ("1.1.482") with the installed version code (11482, the
 * name's digits): -1 when the server's is newer, 0 when equal, 1 when older.
 */
package com.green.util;

public class VersionUtils {

    public static int compareVersions(String serverVersion, int installedCode) {
        long server = Long.parseLong(serverVersion.replaceAll("[^0-9]", ""));
        return Long.compare(installedCode, server);
    }
}
