/*
 * Empty Marker implementation that only holds a reference to the Share screen.
 */
package com.zenranix.jiakao.android.kemu2;

import cn.callalin.config.Marker;

final class ShareCallback implements Marker {
    final Share share;

    ShareCallback(Share share) {
        this.share = share;
    }
}
