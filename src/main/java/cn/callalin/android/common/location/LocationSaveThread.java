/*
 * Background thread that looks up the current city once and writes its name, code and province
 * into the located_data.db preferences that LocationContext.getLocatedCity reads.
 * LocationContext.init starts it, and LocationUpdateThread starts a new one after each non-null
 * fix.
 */
package cn.callalin.android.common.location;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.common.util.CityInfo;
import cn.callalin.android.common.util.CommonUtils;

final class LocationSaveThread extends Thread {

    private final Application application;

    LocationSaveThread(Application application) {
        this.application = application;
    }

    @Override
    public final void run() {
        CityInfo cityInfo = CommonUtils.getCityLocation();
        // A null lookup leaves the previously saved city untouched.
        if (cityInfo != null) {
            SharedPreferences.Editor editor = application.getSharedPreferences("located_data.db", Context.MODE_PRIVATE).edit();
            editor.putString("cityname", cityInfo.getCity());
            editor.putString("citycode", cityInfo.getCode());
            editor.putString("province", cityInfo.getProvince());
            // commit blocks, but only this worker thread waits for the write.
            editor.commit();
        }
    }
}
