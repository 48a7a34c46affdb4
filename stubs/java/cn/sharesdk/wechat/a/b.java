// Stands in for the share SDK (cn.sharesdk): WeChat share parameters.
package cn.sharesdk.wechat.a;

public class b extends cn.sharesdk.framework.d {
    /**
     * Share type (4: web page).
     */
    public int c;
    /**
     * Title.
     */
    public String d;
    /**
     * Page link.
     */
    public String e;
}
