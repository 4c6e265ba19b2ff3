/*
 * Handles callbacks from the push SDK service that this class extends. A new client id is saved to
 * preferences and, when the user is logged in, sent to the server. A transmitted payload is
 * acknowledged and, if its app id matches APP_ID, rebroadcast as text under the RECEIVE_GETUI_MSG
 * action. Set-tag and feedback command results become log lines. The client-id path runs through
 * the handler: onReceiveClientId posts what 1, that case stores and uploads the id, and the
 * upload's reply returns to the same handler as what 124.
 */
package com.valtaren.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.valtaren.config.Config;
import com.valtaren.config.MyPreference;
import com.valtaren.config.StaticData;
import com.valtaren.http.HttpSend;
import com.valtaren.http.OkHttpUtils;
import com.valtaren.utils.DebugLog;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;

public class HouseIntentService extends GTIntentService {
    private static final String TAG = "GetuiSdk";

    /**
     * Only payloads whose app id equals this string exactly are rebroadcast; a message with any
     * other app id is logged and acknowledged but otherwise dropped.
     */
    private static final String APP_ID = "YOUR_GETUI_APP_ID";
    private MyPreference pref;
    public HouseIntentService() {
        pref= MyPreference.getInstance(this);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String cid = (String)msg.obj;
                    // The id is saved whether or not the user is logged in; only the upload below
                    // depends on getIsLog().
                    pref.setClientId(cid);
                    if (pref.getIsLog()) {
                        DebugLog.d("重新设置ClientId");
                        String req = HttpSend.setContentId(pref.getUserId(), cid);
                        // The reply is delivered to this same handler with what 124, handled by
                        // the next case.
                        OkHttpUtils.post_Form(Config.SET_CONTENTID, "para", req, handler, 124);
                    }
                    break;
                case 124://设置ContentId的返回结果
                    // The reply must be a JSON object with a numeric "code"; only code 1 produces
                    // a log line, any other value is ignored.
                    JsonObject resJson = (JsonObject) new JsonParser().parse((String) msg.obj);
                    JsonPrimitive codeP = resJson.getAsJsonPrimitive("code");
                    Integer code = new Gson().fromJson(codeP, Integer.class);
                    if(code==1){
                        DebugLog.d("设置成功");
                    }
                    break;

            }
        }
    };

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
        // Hands the id to the handler instead of storing it here, so the preference write and the
        // upload start on the handler's thread.
        Message message = Message.obtain();
        message.what = 1;
        message.obj = clientid;
        handler.sendMessage(message);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        // Every transmitted message is acknowledged with action id 90001 before the payload is
        // checked, so null or foreign payloads are acknowledged too; the outcome is only logged.
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        Log.d(TAG, "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        Log.d(TAG, "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg
                + "\ncid = " + cid);

        if (payload == null) {
            Log.e(TAG, "receiver payload = null");
        } else if (appid.equals(APP_ID)) {
            // Decoded with the platform default charset; the receiver in HomeActivity shows this
            // text as the notification body.
            String data = new String(payload);
            Log.d(TAG, "receiver payload = " + data);
            Log.d(TAG, "receiver getPayloadId = " + msg.getPayloadId());
            // Receivers listen for this action and read the text from the "data" extra.
            Intent intent = new Intent(StaticData.RECEIVE_GETUI_MSG);
            intent.putExtra("data", data);
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d(TAG, "onReceiveCommandResult -> " + cmdMessage);
        int action = cmdMessage.getAction();
        // The casts rely on action 10009 arriving as a SetTagCmdMessage and 10006 as a
        // FeedbackCmdMessage; any other action is only logged above.
        if (action == 10009) {
            setTagResult((SetTagCmdMessage) cmdMessage);
        } else if (action == 10006) {
            feedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    /**
     * Maps the result code to a message and logs it; nothing else reacts to it. The code string
     * goes through Integer.valueOf, so a non-numeric code throws before logging, and an unlisted
     * number keeps the initial unknown-error text. Example: code "20003" logs the duplicate-tag
     * text.
     */
    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        String text = "设置标签失败, 未知异常";
        switch (Integer.valueOf(code)) {
            case 0:
                text = "设置标签成功";
                break;

            case 20001:
                text = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;

            case 20002:
                text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
                break;

            case 20003:
                text = "设置标签失败, 标签重复";
                break;

            case 20004:
                text = "设置标签失败, 服务未初始化成功";
                break;

            case 20005:
                text = "设置标签失败, 未知异常";
                break;

            case 20006:
                text = "设置标签失败, tag 为空";
                break;

            case 20008:
                text = "还未登陆成功";
                break;

            case 20009:
                text = "该应用已经在黑名单中,请联系售后支持!";
                break;

            case 20010:
                text = "已存 tag 超过限制";
                break;

            default:
                break;
        }

        Log.d(TAG, "settag result sn = " + sn + ", code = " + code + ", text = " + text);
    }

    /**
     * Only logs the fields of the feedback result; no state changes.
     */
    private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        Log.d(TAG, "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result
                + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }
}
