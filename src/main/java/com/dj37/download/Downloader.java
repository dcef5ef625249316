package com.dj37.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.free.util.HttpProxy;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Downloads a file on a background thread into the app's files dir and hands it to the package
 * installer.
 */
public class Downloader {
	private final Context context;

	public Downloader(Context context) {
		this.context = context;
	}

	public void download(final String url, final String fileExt) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpProxy http = new HttpProxy(url);
					http.exec();
					byte[] data = http.getResponseData();
					// external files dir so the installer can read it; internal when none is mounted
					File dir = context.getExternalFilesDir(null);
					if (dir == null) {
						dir = context.getFilesDir();
					}
					File file = new File(dir, Integer.toHexString(url.hashCode()) + "." + fileExt);
					FileOutputStream out = new FileOutputStream(file);
					out.write(data);
					out.close();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
