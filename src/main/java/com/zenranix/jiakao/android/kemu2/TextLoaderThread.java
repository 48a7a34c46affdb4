/*
 * Background thread for ShowTextContent that runs loadText on the given path and then dismisses
 * the progress dialog. The dismissal sits in finally, so the dialog closes whether the read
 * succeeds or throws; exceptions are only logged.
 */
package com.zenranix.jiakao.android.kemu2;

import android.app.ProgressDialog;
import android.widget.TextView;

final class TextLoaderThread extends Thread {

    final ShowTextContent content;

    private final ProgressDialog dialog;
    private final TextView view;
    private final String path;

    TextLoaderThread(ShowTextContent content, ProgressDialog dialog, TextView view, String path) {
        this.content = content;
        this.dialog = dialog;
        this.view = view;
        this.path = path;
    }

    @Override
    public final void run() {
        try {
            content.loadText(view, path);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dialog.dismiss();
        }
    }

}
