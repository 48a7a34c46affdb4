/*
 * Holds four strings that LocationContext.reload reads from update-package files.
 */
package cn.callalin.android.common.location;

public final class LocationData {

    public String thirdLink;
    public String secondLink;
    public String firstLink;
    public String fourthLink;

}
