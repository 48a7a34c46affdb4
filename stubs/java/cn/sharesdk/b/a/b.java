// Stands in for the share SDK (cn.sharesdk): QQ share parameters.
package cn.sharesdk.b.a;

public class b extends cn.sharesdk.framework.d {
    /**
     * Title.
     */
    public String c;
    /**
     * Link the title opens.
     */
    public String d;
}
