/*
 * Shared base for activities: it gives subclasses one Gson, one JsonParser and the preference
 * object, and in onCreate registers each instance with MyApplication and creates the buffer
 * dialog. The initView, initData and addListener hooks are empty; subclasses override them and
 * call them themselves.
 */
package com.valtaren.ui;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.valtaren.config.MyApplication;
import com.valtaren.config.MyPreference;
import com.valtaren.views.BufferDialog;

//BaseActivity用来设置某些整个项目都要使用的方法或调用的方法
public class BaseActivity extends Activity {
    public Gson gson = new Gson();
    public JsonParser parser = new JsonParser();
    /**
     * Obtained when the activity object is constructed, before onCreate runs.
     */
    public MyPreference pref = MyPreference.getInstance(this);

    private BufferDialog mBufferDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);//添加至Activity统一管理处
        // dialogShow and dialogDismiss use this field, so they work only after super.onCreate has
        // run.
        mBufferDialog = new BufferDialog(this);
    }

    protected void dialogShow() {
        mBufferDialog.show();
    }

    protected void dialogDismiss() {
        mBufferDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void addListener() {
    }

}
