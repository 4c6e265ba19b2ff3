/*
 * Sends one-field form POSTs on a single shared OkHttpClient and turns each outcome into a Message
 * for the caller's Handler.
 */
package com.valtaren.http;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 所有请求都经此以表单POST异步发出，结果交给调用者的Handler
 */
public class OkHttpUtils {
    private static OkHttpClient client = new OkHttpClient();

    /**
     * 回复正文作为msg.obj、msg.what为what送达handler；请求失败时msg.what为HTTP_MEG_ERROR
     */
    public static void post_Form(String url, String key, String value, final Handler handler, final int what) {
        Request request = new Request.Builder().url(url)
                .post(new FormBody.Builder().add(key, value).build()).build();
        // enqueue returns at once; both callbacks run off the calling thread, and the Handler
        // delivers the message on its own looper.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendMessage(Message.obtain(handler, HttpMsgType.HTTP_MEG_ERROR, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP status reaches here, so a non-2xx reply is delivered under what with
                // its body, not as an error.
                String body = response.body().string();
                handler.sendMessage(Message.obtain(handler, what, body));
            }
        });
    }
}
