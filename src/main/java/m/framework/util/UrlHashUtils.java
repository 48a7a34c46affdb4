package m.framework.util;

import android.webkit.MimeTypeMap;

import cn.callalin.android.common.util.Md5Utils;

/**
 * 图片地址转缓存文件名
 */
public final class UrlHashUtils {

    /**
     * 返回url的md5，并保留url中的文件扩展名，以便按扩展名判断图片类型
     */
    public static String hash(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String name = Md5Utils.md5(url);
        // A null or empty extension leaves the bare md5; "…/p.png" becomes the md5 of the whole
        // url plus ".png".
        return extension == null || extension.length() == 0 ? name : name + "." + extension;
    }
}
