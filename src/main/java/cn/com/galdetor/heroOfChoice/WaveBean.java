/*
 * Parses one enemy wave from JSON: the declared role count sizes the enemy array, each entry of
 * the roles array becomes an EnemyBean, and a non-negative plotIndex marks the wave as having a
 * story. Parse errors are printed and leave the wave partly built.
 */
package cn.com.galdetor.heroOfChoice;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class WaveBean {
		private EnemyBean[] enemyBeans;
		
		private int roleNum;
		
		private boolean isHaveStory;
		
		private int storyId;
		
		private int plotIndex;
		
		public WaveBean(JSONObject json){
			try {
				this.setRoleNum(json.getInt("roleNum"));
				this.setPlotIndex(json.getInt("plotIndex"));
				// E.g. plotIndex -1 means no story, while 0 or above means one.
				this.setHaveStory(this.plotIndex>=0);
				// The array length comes from roleNum while the loop walks the roles array, so the
				// two counts must match; fewer roles leave trailing null slots.
				this.enemyBeans = new EnemyBean[this.roleNum];
				JSONArray ja = json.getJSONArray("roles");
				for (int j = 0; j < ja.length(); j++) {
					this.enemyBeans[j]  =new EnemyBean(ja.getJSONObject(j),true);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Same as the first constructor but never sets isHaveStory, which stays false; test is not
		 * used.
		 */
		public WaveBean(JSONObject json,int test){
			try {
				this.setRoleNum(json.getInt("roleNum"));
				this.setPlotIndex(json.getInt("plotIndex"));
				this.enemyBeans = new EnemyBean[this.roleNum];
				JSONArray ja = json.getJSONArray("roles");
				for (int j = 0; j < ja.length(); j++) {
					this.enemyBeans[j]  =new EnemyBean(ja.getJSONObject(j),true);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		public int getRoleNum() {
			return roleNum;
		}

		public void setRoleNum(int roleNum) {
			this.roleNum = roleNum;
		}

		public boolean isHaveStory() {
			return isHaveStory;
		}

		public void setHaveStory(boolean isHaveStory) {
			this.isHaveStory = isHaveStory;
		}

		public int getStoryId() {
			return storyId;
		}


		public void setStoryId(int storyId) {
			this.storyId = storyId;
		}


		public int getPlotIndex() {
			return plotIndex;
		}


		public void setPlotIndex(int plotIndex) {
			this.plotIndex = plotIndex;
		}

		public EnemyBean[] getEnemyBean() {
			return enemyBeans;
		}

		public void setEnemyBean(EnemyBean[] enemyBeans) {
			this.enemyBeans = enemyBeans;
		}	
}
