/*
 * Static helpers that read bundled asset text into question lists and strings, place files under
 * the app's folder on external storage, save a screenshot of an activity's window, and hash bytes
 * with MD5. List files hold one entry per line: a title and a page name joined by a dash, with the
 * page name prefixed by its asset folder.
 */
package com.zenranix.jiakao.android.kemu2.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.DisplayMetrics;

import cn.callalin.android.common.util.FileUtils;
import cn.callalin.android.common.util.MediaScanUtils;

import com.zenranix.jiakao.android.kemu2.data.MyApplication;
import com.zenranix.jiakao.android.kemu2.data.QuestionItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ContentLoader {

    /**
     * Reads in 1024-char chunks. On an error it logs and returns whatever text was gathered, which
     * may be empty. The caller closes the stream.
     */
    private static String readStream(InputStream inputStream, String charsetName) {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, charsetName));
            char[] buffer = new char[1024];
            while (true) {
                int read = bufferedReader.read(buffer);
                if (read == -1) {
                    break;
                }
                sb.append(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * True when path contains the second dash-separated field of any line in the video list; for
     * example, path .../a.html matches the line Title-a.html.
     */
    public static boolean hasVideo(String path) {
        for (String line : FileUtils.splitLines(FileUtils.readAsset("data/subject_2/subject_2_video.txt"))) {
            if (path.contains(line.split("-")[1])) {
                return true;
            }
        }
        return false;
    }

    public static ArrayList loadSubject2List() {
        return parseItems("data/subject_2/subject_2.txt", "data/subject_2/");
    }

    /**
     * Lines that do not split into exactly two parts are skipped, so a title containing a dash is
     * dropped. For example, Reversing-p1.html gives the title Reversing and the path pathPrefix +
     * p1.html.
     */
    private static ArrayList parseItems(String fileName, String pathPrefix) {
        ArrayList items = new ArrayList();
        List lines = FileUtils.readAssetLines(fileName);
        Iterator iterator = lines.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            String[] split = ((String) iterator.next()).split("-");
            if (split.length == 2) {
                QuestionItem item = new QuestionItem();
                item.title = split[0];
                item.pagePath = pathPrefix + split[1];
                items.add(item);
            }
        }
        return items;
    }

    public static ArrayList loadSubject2VideoList() {
        return parseItems("data/subject_2/subject_2_video.txt", "data/subject_2/");
    }

    /**
     * Returns null unless external storage is mounted. Otherwise it builds a path under
     * Android/data/<package>/ in a fixed subfolder and creates the parent folders and an empty
     * file if they are absent.
     */
    public static File getExternalFile(String name) {
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            return null;
        }
        File file = new File(Environment.getExternalStorageDirectory(), "/Android/data/" + MyApplication.getInstance().getPackageName() + "/驾考宝典/" + name);
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            // Creation errors are logged, and the File is returned anyway.
            return file;
        }
    }

    public static void saveScreenshot(Activity activity, File file) {
        DisplayMetrics displayMetrics = FileUtils.getDisplayMetrics();
        // Sized to the full display, and first filled with an opaque colour so areas the window
        // leaves transparent are not blank.
        Bitmap bitmap = Bitmap.createBitmap(displayMetrics.widthPixels, displayMetrics.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawARGB(255, 228, 245, 255);
        activity.getWindow().getDecorView().draw(canvas);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            MediaScanUtils.scanFiles(activity, new String[]{file.getAbsolutePath()});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(fileOutputStream);
        }
    }

    /**
     * Returns null if the asset cannot be opened; a failure after opening gives partial or empty
     * text instead.
     */
    public static final String readAssetText(String name) {
        String result = null;
        InputStream inputStream = null;
        try {
            inputStream = MyApplication.getInstance().getAssets().open(name);
            result = readStream(inputStream, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(inputStream);
        }
        return result;
    }

    /**
     * 检测byte数据MD5 hash串
     *
     * @param data 检测数据
     * @return 检测结果, 返回32位md5 hash串
     */
    public static String md5(byte[] data) {
        // Null input yields an empty string rather than an exception.
        if (data == null) {
            return "";
        }

        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(data);
            byte[] md = mdInst.digest();
            StringBuilder buf = new StringBuilder();

            for (byte b : md) {
                // Each byte becomes two uppercase hex digits. Formatter treats a negative byte as
                // unsigned, so -1 prints FF and the width stays at two.
                buf.append(String.format("%02X", b));
            }

            return buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
