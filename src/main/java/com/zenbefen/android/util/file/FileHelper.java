package com.zenbefen.android.util.file;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileHelper {

    /**
     * A file under assets/ as UTF-8 text, or null when it can't be read.
     */
    public static String readAssetFile(Context context, String path) {
        try {
            return read(context.getAssets().open(path));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A file on storage as UTF-8 text, or null when it can't be read.
     */
    public static String readFromSDCard(String path) {
        try {
            return read(new FileInputStream(path));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
