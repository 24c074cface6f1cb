package cn.com.galdetor.libg;

import android.app.Activity;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.microedition.MidpUtil;

/**
 * Gives MIDlet.getResourceAsStream the files a test writes, packed as the assets of a small
 * package.
 */
public class TestAssets {

	/**
	 * @param files name, content (String or byte[]), name, content, ...
	 */
	public static void install(Object... files) throws IOException {
		File zip = File.createTempFile("assets", ".zip");
		zip.deleteOnExit();
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		for (int i = 0; i < files.length; i += 2) {
			out.putNextEntry(new ZipEntry("assets/" + files[i]));
			out.write(files[i + 1] instanceof String ? ((String) files[i + 1]).getBytes("UTF-8") : (byte[]) files[i + 1]);
		}
		out.close();
		final AssetManager assets = new AssetManager();
		assets.addAssetPath(zip.getPath());
		MidpUtil.pApp = new Activity() {
			@Override
			public AssetManager getAssets() {
				return assets;
			}
		};
	}
}
