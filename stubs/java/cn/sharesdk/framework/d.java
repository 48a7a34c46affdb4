// Stands in for the share SDK (cn.sharesdk): the share parameters every platform takes.
package cn.sharesdk.framework;

public class d {
    /**
     * Text to share.
     */
    public String a;
    /**
     * Local path of the image to share, or null.
     */
    public String b;
}
