/*
 * Stand-in for the push SDK, which no registry here serves, and no push server behind it: only
 * the members this app calls, written for it.
 */
package com.igexin.sdk.message;

/** A message pushed to this app, with its payload. */
public class GTTransmitMessage {
    private String appid;
    private String taskId;
    private String messageId;
    private String payloadId;
    private String pkgName;
    private String clientId;
    private byte[] payload;

    public GTTransmitMessage(String appid, String taskId, String messageId, byte[] payload) {
        this.appid = appid;
        this.taskId = taskId;
        this.messageId = messageId;
        this.payload = payload;
    }

    public String getAppid() {
        return appid;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getPayloadId() {
        return payloadId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getClientId() {
        return clientId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
