/*
 * Keeps a configuration XML in a file named list.xml under the external storage path joined with
 * DongConfiguration.CACHE_NAME, and links itself to native code when constructed.
 * javaUIGetConfigureXml reads the whole file back as a string, and javaUISetConfigureXml
 * overwrites it with the given bytes; the init and finish hooks only log.
 */
package com.melsatra.jnisdk;

import android.os.Environment;

import com.fenvoVel.util.LogUtils;
import com.melsatra.configuration.DongConfiguration;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class LibUIInterface {
    /**
     * list.xml is appended directly to this string, so any path separator has to come from
     * CACHE_NAME.
     */
    private final String xmlPath = Environment.getExternalStorageDirectory().getAbsolutePath() + DongConfiguration.CACHE_NAME;

    public LibUIInterface() {
        nativeInitUIInterface();
    }

    public native void nativeInitUIInterface();

    public boolean javaUIInterfaceInit() {
        LogUtils.i("LibUIInterface.clazz--->>>javaUIInterfaceInit");

        // Always reports false.
        return false;
    }

    public void javaUIInterfaceFinish() {
        LogUtils.i("LibUIInterface.clazz--->>>javaUIInterfaceFinish");
    }

    public String javaUIGetConfigureXml() {
        // Stays empty when the file is missing or reading fails, since the IOException is only
        // printed.
        String result = "";
        try {
            FileInputStream in = new FileInputStream(xmlPath + "list.xml");
            ByteArrayOutputStream out = new ByteArrayOutputStream(2048);
            byte[] temp = new byte[2048];
            int size = 0;
            while ((size = in.read(temp)) != -1) {
                out.write(temp, 0, size);
            }
            in.close();
            // Bytes are decoded with the platform default charset.
            result = new String(out.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtils.i("LibUIInterface.clazz--->>>javaUIGetConfigureXml result:" + result);
        return result;
    }

    public boolean javaUISetConfigureXml(byte[] data, int len) {
        String xml = new String(data);
        // len is only logged; the whole data array is written regardless of it.
        LogUtils.i("LibUIInterface.clazz--->>>javaUISetConfigureXml len:" + len + ",xml:" + xml);
        BufferedOutputStream stream = null;
        try {
            File directory = new File(xmlPath);

            File file = new File(xmlPath + "list.xml");
            if (!directory.exists()) {
                // mkdir makes only the last level of the path.
                directory.mkdir();
            }
            if (file.createNewFile()) {
                LogUtils.i("LibUIInterface.clazz--->>>javaUISetConfigureXml createNewFile success");
            }
            // Opening the stream truncates an existing list.xml, so the createNewFile result above
            // only decides the log line.
            FileOutputStream fos = new FileOutputStream(file);
            stream = new BufferedOutputStream(fos);
            stream.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Returns true whether or not the write went through; errors are only printed.
        return true;
    }
}
