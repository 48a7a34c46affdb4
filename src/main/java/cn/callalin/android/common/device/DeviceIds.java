package cn.callalin.android.common.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import cn.callalin.android.common.location.LocationContext;
import cn.callalin.android.common.util.FileUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Every method here needs LocationContext's application to be set.
 */
public final class DeviceIds {

    /**
     * uuid cache
     */
    private static String cachedId;

    /**
     * android id
     */
    public synchronized static String getAndroidId() {
        // Needs LocationContext.init to have run first, or context is null here.
        Context context = LocationContext.getApplication();
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 设备mac地址
     */
    public synchronized static String getMacAddress() {
        WifiManager wifiManager = (WifiManager) LocationContext.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            return wifiInfo.getMacAddress();
        }
        // Returned only when there is no WiFi connection info; the string is kept as is for
        // callers comparing it.
        return "unkown";
    }

    /**
     * device唯一标识
     */
    public synchronized static String getDeviceId() {
        // Synchronized, so the file is read or created at most once per process and every caller
        // sees the same id.
        if (cachedId == null) {
            Context context = LocationContext.getApplication();
            File file = context.getFileStreamPath("id.db");
            if (file.exists()) {
                DataInputStream dis = null;
                try {
                    dis = new DataInputStream(new FileInputStream(file));
                    // The file must begin with this marker int; any other value makes the stored
                    // id be ignored and a new one written.
                    if (dis.readInt() != 0x19820820) {
                        throw new IOException("bad file format1");
                    }
                    // Format version 1 is the only one read; a file of any other version is
                    // replaced.
                    if (dis.readInt() != 1) {
                        throw new IOException("bad file format2");
                    }
                    // Fields must be read in the order the writer below uses: marker, version, id,
                    // then the double.
                    String id = dis.readUTF();
                    double random = dis.readDouble();
                    // The trailing double is written by Math.random(), so a value outside [0, 1]
                    // means a damaged file.
                    if (random > 1 || random < 0) {
                        throw new IOException("bad file format3");
                    }
                    cachedId = id;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    FileUtils.closeQuietly(dis);
                }
            }

            // Reached when the file is missing or unreadable; a new 32-char hex UUID (dashes
            // removed) is then saved.
            if (cachedId == null) {
                // Assigned before the write, so the id is returned even if saving fails.
                cachedId = UUID.randomUUID().toString().replace("-", "");
                DataOutputStream dos = null;
                try {
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // FileOutputStream truncates, so a bad file is fully overwritten with the new
                    // record.
                    dos = new DataOutputStream(new FileOutputStream(file));
                    dos.writeInt(0x19820820);
                    dos.writeInt(1);
                    dos.writeUTF(cachedId);
                    dos.writeDouble(Math.random());
                    dos.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    FileUtils.closeQuietly(dos);
                }
            }
        }

        // Never null here, because the block above always assigns an id.
        return cachedId;
    }
}
