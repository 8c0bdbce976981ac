/*
 * Holds the custom push-message permission name as a string constant.
 */
package com.lorlarix.ftzs.shoumeng;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.lorlarix.ftzs.shoumeng.permission.JPUSH_MESSAGE";
    }
}
