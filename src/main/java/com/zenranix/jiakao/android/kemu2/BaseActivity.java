package com.zenranix.jiakao.android.kemu2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class BaseActivity extends Activity {
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        setContentView(R.layout.base_layout);
        View viewRoot = View.inflate(this, getLayoutId(), (ViewGroup) findViewById(R.id._main_panel));
        findViewById(R.id.title_return).setOnClickListener(new LeftButtonClickListener(this));
        findViewById(R.id.title_share).setOnClickListener(new RightButtonClickListener(this));
        onViewLoad(savedInstanceState, viewRoot);
    }

    protected abstract int getLayoutId();

    protected void onViewLoad(Bundle savedInstanceState, View viewRoot) {
    }

    void setTopTitle(String title) {
        ((TextView) findViewById(R.id.title_text)).setText(title);
    }

    void doButtonLeft() {
        finish();
    }

    void doButtonRight() {
    }
}
