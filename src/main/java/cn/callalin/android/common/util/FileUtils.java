package cn.callalin.android.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import cn.callalin.android.common.location.LocationContext;

/**
 * 文件工具类。
 */
public final class FileUtils {

    /**
     * 安静地关闭，忽略 null 和异常。
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 复制流，两个流都不关闭。
     */
    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] b = new byte[8192];
        int length;
        while ((length = is.read(b)) != -1) {
            os.write(b, 0, length);
        }
    }

    public static void deleteFile(File file) {
        if (file != null) {
            file.delete();
        }
    }

    /**
     * 删除文件或整个目录。
     */
    public static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * 查找内部文件，不存在时返回 null。
     */
    public static File findFile(String name) {
        File file = new File(LocationContext.getApplication().getFilesDir(), name);
        return file.exists() ? file : null;
    }

    /**
     * 获取内部文件，不存在时创建（名称可带子目录）。
     */
    public static File getOrCreateInternalFile(String name) {
        return create(new File(LocationContext.getApplication().getFilesDir(), name));
    }

    private static File create(File file) {
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    private static String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        copyStream(is, bos);
        return bos.toString("UTF-8");
    }

    /**
     * 读取文件内容（UTF-8），失败时返回 null。
     */
    public static String readFile(File file) {
        String result = null;
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            result = readStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(is);
        }
        return result;
    }

    /**
     * 写入文件内容（UTF-8），覆盖原内容。
     */
    public static void writeString(String content, File file) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(content.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fos);
        }
    }

    /**
     * 按行拆分，去掉空行；返回的列表可修改。
     */
    public static List<String> splitLines(String text) {
        List<String> lines = new ArrayList<String>();
        if (text != null) {
            for (String line : text.split("\r?\n")) {
                if (line.trim().length() > 0) {
                    lines.add(line);
                }
            }
        }
        return lines;
    }

    /**
     * 读取 assets 中的文本（UTF-8），失败时返回 null。
     */
    public static String readAsset(String name) {
        String result = null;
        InputStream is = null;
        try {
            is = LocationContext.getApplication().getAssets().open(name);
            result = readStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(is);
        }
        return result;
    }

    public static List<String> readAssetLines(String name) {
        return splitLines(readAsset(name));
    }

    public static DisplayMetrics getDisplayMetrics() {
        return LocationContext.getApplication().getResources().getDisplayMetrics();
    }

    /**
     * 获取（并创建）应用外部存储目录下的文件，外部存储不可用时返回 null。
     */
    public static File getExternalFile(String name) {
        Context context = LocationContext.getApplication();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            return null;
        }
        return create(new File(dir, name));
    }

    /**
     * 解压到指定目录，跳过落在目录之外的条目。
     */
    public static void unzip(File zip, File dir) throws IOException {
        ZipFile zipFile = new ZipFile(zip);
        try {
            String base = dir.getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(dir, entry.getName());
                if (!file.getCanonicalPath().startsWith(base)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                InputStream is = null;
                OutputStream os = null;
                try {
                    is = zipFile.getInputStream(entry);
                    os = new FileOutputStream(file);
                    copyStream(is, os);
                } finally {
                    closeQuietly(os);
                    closeQuietly(is);
                }
            }
        } finally {
            zipFile.close();
        }
    }
}
