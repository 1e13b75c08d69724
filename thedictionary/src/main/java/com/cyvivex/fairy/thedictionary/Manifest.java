/*
 * Declares one permission-name string constant in a nested permission class.
 */
package com.cyvivex.fairy.thedictionary;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.cp389qipai.android.permission.JPUSH_MESSAGE";
    }
}
