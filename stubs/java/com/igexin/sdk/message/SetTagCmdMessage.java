/*
 * Stand-in for the push SDK, which no registry here serves, and no push server behind it: only
 * the members this app calls, written for it.
 */
package com.igexin.sdk.message;

public class SetTagCmdMessage extends GTCmdMessage {
    private String sn;
    private String code;

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
