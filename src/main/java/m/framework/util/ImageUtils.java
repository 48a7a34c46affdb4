package m.framework.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.InputStream;

/**
 * 图片工具
 */
public final class ImageUtils {

    public static Bitmap decodeStream(InputStream inputStream) {
        return BitmapFactory.decodeStream(inputStream);
    }

    public static Bitmap decodeFile(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * 根据文件扩展名返回图片类型（小写，如png、gif、jpg），没有扩展名时返回null
     */
    public static String getImageType(String path) {
        String name = new File(path).getName();
        int index = name.lastIndexOf('.');
        // Only the last dot of the file name counts: "x.tar.GZ" gives "gz", "a.b/c" gives null,
        // and a trailing dot gives "".
        return index < 0 ? null : name.substring(index + 1).toLowerCase();
    }
}
