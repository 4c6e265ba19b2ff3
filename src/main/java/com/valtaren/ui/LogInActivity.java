/*
 * Reads the account and password, checks each, then posts them with the stored push client id
 * through OkHttpUtils. The reply comes back on handler. Code 1 saves the logged-in flag, user id
 * and password in preferences and replaces this screen with HouseListActivity; other codes show
 * the server's msg text. pref, parser, gson and the dialog methods come from BaseActivity.
 */
package com.valtaren.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.valtaren.R;
import com.valtaren.config.Config;
import com.valtaren.http.HttpMsgType;
import com.valtaren.http.HttpSend;
import com.valtaren.http.OkHttpUtils;
import com.valtaren.utils.PublicUtils;
import com.valtaren.utils.ToastUtils;

/**
 * Sign-in screen: sends account, password and the push client id, and on success stores the user
 * and opens the house list.
 */
public class LogInActivity extends BaseActivity {

    private EditText etAccount, etPassword;
    private Button btnLogin;
    /**
     * Kept in a field because the handler runs later and must store the password that was sent,
     * not what the EditText holds by then.
     */
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        addListener();
    }

    @Override
    public void initView() {
        etAccount = (EditText) findViewById(R.id.et_account);
        etPassword = (EditText) findViewById(R.id.et_password);
        btnLogin = (Button) findViewById(R.id.btn_login);
    }

    @Override
    public void addListener() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    public void login() {
        String account = etAccount.getText().toString();
        password = etPassword.getText().toString();
        // The account is checked before the password, so with both empty only the account prompt
        // shows; no request is sent on either failure.
        if (!PublicUtils.isString(account)) {
            ToastUtils.Toast(this, "请输入账号");
            return;
        }
        if (!PublicUtils.isString(password)) {
            ToastUtils.Toast(this, "请输入密码");
            return;
        }
        // The dialog shown here is dismissed in both the reply branch and the error branch of
        // handler.
        dialogShow();
        String req = HttpSend.login(account, password, pref.getClientId());
        OkHttpUtils.post_Form(Config.LOG_IN, "para", req, handler, HttpMsgType.HTTP_MEG_LOG);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HttpMsgType.HTTP_MEG_LOG) {
                dialogDismiss();
                JsonObject object = (JsonObject) parser.parse((String) msg.obj);
                JsonPrimitive codeP = object.getAsJsonPrimitive("code");
                Integer code = gson.fromJson(codeP, Integer.class);
                if (code == 1) {
                    JsonObject data = object.getAsJsonObject("data");
                    pref.setIsLog(true);
                    // user_id is read as an int; HouseListActivity later sends it back as a
                    // string.
                    pref.setUserId(data.get("user_id").getAsInt());
                    pref.setUserPwd(password);
                    startActivity(new Intent(LogInActivity.this, HouseListActivity.class));
                    // finish removes the login screen, so Back from the house list does not return
                    // here.
                    finish();
                } else {
                    ToastUtils.Toast(LogInActivity.this, object.get("msg").getAsString());
                }
            } else if (msg.what == HttpMsgType.HTTP_MEG_ERROR) {
                dialogDismiss();
                ToastUtils.Toast(LogInActivity.this, "网络连接失败");
            }
        }
    };
}
