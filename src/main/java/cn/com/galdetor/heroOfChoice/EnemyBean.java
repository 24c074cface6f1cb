/*
 * Holds one enemy's stats, read from a JSON object with the keys enemyId, Hp, Atk, attInterval,
 * planValue and direct. HP starts at the maximum, and getMaxHp derives that maximum from initHp.
 * buckleBlood lowers current HP and clamps it at zero. BossRole uses these values for its HP bar
 * and attack timing.
 */
package cn.com.galdetor.heroOfChoice;

import org.json.me.JSONException;
import org.json.me.JSONObject;

public class EnemyBean {
	public EnemyBean(){}
	public EnemyBean(JSONObject jo,boolean isBoss){
		try {
			this.roleId = jo.getInt("enemyId");
			this.initHp = jo.getInt("Hp");
			this.initAtk = jo.getInt("Atk");
			// Integer halving, e.g. 7 becomes 3.
			this.attInterval = jo.getInt("attInterval")/2;
			this.planValue = jo.getInt("planValue");
			this.direct = jo.getInt("direct");
			// Must come after initHp is read, because getMaxHp returns initHp.
			this.setHp(getMaxHp());
		} catch (JSONException e) {
			// If parsing fails before the line above, hp stays 0.
			e.printStackTrace();
		}
	}
	public void buckleBlood(int atk){
		// Clamped at zero, e.g. hp 30 hit by 50 gives 0. A negative atk raises hp with no cap.
		hp -= atk;
		if(hp<0){
			hp = 0;
		}
	}
	public EnemyBean(int roleId,int initAtk,int initHp,int attInterval,int planValue,int direct){
		
	}
	private int roleId;
	private String roleName;
	private int maxHp;
	private int hp;//角色血量
	private int initHp;//初始时血量
	private int initAtk;//角色攻击力
	private int attInterval;//攻击时间间隔
	private int planValue;
	private int direct;//方向
	
	public int getRoleId() {
		return roleId;
	}
	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}
	public String getRoleName() {
		return roleName;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public int getMaxHp(){
		// Derived from initHp, so setInitHp changes the maximum.
		return this.initHp;
	}
	public void setMaxHp(int maxHp){
		this.maxHp = maxHp;
	}
	public int getHp() {
		return hp;
	}
	public void setHp(int hp) {
		this.hp = hp;
	}
	public int getInitHp() {
		return initHp;
	}
	public void setInitHp(int initHp) {
		this.initHp = initHp;
	}
	public int getInitAtk() {
		return initAtk;
	}
	public void setInitAtk(int initAtk) {
		this.initAtk = initAtk;
	}
	public int getAttInterval() {
		return attInterval;
	}
	public void setAttInterval(int attInterval) {
		this.attInterval = attInterval;
	}
	public int getPlanValue() {
		return planValue;
	}
	public void setPlanValue(int planValue) {
		this.planValue = planValue;
	}
	public int getDirect() {
		return direct;
	}
	public void setDirect(int direct) {
		this.direct = direct;
	}
	
	
}
