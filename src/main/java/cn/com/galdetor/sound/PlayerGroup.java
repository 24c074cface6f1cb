/*
 * Loads one audio resource into a fixed array of media players and starts, stops or closes them.
 * The constructor builds every player through initSound, which picks the wav or mp3 type from the
 * url suffix, realizes the player, sets its volume and prefetches it. play runs on its own thread
 * and works on the player at index, which stays 0 here. A failed start closes that player and
 * empties its slot so the next play rebuilds it. destory closes all players and drops the array,
 * so no other method can be called after it.
 */
package cn.com.galdetor.sound;

import cn.com.galdetor.main.Main;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * 音频播放器组
 */
public class PlayerGroup {
	/**mp3支持标记*/
	public static boolean MP3SUPORT = true;
	/**播放器音频类型*/
	private static final String TYPE = "audio/x-wav";
	/** 音量控制控件*/
	private static final String VC = "VolumeControl";
	/**   音频播放器数组*/
	private Player[] players;
	/** 声音的url地址*/
	private String url;
	/** 当前使用的播放器Id*/
	private int index;
	/**
	 * 构造函数
	 * @param ps 播放器数量
	 * @param url 声音的url地址
	 * @throws Exception
	 */
	public PlayerGroup(int ps,String url) throws Exception{
		// If any initSound call throws, the exception leaves the constructor and no group is
		// created.
		players = new Player[ps];
		this.url = url;
		for(int i=0 ;i<players.length; i++){
			players[i] = initSound();
		}
		index = 0;
	}
	/**
	 * 销毁音频
	 */
	public void destory()
	{
		for(int i=0;i<players.length;i++)
		{
			if(players[i]!=null)
			{
				try
				{
					players[i].stop();
				}catch(Exception e)
				{
					e.printStackTrace();
				}finally
				{
					// Closing in finally releases the player even when stop throws.
					players[i].close();
				}
			}
			players[i] = null;
		}
		players = null;
		java.lang.System.gc();
	}
	/**
	 * 停止播放
	 */
	public void stop() {
		for(int i=0;i<players.length;i++)
		{
			if(players[i]!=null)
			{
				try
				{
					players[i].stop();
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * 播放声音
	 * @param loop  是否循环播放
	 */
	public void play(final boolean loop)
	{
		Thread soundThread = new Thread(new Runnable()
		{
			public void run()
			{
				// The index is read once so the same slot is used for the lookup, the reset to
				// null and the rebuild.
				int i = index;
				Player player = players[i];
				if(player!=null)
				{
					try
					{
						// Locking the player keeps two overlapping play threads from interleaving
						// stop, setLoopCount and start on it.
						synchronized(player)
						{
							player.stop();  
							// A loop count of -1 repeats without end, and 1 plays once.
							player.setLoopCount(loop ? -1 : 1); //判断是否循环播放
							player.start();  
						}
					}catch(Exception e)
					{
						e.printStackTrace();
						if(player!=null)
						{
							try
							{
								player.stop();
							}catch(Exception E){E.printStackTrace();}finally
							{player.close();}
							// The next play builds a new player in its place.
							players[i] = null;
						}
					}
				}else
				{
					try
					{
						// Builds a fresh player for an empty slot; if that fails, the error is
						// only printed and the slot stays empty.
						players[i] = initSound();
						players[i].setLoopCount(loop ? -1 : 1); //判断是否循环播放
						players[i].start();  
					}catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		});
		soundThread.start();
	}
	/**
	 * 初始化声音
	 * @return 播放器
	 * @throws Exception
	 */
	private Player initSound()throws Exception
	{
		String type;
		// Any url not ending in ".wav" is treated as mp3.
		if(url.endsWith(".wav"))
		{
			type = TYPE;
		}else
		{
			type = "audio/mp3";
		}
		Player player = null;
		try
		{
			player = Manager.createPlayer(Main.getResourceAsStream(url) , type);
			player.realize();
			VolumeControl vc = (VolumeControl) player.getControl(VC);
			// Sets wav players to level 100 and mp3 players to 80.
			vc.setLevel(type.equals(TYPE)?100:80);  
			player.prefetch();
		}
		catch(Exception e)
		{
			// Clearing MP3SUPORT makes SoundFactor.urlFix map later ".mp3" urls to ".wav".
			if(url.endsWith(".mp3")){ MP3SUPORT = false; }
			throw e;
		}
		return player;
	}
	/**
	 * 检查播放是否完成播放
	 * @return
	 */
	public boolean isPlayerEnd() {
		// Only the first player is checked, and an empty slot counts as finished.
		if(players[0] == null) return true;
		return players[0].getMediaTime() >= players[0].getDuration();
	}
}
