package com.zenranix.jiakao.android.kemu2;

import android.app.Activity;
import android.os.Bundle;

public class About extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        // Both views must exist in the about layout, or findViewById returns null and the listener
        // setup throws.
        findViewById(R.id.about_link).setOnClickListener(new AboutLinkListener(this));
        findViewById(R.id.site).setOnClickListener(new AboutAdClickListener(this));
    }
}
