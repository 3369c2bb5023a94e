/*
 * Finds storage locations and writes or deletes files tied to downloads. The two path methods
 * return the external Offline folder or the app's files directory. saveToInternalStorage writes a
 * bitmap as a PNG into a private directory. saveTrickPlayFile serialises ThumbImages to JSON on an
 * AsyncTask, which reports to a FileOperationCallback once it finishes. cleanDownloadFiles deletes
 * the local thumbnail and trick-play files recorded on a DownloadItem.
 */
package com.syrabex.downloadmanager.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import androidx.core.content.ContextCompat;

import com.syrabex.downloadmanager.database.DownloadItem;
import com.syrabex.downloadmanager.interfaces.FileOperationCallback;
import com.syrabex.downloadmanager.rest.ThumbImages;
import com.google.android.exoplayer2.util.Log;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    /**
     * The item id is appended, so id 42 is written as trickplay_image_42 inside the trickplay
     * directory.
     */
    private static final String FILE_TRICK_PLAY = "trickplay_image_";
    private static final String FOLDER_TRICK_PLAY = "trickplay";

    /**
     * Uses only the second entry of getExternalFilesDirs, the second storage volume, and returns
     * an Offline folder under it. It returns null when there is no such entry, or when the volume
     * is missing or not writable.
     */
    public static File getExternalStoragePath(Context context) {
        File appSpecificExternalDir = null;
        File[] externalStorage = ContextCompat.getExternalFilesDirs(context, null);
        if (externalStorage.length > 1) {
            if (externalStorage[1] != null && externalStorage[1].exists() && externalStorage[1].canWrite()) {
                appSpecificExternalDir = new File(externalStorage[1], "Offline");
                // mkdirs also returns false when the folder already exists, so this log can appear
                // on later calls while the directory is still returned.
                if (!appSpecificExternalDir.mkdirs()) {
                    Log.e("File ", "Directory not created");
                }
            }
        }
        return appSpecificExternalDir;
    }

    public static File getInternalStoragePath(Context context) {
        File internal = context.getFilesDir();
        return internal;
    }

    /**
     * Writes download_image_<fileName> into the private download_dir directory and returns its
     * absolute path, or null if opening or writing throws. The quality argument has no effect on
     * lossless PNG. The stream is closed on every path.
     */
    public static String saveToInternalStorage(Context context,
                                             Bitmap bitmapImage,
                                             String fileName) {
        File fullFileName = context.getDir("download_dir", Context.MODE_PRIVATE);
        String imageFileName = "download_image_" + fileName;
        File file = new File (fullFileName, imageFileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * A null path, or any exception while checking, is reported as false.
     */
    public static boolean fileExist(String downloadFilePath) {
        try {
            if (downloadFilePath != null) {
                File file = new File(downloadFilePath);
                return file.exists();
            }
        } catch (Exception e) {

        }
        return false;
    }

    public static void saveTrickPlayFile(Context context,String id,
                                                  ThumbImages thumbImages,
                                                  FileOperationCallback callback) {
        // Returns without calling the callback when any argument is null. Otherwise the callback
        // hears back later, on the main thread, from ThumbnailWriter.
        if (context == null || id == null || thumbImages == null || callback == null) {
            return;
        }
        if(getInternalStoragePath(context) == null){
            return;
        }

        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir(FOLDER_TRICK_PLAY, Context.MODE_PRIVATE);
        // getDir already creates the directory, so this call only matters if it has been removed
        // in between.
        directory.mkdirs();
        File mypath= new File(directory,FILE_TRICK_PLAY+id);
        // An existing file of the same name is overwritten, because FileOutputStream truncates by
        // default.
        new ThumbnailWriter(mypath, thumbImages, callback).execute();
    }

    /**
     * The thumbnail is deleted only when isIncludeThumb is set; the trick-play file is deleted
     * whenever one is recorded. Delete results are not checked, and exceptions are printed rather
     * than thrown.
     */
    public static void cleanDownloadFiles(DownloadItem downloadItem, boolean isIncludeThumb) {
        if (downloadItem == null) {
            return;
        }

        try {
            if (isIncludeThumb && downloadItem.getThumbnailLocalUri() != null) {
                File file = new File(downloadItem.getThumbnailLocalUri());
                file.delete();
            }
            if (downloadItem.getTrickPlayLocalUri() != null) {
                File file = new File(downloadItem.getTrickPlayLocalUri());
                file.delete();
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * doInBackground returns the file on success or null on any exception, and onPostExecute turns
     * that into onSuccess or oFailure.
     */
    private static class ThumbnailWriter extends AsyncTask<Void,Void,File> {

        File file;
        ThumbImages thumbImages;
        FileOperationCallback callback;

        public ThumbnailWriter(File file, ThumbImages thumbImages, FileOperationCallback callback) {
            this.file = file;
            this.thumbImages = thumbImages;
            this.callback = callback;
        }

        @Override
        protected File doInBackground(Void... voids) {
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file);
                Gson gson = new Gson();
                String json = gson.toJson(thumbImages, ThumbImages.class);
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                outputStream.write(json.getBytes());
                return file;
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(File file) {
            if (callback != null) {
                if (file == null) {
                    callback.oFailure();
                } else {
                    callback.onSuccess(file);
                }
            }
        }
    }
}
