/*
 * Merges properties into config.properties in the app's files folder by reading the whole file,
 * overlaying the given entries and writing everything back.
 */
package com.solmevik.asiaLink.common.util;

import com.solmevik.asiaLink.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The app's properties file, config.properties in its files folder.
 */
public class PropertiesUtil {

    /**
     * Adds the given properties to the file, keeping the others.
     */
    public static void set(Properties properties) {
        File file = new File(AppContext.context().getFilesDir(), "config.properties");
        Properties all = new Properties();
        try {
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    all.load(in);
                }
            }
            // Given entries replace stored ones with the same key; a null argument throws here.
            all.putAll(properties);
            try (OutputStream out = new FileOutputStream(file)) {
                all.store(out, null);
            }
        } catch (IOException e) {
            // Read and write errors are only logged, and the caller is not told.
            TLog.d("PropertiesUtil " + e.getMessage());
        }
    }
}
