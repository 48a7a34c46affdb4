/*
 * Screen that shows text or a web page chosen by intent extras: a title, inline text or an asset
 * path, and a show type where 0 means plain text and any other value a zoomable WebView. With
 * __show_loading__ set, loading waits until onResume and reads the asset on a background thread
 * behind a progress dialog; otherwise content loads in onViewLoad. Text read off the main thread
 * reaches the TextView through a handler-posted SetTextRunnable.
 */
package com.zenranix.jiakao.android.kemu2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.callalin.android.common.util.CommonUtils;

import com.zenranix.jiakao.android.kemu2.util.ContentLoader;

public class ShowTextContent extends BaseActivity {

    /**
     * Created during construction, so it is bound to the main thread and posted runnables touch
     * views there.
     */
    private Handler handler = new Handler();

    /**
     * Pending-load flag read in onResume; it is cleared only on the background text-path branch,
     * so on the other branches each onResume loads the content again.
     */
    private volatile boolean loading;

    /**
     * Reads the asset text on the calling thread, which may be the loader thread, and posts the
     * result back through handler.
     */
    final void loadText(TextView contentArea, String contentPath) {
        final String text = ContentLoader.readAssetText(contentPath);
        handler.post(new SetTextRunnable(this, contentArea, text));
    }

    private void loadContent() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("__title__");
        // Falls back to a fixed title when the extra is blank.
        setTopTitle(CommonUtils.isBlank(title) ? "驾考宝典" : title);

        String textContent = intent.getStringExtra("__text_content__");
        String textPath = intent.getStringExtra("__text_path__");
        // The int extra is turned into a string, so a missing extra gives "0" and text mode.
        String showType = "" + intent.getIntExtra("__show_type__", 0);

        if ("0".equals(showType)) {
            TextView contentArea = (TextView) findViewById(R.id.content_area);
            if (CommonUtils.isNotBlank(textContent)) {
                contentArea.setText(textContent);
            } else if (CommonUtils.isNotBlank(textPath)) {
                // On the deferred path the flag is cleared first, then a progress dialog shows
                // while TextLoaderThread reads the file; on the direct path the file is read right
                // here.
                if (loading) {
                    loading = false;
                    ProgressDialog dialog = new ProgressDialog(this);
                    dialog.setMessage("正在加载内容，请稍侯...");
                    dialog.show();
                    Thread loadThread = new TextLoaderThread(this, dialog, contentArea, textPath);
                    loadThread.start();
                } else {
                    loadText(contentArea, textPath);
                }
            }

        } else {
            findViewById(R.id.content_scroll).setVisibility(View.GONE);
            WebView contentAreaWeb = (WebView) findViewById(R.id.content_area_web);
            contentAreaWeb.setVisibility(View.VISIBLE);
            contentAreaWeb.setVerticalScrollbarOverlay(true);
            contentAreaWeb.setBackgroundColor(Color.TRANSPARENT);
            WebSettings webSettings = contentAreaWeb.getSettings();
            webSettings.setSupportZoom(true);
            // Web mode loads __text_path__ as a URL; the inline text extra is not used here.
            contentAreaWeb.loadUrl(textPath);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (loading) {
            loadContent();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.show_text_content;
    }

    @Override
    protected void onViewLoad(Bundle savedInstanceState, View viewRoot) {
        super.onViewLoad(savedInstanceState, viewRoot);
        // With __show_loading__ true nothing loads here, and the onResume that follows starts the
        // load.
        loading = getIntent().getBooleanExtra("__show_loading__", false);
        if (!loading) {
            loadContent();
        }
    }
}
