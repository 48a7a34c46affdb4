/*
 * Runnable that sets prepared text on a TextView; ShowTextContent posts it to its handler so the
 * text is applied on that handler's thread.
 */
package com.zenranix.jiakao.android.kemu2;

import android.widget.TextView;

final class SetTextRunnable implements Runnable {
    final ShowTextContent content;

    private final TextView view;
    private final String text;

    SetTextRunnable(ShowTextContent content, TextView view, String text) {
        this.content = content;
        this.view = view;
        this.text = text;
    }

    @Override
    public final void run() {
        view.setText(text);
    }
}
