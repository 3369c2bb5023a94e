/*
 * Stores objects in app-private files with Java serialization. Reads run on the caller's thread;
 * writes are queued to an AsyncTask. readObject returns null on any failure. On
 * InvalidClassException it also schedules a write of null over the file, so a stored object that
 * no longer matches its class is replaced.
 */
package com.syrabex.create.utils;

import android.content.Context;
import android.os.AsyncTask;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializeUtil {

	public static synchronized Object readObject(Context context, String fileName) {
		try {
			try (FileInputStream fileInputStream = context.openFileInput(fileName);
				 ObjectInputStream oi = new ObjectInputStream(fileInputStream)) {
				return oi.readObject();
			}
		} catch (Exception e) {
			if (e instanceof InvalidClassException) {
				writeObject(context, fileName, null);
			}
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns before the file is written, so a read made right after may still see the previous
	 * contents.
	 */
	public static synchronized void writeObject(Context context, String fileName, Object data) {

		//write to file on background thread
		new FileWorkerAsyncTask(context, fileName, data).execute();
	}

	/**
	 * Synchronizing on the class keeps a background write from overlapping a read of the same file
	 * on another thread.
	 */
	private static synchronized void writeToFile(Context context, String fileName, Object data) {
		try {
			try (FileOutputStream fileOutputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE); 
				 ObjectOutputStream os = new ObjectOutputStream(fileOutputStream)) { 
				os.writeObject(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Carries one pending write onto the background thread and keeps the context, file name and
	 * object until it runs.
	 */
	private static class FileWorkerAsyncTask extends AsyncTask<Void, Void, Void> {

		private Context fileContext;
		private String key;
		private Object object;

		FileWorkerAsyncTask(Context context, String key, Object object) {
			this.fileContext = context;
			this.key = key;
			this.object = object;
		}

		@Override
		protected Void doInBackground(Void... params) {
			writeToFile(fileContext, key, object);
			return null;
		}
	}
}
