/*
 * Stand-in for the push SDK, which no registry here serves, and no push server behind it: only
 * the members this app calls, written for it.
 */
package com.igexin.sdk.message;

/** A notification shown by the push service; this app reads nothing from it. */
public class GTNotificationMessage {
}
