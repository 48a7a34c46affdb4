/*
 * Opens WebActivity for the tapped row, passing that item's title and a page under the bundled
 * assets, with the toolbar hidden and the ad WebView shown.
 */
package com.zenranix.jiakao.android.kemu2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenranix.jiakao.android.kemu2.data.QuestionItem;

import java.util.ArrayList;

final class AssetItemClickListener implements AdapterView.OnItemClickListener {
    private final ArrayList items;
    final MainActivity activity;

    AssetItemClickListener(MainActivity mainActivity, ArrayList questionItems) {
        this.activity = mainActivity;
        this.items = questionItems;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.activity, WebActivity.class);
        intent.putExtra("title_", ((QuestionItem) this.items.get(position)).title);
        intent.putExtra("url_", "file:///android_asset/" + ((QuestionItem) this.items.get(position)).pagePath);
        intent.putExtra("show_tool_bar", false);
        intent.putExtra("show_ad_webview", true);
        this.activity.startActivity(intent);
    }
}
