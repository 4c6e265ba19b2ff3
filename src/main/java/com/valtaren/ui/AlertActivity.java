/*
 * Lists the user's warnings from the server and lets the user clear them. initData and clear each
 * show the buffer dialog and post a form with the user id. Replies come back to the handler by
 * HttpMsgType code; it dismisses the dialog, reads "code" and, on 1, either appends the returned
 * items or empties the list, then refreshes the adapter. The adapter and the handler share the
 * warnings list.
 */
package com.valtaren.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.valtaren.R;
import com.valtaren.adapter.WarningListAdapter;
import com.valtaren.config.Config;
import com.valtaren.entity.WarningEntity;
import com.valtaren.http.HttpMsgType;
import com.valtaren.http.HttpSend;
import com.valtaren.http.OkHttpUtils;
import com.valtaren.utils.ToastUtils;

import java.util.ArrayList;

public class AlertActivity extends BaseActivity {

    private RelativeLayout rlBack, rlClear;
    private ListView lvItem;
    /**
     * Shared with the adapter, which receives this same list at construction and again through
     * updateData after every change.
     */
    private ArrayList<WarningEntity> warnings = new ArrayList<>();
    private WarningListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_list);
        initView();
        initData();
    }

    @Override
    public void initView() {
        lvItem = (ListView) findViewById(R.id.lv_item);
        // The adapter exists before initData sends the first request, so the reply can always
        // update it.
        adapter = new WarningListAdapter(this, warnings);
        lvItem.setAdapter(adapter);
        rlBack = (RelativeLayout) findViewById(R.id.rl_left);
        rlClear = (RelativeLayout) findViewById(R.id.rl_right);

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rlClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Every handled reply, including HTTP_MEG_ERROR, dismisses this dialog again.
        dialogShow();
        String req = HttpSend.getWarningList(pref.getUserId());
        OkHttpUtils.post_Form(Config.GET_WARNING_LIST, "para", req, handler, HttpMsgType.HTTP_MEG_GET_WARNING_LIST);
    }

    public void clear() {
        dialogShow();
        String req = HttpSend.clearWarningList(pref.getUserId());
        // The list is emptied only after the server answers with code 1, not when the request is
        // sent.
        OkHttpUtils.post_Form(Config.CLEAR_WARNING_LIST, "para", req, handler, HttpMsgType.HTTP_MEG_CLEAR_WARNING_LIST);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HttpMsgType.HTTP_MEG_GET_WARNING_LIST) {
                dialogDismiss();
                String res = (String) msg.obj;
                // The body must be a JSON object with a numeric "code" field.
                JsonObject object = (JsonObject) parser.parse(res);
                JsonPrimitive codeP = object.getAsJsonPrimitive("code");
                Integer code = gson.fromJson(codeP, Integer.class);
                if (code == 1) {
                    JsonArray array = object.getAsJsonArray("data");
                    // Items are appended to the existing list rather than replacing it; a null or
                    // empty array leaves the list and the adapter as they were.
                    if (array != null && array.size() > 0) {
                        for (int i = 0; i < array.size(); i++) {
                            WarningEntity warning = gson.fromJson(array.get(i), WarningEntity.class);
                            warnings.add(warning);
                        }
                        adapter.updateData(warnings);
                    }
                }
            } else if (msg.what == HttpMsgType.HTTP_MEG_CLEAR_WARNING_LIST) {
                dialogDismiss();
                String res = (String) msg.obj;
                JsonObject object = (JsonObject) parser.parse(res);
                JsonPrimitive codeP = object.getAsJsonPrimitive("code");
                Integer code = gson.fromJson(codeP, Integer.class);
                if (code == 1) {
                    warnings.clear();
                    adapter.updateData(warnings);
                } else {
                    ToastUtils.Toast(AlertActivity.this, "操作失败");
                }
            } else if (msg.what == HttpMsgType.HTTP_MEG_ERROR) {
                dialogDismiss();
                ToastUtils.Toast(AlertActivity.this, "网络连接失败");
            }
        }
    };


}
