package com.zenranix.jiakao.android.kemu2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

public abstract class BaseActivity extends Activity {
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler exists before onViewLoad runs, so subclasses can use it there, and
        // doButtonRight needs it too.
        handler = new Handler();
        setContentView(R.layout.base_layout);
        // The subclass layout is attached to the _main_panel container, so inflate returns that
        // container rather than the layout's own root.
        View viewRoot = View.inflate(this, getLayoutId(), (ViewGroup) findViewById(R.id._main_panel));
        findViewById(R.id.title_return).setOnClickListener(new LeftButtonClickListener(this));
        findViewById(R.id.title_share).setOnClickListener(new RightButtonClickListener(this));
        // This runs last, after the title buttons are wired.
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

    // Screenshot share: a white flash over the screen, the capture, the fade, then the share screen.
    void doButtonRight() {
        View view = new View(this);
        view.setBackgroundColor(Color.WHITE);
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING,
                PixelFormat.TRANSLUCENT);
        manager.addView(view, params);
        // The overlay is handed on with the manager that added it, so it can later be removed
        // through that same manager. The one-element array is mutable state shared with the
        // runnable and starts as false.
        handler.post(new ShowAdImageRunnable(this, new boolean[]{false}, view, manager));
    }
}
