package cn.com.galdetor.main;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/**
 * Plays one sound from the assets at a time with Android's MediaPlayer.
 */
public class BackgroundMusic {

	private static BackgroundMusic instance;

	private Context context;

	private MediaPlayer player;

	private BackgroundMusic(Context context) {
		this.context = context;
	}

	public static synchronized BackgroundMusic getInstance(Context context) {
		if (instance == null) {
			instance = new BackgroundMusic(context);
		}
		return instance;
	}

	/**
	 * Stops what is playing and plays the asset at path (e.g. "sound/bgm.mp3"). A file that is
	 * missing or can't be played leaves it silent.
	 */
	public synchronized void playBackgroundMusic(String path, boolean loop) {
		end();
		MediaPlayer mp = new MediaPlayer();
		try {
			AssetFileDescriptor afd = context.getAssets().openFd(path);
			try {
				mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			} finally {
				afd.close();
			}
			mp.setLooping(loop);
			mp.prepare();
			mp.start();
			player = mp;
		} catch (Exception e) {
			e.printStackTrace();
			mp.release();
		}
	}

	public synchronized void end() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	public synchronized boolean isBackgroundMusicPlaying() {
		return player != null && player.isPlaying();
	}
}
