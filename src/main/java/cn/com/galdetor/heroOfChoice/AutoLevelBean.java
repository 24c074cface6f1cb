/*
 * Builds one level's configuration from a JSON object: level id, wave count, base HP, boss
 * settings and a WaveBean for each wave entry. Each wave is stored by its own waveId rather than
 * by its position in the JSON array. The first constructor also reads the begin and end plot
 * indices; the second does not, so both stay 0. A JSONException is printed and swallowed, so a
 * partly filled bean can result.
 */
package cn.com.galdetor.heroOfChoice;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class AutoLevelBean {
	public AutoLevelBean(JSONObject jo){
		try {
			setLevelId(jo.getInt("levelId"));
			setWaveNum(jo.getInt("waveNum"));
			setBaseHp(jo.getInt("baseHp"));
			setEndPlotIndex(jo.getInt("endPlotIndex"));
			setBeginPlotIndex(jo.getInt("beginPlotIndex"));
			// The array is sized from waveNum, which must already be set. Each waveId therefore
			// has to lie in 1..waveNum; any other id throws ArrayIndexOutOfBoundsException, which
			// the JSONException catch does not handle.
			this.waveInfo=new WaveBean[waveNum];
			JSONArray ja=jo.getJSONArray("wave");
			JSONObject bjo;
			int waveId;
			for (int i = 0; i < ja.length(); i++) {
				bjo=ja.getJSONObject(i);
				waveId=bjo.getInt("waveId");
				// Placement goes by waveId. For example, with waveNum 3, an entry at position 0
				// with waveId 3 lands in waveInfo[2], and slots for ids that are absent stay null.
				waveInfo[waveId-1]=new WaveBean(bjo);
			}

			// bossMapType is read only when isBoss is 1; otherwise it keeps its default of 0.
			if(jo.getInt("isBoss")==1){
				bossMapType=jo.getInt("bossMapType");
				isBoss=true;
			}else{
				isBoss=false;
			}

		} catch (JSONException e) {
			// Fields parsed before the failing key keep their values, and the rest stay at Java
			// defaults.
			e.printStackTrace();
		}

	}
	public AutoLevelBean(JSONObject jo,int i){
		try {
			setLevelId(jo.getInt("levelId"));
			setWaveNum(jo.getInt("waveNum"));
			setBaseHp(jo.getInt("baseHp"));
			this.waveInfo=new WaveBean[waveNum];
			JSONArray ja=jo.getJSONArray("wave");
			JSONObject bjo;
			int waveId;
			for (int j = 0; j < ja.length(); j++) {
				bjo=ja.getJSONObject(j);
				waveId=bjo.getInt("waveId");
				waveInfo[waveId-1]=new WaveBean(bjo);
			}
			// Same boss handling as the first constructor, through the setters.
			if(jo.getInt("isBoss")==1){
				setBoss(true);
				setBossMapType(jo.getInt("bossMapType"));
			}else{
				setBoss(false);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	private int levelId;
	private int waveNum;
	private int baseHp;
	private int endPlotIndex;
	private int beginPlotIndex;
	/**
	 * Indexed by waveId - 1, with waveNum slots.
	 */
	private WaveBean[] waveInfo;
	private int bossMapType;
	private boolean isBoss;


	public int getLevelId() {
		return levelId;
	}
	public void setLevelId(int levelId) {
		this.levelId = levelId;
	}
	public int getWaveNum() {
		return waveNum;
	}
	public void setWaveNum(int waveNum) {
		this.waveNum = waveNum;
	}
	public int getBaseHp() {
		return baseHp;
	}
	public void setBaseHp(int baseHp) {
		this.baseHp = baseHp;
	}
	public int getEndPlotIndex() {
		return endPlotIndex;
	}
	public void setEndPlotIndex(int endPlotIndex) {
		this.endPlotIndex = endPlotIndex;
	}
	public int getBeginPlotIndex() {
		return beginPlotIndex;
	}
	public void setBeginPlotIndex(int beginPlotIndex) {
		this.beginPlotIndex = beginPlotIndex;
	}
	public WaveBean[] getWaveInfo() {
		return waveInfo;
	}
	public void setWaveInfo(WaveBean[] waveInfo) {
		this.waveInfo = waveInfo;
	}
	public int getBossMapType() {
		return bossMapType;
	}
	public void setBossMapType(int bossMapType) {
		this.bossMapType = bossMapType;
	}
	public boolean isBoss() {
		return isBoss;
	}
	public void setBoss(boolean isBoss) {
		this.isBoss = isBoss;
	}
}
