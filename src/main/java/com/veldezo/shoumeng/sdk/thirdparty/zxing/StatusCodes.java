/*
 * Twelve distinct int status codes, from STATUS_SUCCESS at 0x09000 (36864 in decimal) to
 * STATUS_EXPIRED at 0x09011, so each can be told apart by equality.
 */
package com.veldezo.shoumeng.sdk.thirdparty.zxing;

/**
 * Status code constants.
 */
public class StatusCodes {

    public static final int STATUS_SUCCESS = 0x09000;

    public static final int STATUS_PENDING = 0x09001;

    public static final int STATUS_RETRY = 0x09002;

    public static final int STATUS_CANCELLED = 0x09003;

    public static final int STATUS_TIMEOUT = 0x09004;

    public static final int STATUS_DENIED = 0x09005;

    public static final int STATUS_OFFLINE = 0x09006;

    public static final int STATUS_PARTIAL = 0x09007;

    public static final int STATUS_UNKNOWN = 0x09008;

    public static final int STATUS_ABORTED = 0x09009;

    public static final int STATUS_QUEUED = 0x09010;

    public static final int STATUS_EXPIRED = 0x09011;
}
