/*
 * Stores bitmaps as lossless PNG files in a named subfolder of the application's cache directory
 * and finds them again. The versioned save writes a file named name_version after deleting every
 * file in that folder whose name starts with name_, so at most one version per name stays unless
 * another name shares that prefix. getFileFromCache rebuilds the same name with the same
 * dot-to-dash rule, so a lookup matches only when name, version and folder all match the save. The
 * unversioned save writes under the plain name with no cleanup.
 */
package com.syrabex.create.mvvm.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.rest.models.contentful.Graphics;
import com.syrabex.create.utils.L;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CacheUtil {

    private Graphics mGraphics;
    private Context mContext;
    private File fileFromCache;

    public CacheUtil() {
    }

    public CacheUtil(Context mContext) {
        this.mContext = mContext;
    }

    public void saveBitmapToCache(String name, String last_modified, Bitmap icActionBack, String folderA) {
        // Dots become dashes here and in getFileFromCache, so both build the same name: "logo"
        // with version "v1.2" becomes "logo_v1-2".
        last_modified = last_modified.replace(".","-");
        // Clears earlier versions before writing. Matching is by the prefix name_, so saving "logo"
        // leaves files such as "logo2_..." in place.
        removeOldFiles(name + "_", folderA);
        File cacheFolder = new File(CreateApp.getsInstance().getCacheDir().getAbsolutePath() + File.separator + folderA + File.separator);
        String fullname = name + "_" + last_modified;
        File file = new File(cacheFolder, fullname);
        // mkdirs also creates missing parents. If the folder can't be made, opening the stream
        // throws FileNotFoundException, which is only logged.
        if (!cacheFolder.exists()) {
            cacheFolder.mkdirs();
        }

        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            icActionBack.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
        } catch (FileNotFoundException e) {
            com.syrabex.create.utils.L.e("FileNotFoundException: " + e.getMessage());
        } catch (IOException ex) {
            com.syrabex.create.utils.L.e("FileNotFoundException: " + ex.getMessage());
        } finally {
            // The stream is closed in finally so it is released whether or not the write failed.
            // Callers get no signal of failure because every error is only logged.
            try {
                if (fOut != null) fOut.close();
            } catch (IOException e) {
                com.syrabex.create.utils.L.e("fOut.close(): " + e.getMessage());
                e.printStackTrace();
            }

        }
    }

    /**
     * Writes under the exact name given and replaces any file already there. Older versions are
     * not removed.
     */
    public void saveBitmapToCache(String name, Bitmap icActionBack, String folderA) {
        File cacheFolder = new File(CreateApp.getsInstance().getCacheDir().getAbsolutePath() + File.separator + folderA + File.separator);

        File file = new File(cacheFolder, name);
        if (!cacheFolder.exists()) {
            cacheFolder.mkdirs();
        }

        FileOutputStream fOut = null;
        try {

            fOut = new FileOutputStream(file);
            icActionBack.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
        } catch (FileNotFoundException e) {
            com.syrabex.create.utils.L.e("FileNotFoundException: " + e.getMessage());
        } catch (IOException ex) {
            com.syrabex.create.utils.L.e("FileNotFoundException: " + ex.getMessage());
        } finally {
            try {
                if (fOut != null) fOut.close();
            } catch (IOException e) {
                com.syrabex.create.utils.L.e("fOut.close(): " + e.getMessage());
                e.printStackTrace();
            }

        }
    }


    /**
     * Returns null on a cache miss, meaning no file with this exact name and version exists in the
     * folder.
     */
    public File getFileFromCache(String name, String last_modified, String folderA) {
        last_modified = last_modified.replace(".","-");
        File cacheFolder = new File(CreateApp.getsInstance().getCacheDir().getAbsolutePath() + File.separator + folderA + File.separator);
        String fullname = name + "_" + last_modified;
        File file = new File(cacheFolder, fullname);
        if (file.exists()) {
            return file;
        }

        return null;
    }

    /**
     * Deletes every file in the folder whose name starts with fileName. Does nothing if the folder
     * doesn't exist.
     */
    public void removeOldFiles(String fileName, String folderA) {
        File cacheFolder = new File(CreateApp.getsInstance().getCacheDir().getAbsolutePath() + File.separator + folderA + File.separator);
        if (!cacheFolder.exists()) {
            return;
        }
        File[] files = cacheFolder.listFiles();
        for (File file : files) {
            if (file.getName().startsWith(fileName)) {
                file.delete();
            }
        }

    }
}
