/*
 * Stand-in for the push SDK, which no registry here serves, and no push server behind it: only
 * the members this app calls, written for it.
 */
package com.igexin.sdk.message;

/** A command result; its action tells which subclass it is. */
public class GTCmdMessage {
    protected int action;

    public int getAction() {
        return action;
    }
}
