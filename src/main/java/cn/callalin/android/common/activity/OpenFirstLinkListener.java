/*
 * Click listener on the software recommendation screen that opens the first recommended link
 * through CommonUtils.openUrl.
 */
package cn.callalin.android.common.activity;

import android.view.View;

import cn.callalin.android.common.location.LocationContext;
import cn.callalin.android.common.location.LocationData;
import cn.callalin.android.common.util.CommonUtils;

final class OpenFirstLinkListener implements View.OnClickListener {
    final SoftwareRecommend softwareRecommend;

    OpenFirstLinkListener(SoftwareRecommend softwareRecommend) {
        this.softwareRecommend = softwareRecommend;
    }

    @Override
    public final void onClick(View view) {
        // Fetched on each click so the current links are used; when none are available the click
        // does nothing.
        LocationData links = LocationContext.getRecommendLinks();
        if (links != null) {
            CommonUtils.openUrl(softwareRecommend, links.firstLink);
        }
    }
}
