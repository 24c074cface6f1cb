package cn.com.galdetor.sound;

import cn.com.galdetor.main.Main;
import cn.com.galdetor.view.root.BaseView;

import java.util.Hashtable;

/**
 * 声音控制工厂
 */
public class SoundFactor {
	/**音频数据map*/
	private Hashtable sounds = new Hashtable();
	/**
	 * 清空声音
	 */
	public void Clear() {
		sounds.clear();
	}
	/**
	 * 播放指定Id的数据包--非循环
	 * @param url 数据包Id
	 * @see SoundFactor#PlaySound(String,boolean,boolean)
	 */
	public void PlaySound(String url){
		PlaySound(url,false,true);
	}	
	/**
	 * 播放指定Id数据包
	 * @param url 数据包Id
	 * @param isLoop 是否循环
	 * @see SoundFactor#PlaySound(String,boolean,boolean)
	 */
	public void PlaySound(String url,boolean isLoop){
		PlaySound(url,isLoop,true);
	}
	/**
	 * 播放指定Id数据包
	 * @param url 数据包Id
	 * @param isLoop 是否循环
	 * @param autoOK 未加载时是否自动加载并播放
	 */
	public void PlaySound(String url,boolean isLoop,boolean autoOK) {
		// Fixing the url first makes the key match what insertSound stored, including the mp3 to
		// wav swap.
		url = urlFix(url);
		PlayerGroup pg = (PlayerGroup) sounds.get(url);
		if(pg!=null){
			pg.play(isLoop);
		}else{
			if(autoOK){
				insertSound(url);
				// The retry passes false so a failed insert is tried only once, not recursively.
				PlaySound(url,isLoop,false);
			}
		}
	}
	
	/**
	 * 插入音效数据包
	 * @param url 音效Id
	 * @param ps 播放器数量
	 */
	public void insertSound(String url,int ps){
		// Nothing is stored when sound is off or the url is null or empty; a failing group
		// constructor is printed and skipped.
		if(sounds==null ||Main.NOSOUND || url==null || url.equals("")){return;}
		try{
			url = urlFix(url);
			sounds.put(url,new PlayerGroup(ps,url));
		}catch(Exception e){e.printStackTrace();}
	}
	/**
	 * 删除指定Id的音频数据
	 * @param url 音频Id
	 */
	public void removeSound(String url)
	{
		if(url == null || "".equals(url)) return ;
		url = urlFix(url);
		PlayerGroup pg = (PlayerGroup) sounds.remove(url);
		if(pg!=null){
			pg.destory();
		}
	}
	/**
	 * 停止播放
	 * @param url 音频Id
	 */
	public void stopSound(String url){
		PlayerGroup pg = null;
		try{
			// A null url fails in urlFix; that error is swallowed and the call does nothing.
			pg =(PlayerGroup) sounds.get(urlFix(url));
		}catch(Exception e){
		}
		if(pg==null) return;
		pg.stop();
	}
	/**
	 * 格式化Url
	 * @param url url
	 * @return
	 */
	public static String urlFix(String url){
		if(url.endsWith(".mp3") && !PlayerGroup.MP3SUPORT){
			// Keeps the first piece that BaseView.getStrings splits on "." and appends ".wav".
			return BaseView.getStrings(url, ".")[0]+".wav";
		}
		return url; 
	}
	/**
	 * 插入音效数据
	 * @param url 音效Id
	 */
	public void insertSound(String url) {
		insertSound(url,1);
	}
	/**
	 * 检查是否播放完毕
	 * @param snd 声音路径
	 * @param isLoop 是否循环
	 * @return 播放是否完毕
	 */
	public boolean isPlayerEnd(String snd,boolean isLoop)
	{
		PlayerGroup pg = (PlayerGroup)sounds.get(urlFix(snd));
		if(pg == null) return true;
		// A looping sound is never reported as ended.
		if(isLoop) return false;
		return pg.isPlayerEnd();
	}
}
