package com.huawei.hms.stats;

/**
 * Defines resource constant.
 *
 */
public final class R {
    private R() {
    }

    /**
     * Describes the constants of the strings.
     */
    public static final class string {
        /**
         * Application name constant.
         */
        public static final int app_name = 0x7f12007d;

        private string() {
        }
    }
}
