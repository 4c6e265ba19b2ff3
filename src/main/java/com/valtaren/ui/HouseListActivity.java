/*
 * Requests the park list for the stored user id as soon as the screen is created, and fills the
 * list from the reply. The request runs through OkHttpUtils and the reply returns on handler,
 * which parses the JSON, rebuilds parks and tells the adapter. pref, parser, gson and the dialog
 * methods are inherited from BaseActivity.
 */
package com.valtaren.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.valtaren.adapter.ParkListAdapter;
import com.valtaren.config.Config;
import com.valtaren.entity.ParkEntity;
import com.valtaren.http.HttpMsgType;
import com.valtaren.http.HttpSend;
import com.valtaren.http.OkHttpUtils;
import com.valtaren.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Lists the user's parks with their greenhouses; tapping a greenhouse opens the home tabs, the
 * right-hand title button opens the warning list.
 */
public class HouseListActivity extends BaseActivity {

    private ListView lvItem;
    private RelativeLayout rlAlert;
    /**
     * The adapter holds this same list, so the handler changes it in place rather than replacing
     * it.
     */
    private ArrayList<ParkEntity> parks = new ArrayList<>();
    private ParkListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_list);
        initView();
        // initView must run first: the reply path calls adapter.updateData, and adapter is set
        // only in initView.
        initData();
    }

    @Override
    public void initView() {
        lvItem = (ListView) findViewById(R.id.lv_item);
        adapter = new ParkListAdapter(this, parks);
        lvItem.setAdapter(adapter);
        rlAlert = (RelativeLayout) findViewById(R.id.rl_right);
        rlAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HouseListActivity.this, AlertActivity.class));
            }
        });
    }

    @Override
    public void initData() {
        dialogShow();
        // The user id is concatenated into a string, so 42 becomes "42".
        String req = HttpSend.getHouseList("" + pref.getUserId());
        OkHttpUtils.post_Form(Config.GET_HOUSE_LIST, "para", req, handler, HttpMsgType.HTTP_MEG_HOUSE_LIST);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HttpMsgType.HTTP_MEG_HOUSE_LIST) {
                dialogDismiss();
                JsonObject object = (JsonObject) parser.parse((String) msg.obj);
                JsonPrimitive codeP = object.getAsJsonPrimitive("code");
                Integer code = gson.fromJson(codeP, Integer.class);
                // A code other than 1 only closes the dialog; the list keeps its previous rows and
                // no message is shown.
                if (code == 1) {
                    JsonArray array = object.getAsJsonArray("data");
                    // The list is cleared before refilling, so a repeated reply does not duplicate
                    // parks.
                    parks.clear();
                    for (int i = 0; i < array.size(); i++) {
                        parks.add(gson.fromJson(array.get(i), ParkEntity.class));
                    }
                    adapter.updateData(parks);
                }
            } else if (msg.what == HttpMsgType.HTTP_MEG_ERROR) {
                dialogDismiss();
                // OkHttpUtils sends HTTP_MEG_ERROR when the request itself fails.
                ToastUtils.Toast(HouseListActivity.this, "网络连接失败");
            }
        }
    };
}
