/*
 * Models one selectable hero's combat stats. The JSON constructors load base values, per-level
 * gains and per-grade gains, and updateAtt derives maxHp, attack, defense, crit, dodge, armor and
 * attack interval from them plus the current level and grade. Any change of level or grade
 * (setLevel, addLevel, setGrade, addGrade, and addNewExp through addGrade) recomputes those stats
 * and refills hp. The static roleTrain flags are shared by every RoleBean, so setting one boosts
 * that stat for all heroes, but only once each bean runs updateAtt again. getFightNum scores the
 * current stats, while getMeasureFightNum scores a hypothetical grade and level without changing
 * any field.
 */
package cn.com.galdetor.heroOfChoice;

import cn.com.galdetor.gamer.GameConsts;

import org.json.JSONObject;

public class RoleBean {
			
			private int roleId;
			
			private String roleName;
			
			private boolean isLock;
			
			private int grade;
			
			private int newExp;
			
			/**
			 * One flag per derived stat in updateAtt order (maxHp, defense, atk, crit, dodge,
			 * armor); a value of 1 turns the divisor 5-flag into 4, raising that stat by a quarter
			 * before integer truncation.
			 */
			private static int[] roleTrain = {0,0,0,0,0,0};
			
			/**
			 * Experience needed to leave each grade, indexed by the current grade 0 to 9;
			 * addNewExp subtracts the entry for the grade it is leaving.
			 */
			private static int[] gradeExp = {10,50,100,200,300,400,500,600,800,1000}; 
						
			private int level;
			
			private int skillLevel;
			
			private int maxHp;
			
			private int hp;
			
			
			private int atk;
			
			private int defense;
			
			private int att;
			
			private int crit;
			
			private int dodge;
			
			private int armor;
			
			
			private int initHp;
			
			private int initAtk;
			
			private int initDefense;
			
			private int initCrit;
			
			private int initDodge;
			
			private int initArmor;
			
			private int attInterval;
			
			
			private int planValue;
			
			private int addHp;
			
			private int addAtk;
			
			private int addDefense;
			
			private int addInterval;
			
			private int strengHp;
			
			private int strengAtk;
			
			private int strengDefense;
			
			public RoleBean(){
			}
			
			/**
			 * Sets the derived stats directly and fills hp to maxHp; the init, add and streng
			 * fields stay zero, so a later updateAtt (from setLevel or setGrade) recomputes every
			 * stat from those zeros.
			 */
			public RoleBean(int roleId,int maxHp,int atk,int defense,int att,int crit,int dodge,int armor,int skillLevel){
				
				
				this.roleId = roleId;
				this.maxHp = maxHp;
				this.atk = atk;
				this.defense = defense;
				this.att = att;
				this.crit = crit;
				this.dodge = dodge;
				this.armor = armor;
				this.skillLevel = skillLevel;
				this.setHp(maxHp);
				
			}
			
			
			/**
			 * A missing required key or an absent lvadd or geadd object throws inside the try,
			 * which only prints the stack trace, leaving the bean with whatever fields were set
			 * before the failure.
			 */
			public RoleBean(JSONObject json){
				try{
					this.roleId = json.getInt("code");
					this.initHp = json.getInt("initHp");
					this.initAtk = json.getInt("initAtk");
					this.initDefense = json.getInt("initDefense");
					this.initCrit = json.getInt("initCrit");
					this.initDodge = json.getInt("initDodge");
					this.initArmor = json.getInt("initArmor");
					this.attInterval = json.getInt("attInterval");
					this.planValue = json.getInt("planValue");
					// Only the value 1 marks the hero as locked; any other number leaves it
					// unlocked.
					this.setLock(json.getInt("isLock")==1);
					
					JSONObject jsonlvl = json.getJSONObject("lvadd");
					// Gain keys inside lvadd and geadd are optional and default to 0, so a hero
					// with no per-level HP gain can omit addHp.
					this.addHp = jsonlvl.has("addHp")?jsonlvl.getInt("addHp"):0;
					this.addAtk = jsonlvl.has("addAtk")?jsonlvl.getInt("addAtk"):0;
					this.addDefense = jsonlvl.has("addDefense")?jsonlvl.getInt("addDefense"):0;
					this.addInterval = jsonlvl.has("addInterval")?jsonlvl.getInt("addInterval"):0;
					
					JSONObject jsonGe  = json.getJSONObject("geadd");
					this.strengHp = jsonGe.has("addHp")?jsonGe.getInt("addHp"):0;
					this.strengAtk = jsonGe.has("addAtk")?jsonGe.getInt("addAtk"):0;
					this.strengDefense = jsonGe.has("addDefense")?jsonGe.getInt("addDefense"):0;
					
					
					// The name comes from GameConsts.names indexed by roleId, so the "code" value
					// must be a valid index into that array.
					this.roleName = GameConsts.names[roleId];
		
				// Level and grade are still zero here, so the derived stats equal the init values,
				// plus any active roleTrain boost.
				this.updateAtt();
					
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
			/**
			 * Same parsing as the JSON constructor except isLock is never read, so beans built
			 * here keep the default false; the test parameter is not used.
			 */
			public RoleBean(JSONObject json,int test){
			
				try{
					this.roleId = json.getInt("code");
					this.initHp = json.getInt("initHp");
					this.initAtk = json.getInt("initAtk");
					this.initDefense = json.getInt("initDefense");
					this.initCrit = json.getInt("initCrit");
					this.initDodge = json.getInt("initDodge");
					this.initArmor = json.getInt("initArmor");
					this.attInterval = json.getInt("attInterval");
					this.planValue = json.getInt("planValue");

					JSONObject jsonlvl = json.getJSONObject("lvadd");
					this.addHp = jsonlvl.has("addHp")?jsonlvl.getInt("addHp"):0;
					this.addAtk = jsonlvl.has("addAtk")?jsonlvl.getInt("addAtk"):0;
					this.addDefense = jsonlvl.has("addDefense")?jsonlvl.getInt("addDefense"):0;
					this.addInterval = jsonlvl.has("addInterval")?jsonlvl.getInt("addInterval"):0;
					
					JSONObject jsonGe  = json.getJSONObject("geadd");
					this.strengHp = jsonGe.has("addHp")?jsonGe.getInt("addHp"):0;
					this.strengAtk = jsonGe.has("addAtk")?jsonGe.getInt("addAtk"):0;
					this.strengDefense = jsonGe.has("addDefense")?jsonGe.getInt("addDefense"):0;
					
					this.roleName = GameConsts.names[roleId];
				
					this.updateAtt();
					
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
			
			
			/**
			 * Each stat is (base + per-level gain × level + per-grade gain × grade) × 5 / (5 −
			 * training flag); e.g. initHp 100, addHp 10, level 2, grade 1, strengHp 20 gives 140,
			 * or 175 when roleTrain[0] is 1.
			 */
			public void updateAtt(){
				
				this.setMaxHp((initHp+addHp*this.level + grade*strengHp)*5/(5-RoleBean.roleTrain[0]));
				this.setDefense((initDefense + addDefense * this.level + grade*strengDefense)*5/(5-RoleBean.roleTrain[1]));
				this.setAtk((initAtk + addAtk * this.level + grade * strengAtk)*5/(5-RoleBean.roleTrain[2]));
				// Attack interval drops by 3 per level up to level 5 and then stays 15 below
				// attInterval; e.g. attInterval 30 gives 21 at level 3 and 15 from level 6 on.
				this.setAtt((attInterval-(level>5?15:level*3)));
				this.setCrit((initCrit + level)*5/(5-RoleBean.roleTrain[3]));
				this.setDodge((initDodge + level)*5/(5-RoleBean.roleTrain[4]));
				this.setArmor((initArmor + level)*5/(5-RoleBean.roleTrain[5]));
				
				// Recomputing always restores full health, so a level or grade change during a
				// fight heals the hero.
				this.setHp(this.getMaxHp());
				
				
			}
			
			/**
			 * Weighted sum divided by 10 with integer truncation; the interval term adds when att
			 * is below 30 and subtracts once att exceeds 30. E.g. maxHp 100, atk 20, all other
			 * stats 0 and att 30 gives (600+200)/10 = 80.
			 */
			public int getFightNum(){				
				return (this.getMaxHp()*6+this.getAtk()*10+this.getDefense()*4+this.getCrit()*8+this.getDodge()*4+this.getArmor()*4
						+(30-this.getAtt())*30)/10;
			}
			
			/**
			 * Mirrors updateAtt and getFightNum for the given values, but applies one divisor to
			 * every stat: 4 when skillLevel is above 8, otherwise 5, ignoring roleTrain. The
			 * parameters shadow the fields, so the bean's own grade, level and skillLevel play no
			 * part.
			 */
			public int getMeasureFightNum( int grade ,int level ,int skillLevel){
				
				int train = skillLevel > 8 ? 4:5;
				
				int maxHp = (this.initHp + this.addHp * level + strengHp * grade)*5/train;
				int atk = (this.initAtk + addAtk * level + strengAtk * grade)*5/train;
				int defense = (this.initDefense + addDefense * level+ strengDefense * grade) *5/train;
				int crit = (this.initCrit + level)*5/train;
				int dodge = (this.initDodge + level)*5/train;
				int armor = (this.initArmor + level)*5/train;
				int att = attInterval-(level>5?15:level*3);
				
				return (maxHp*6+atk*10+defense*4+crit*8+dodge*4+armor*4+(30-att)*30)/10;
			}
			
			/**
			 * Health is clamped at 0; a negative v raises hp with no cap at maxHp.
			 */
			public void buckleBlood(int v){
				
				this.hp = this.hp - v;
				if(this.hp<0){
					this.hp = 0;
				}
			}
			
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

			public boolean isLock() {
				return isLock;
			}

			public void setLock(boolean isLock) {
				this.isLock = isLock;
			}

			public int getGrade() {
				return grade;
			}


			public void setGrade(int grade) {
				this.grade = grade;
				updateAtt();
			}
			
			public void addGrade(){
				this.grade++;
				updateAtt();
			}
			
			public int getNewExp() {
				return newExp;
			}

			public void setNewExp(int newExp) {
				this.newExp = newExp;
			}
			
			/**
			 * Carries surplus experience across grades; e.g. grade 0, newExp 0, add 65: 65 ≥ 10
			 * leaves 55 at grade 1, 55 ≥ 50 leaves 5 at grade 2, and 5 < 100 stops.
			 */
			public void addNewExp(int add){
				
				this.newExp +=add;
				if(this.newExp>=gradeExp[this.grade]){
					do{
						this.newExp -=gradeExp[grade];
						// At grade 9 the grade no longer rises, yet the loop still subtracts
						// gradeExp[9] for every full 1000 points.
						if(this.grade<9){							
							this.addGrade();
						}
											
					}while(this.newExp >= gradeExp[grade]);
					
				}
			}


			/**
			 * Returns the shared static array itself, so writing into it changes the thresholds
			 * for all heroes.
			 */
			public static int[] getGradeExp() {
				return gradeExp;
			}

			public static void setGradeExp(int[] gradeExp) {
				RoleBean.gradeExp = gradeExp;
			}


			public int getLevel() {
				return level;
			}

			public void setLevel(int level) {
				this.level = level;
				this.updateAtt();
			}
			
			public void addLevel(){
				this.level++;
				this.updateAtt();
			}
			
			public int getSkillLevel() {
				return skillLevel;
			}

			public void setSkillLevel(int skillLevel) {
				this.skillLevel = skillLevel;
			}
			
			public void addSkillLevel(){
				this.skillLevel++;
			}

			public int getMaxHp() {
				return this.maxHp;
			}
			
			
			/**
			 * Returns the same value as getMaxHp.
			 */
			public int getFitMaxHp(){
				
				return this.maxHp;
			}

			public void setMaxHp(int maxHp) {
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

			public int getInitDefense() {
				return initDefense;
			}

			public void setInitDefense(int initDefense) {
				this.initDefense = initDefense;
			}

			public int getInitCrit() {
				return initCrit;
			}

			public void setInitCrit(int initCrit) {
				this.initCrit = initCrit;
			}

			public int getInitDodge() {
				return initDodge;
			}

			public void setInitDodge(int initDodge) {
				this.initDodge = initDodge;
			}

			public int getInitArmor() {
				return initArmor;
			}

			public void setInitArmor(int initArmor) {
				this.initArmor = initArmor;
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

			public int getAddHp() {
				return addHp;
			}

			public void setAddHp(int addHp) {
				this.addHp = addHp;
			}

			public int getAddAtk() {
				return addAtk;
			}

			public void setAddAtk(int addAtk) {
				this.addAtk = addAtk;
			}

			public int getAddDefense() {
				return addDefense;
			}

			public void setAddDefense(int addDefense) {
				this.addDefense = addDefense;
			}

			public int getAddInterval() {
				return addInterval;
			}

			public void setAddInterval(int addInterval) {
				this.addInterval = addInterval;
			}

			public int getStrengHp() {
				return strengHp;
			}

			public void setStrengHp(int strengHp) {
				this.strengHp = strengHp;
			}

			public int getStrengAtk() {
				return strengAtk;
			}

			public void setStrengAtk(int strengAtk) {
				this.strengAtk = strengAtk;
			}

			public int getStrengDefense() {
				return strengDefense;
			}

			public void setStrengDefense(int strengDefense) {
				this.strengDefense = strengDefense;
			}


			public int getAtk() {
				return atk;
			}


			public void setAtk(int atk) {
				this.atk = atk;
			}


			public int getDefense() {
				return defense;
			}


			public void setDefense(int defense) {
				this.defense = defense;
			}


			public int getAtt() {
				return att;
			}


			public void setAtt(int att) {
				this.att = att;
			}


			public int getCrit() {
				return crit;
			}


			public void setCrit(int crit) {
				this.crit = crit;
			}


			public int getDodge() {
				return dodge;
			}


			public void setDodge(int dodge) {
				this.dodge = dodge;
			}


			public int getArmor() {
				return armor;
			}


			public void setArmor(int armor) {
				this.armor = armor;
			}


			public static int[] getRoleTrain() {
				return roleTrain;
			}


			public static void setRoleTrain(int[] roleTrain) {
				RoleBean.roleTrain = roleTrain;
			}
			
			/**
			 * Sets flag i to 1 on the shared array without recomputing stats; call updateAtt, or
			 * change level or grade, on each bean afterwards. With the initial six-slot array, i
			 * runs from 0 to 5.
			 */
			public static void setRoleTrain(int i){
				RoleBean.roleTrain[i] = 1;
			}

	}
