/*
 * Holds game-wide constants and player progress: shop item type codes, fonts, role and prop
 * tables, and static arrays for logins, sign-ins, rewards, coins, patches, stars and fight ids.
 * Startup runs loadAllInfo, which builds prop beans from a JSON array and five role beans from
 * JSON strings. parseDate then reads the save through MyGameData and either fills the arrays from
 * it or, when the save is empty, resets the roles with setFirstInit. save does the reverse,
 * writing each array as a comma-joined string and the roles as a JSON array. Most state is static
 * and shared by every caller, while score, vipLevel, level numbers and prop beans belong to an
 * instance.
 */
package cn.com.galdetor.gamer;

import cn.com.galdetor.heroOfChoice.PropBean;
import cn.com.galdetor.heroOfChoice.RoleBean;
import cn.com.galdetor.main.MyGameData;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameConsts {
    /** 几种商店道具类型 */
    /** 碎片 */
    public static final int PROP_ROLE = 1;
    /** 元宝 */
    public static final int PROP_DIAMOND = 2;
    /** 礼包 */
    public static final int PROP_PACKAGE = 3;
    /** 修复包 */
    public static final int PROP_REDRESS = 4;
    /**增加熟练度*/
    public static final int PROP_ROLEUP = 5;
    /**增加技能熟练度*/
    public static final int PROP_SKILLUP = 6;
    /**训练技能熟练度*/
    public static final int PROP_TRAINUP = 7;
    
    /** 复活 */
    public static final int PROP_BLOOD = 8;
    /** 暴击 */
    public static final int PROP_CRI = 9;
    /** 好友召唤 */
    public static final int PROP_CALL = 10;
    public static final int PROP_GOLD = 11;
    /** 魔法卡 */
    public static final int PROP_UNION = 12;
    /**
     * Holds 13, the same value as PROP_FIRSTAGE and PROP_OPEN_HANDBOOK, while PROP_SCENEPROP and
     * PROP_HORMONE share 14, so a comparison against any one of these also matches the others with
     * the same value.
     */
    public static final int PROP_MAGIC = 13;
    //商店消耗场景道具
    public static final int PROP_SCENEPROP = 14;
    //新手引导战
    public static final int PROP_FIRSTAGE = 13;
    //开启手册
    public static final int PROP_OPEN_HANDBOOK = 13;
    //商店荷尔蒙道具
    public static final int PROP_HORMONE = 14;
    //体力
    public static final int PROP_PHYSICAL = 15;
    /**
     * Created on the first getInstance call. The constructor is public, so other instances can
     * exist; those share only the static fields.
     */
    private static GameConsts instance;
    /**
     * Null until loadRoleInfo fills it with five beans. parseDate, setFirstInit and save all index
     * into it, so it must be loaded before any of them runs.
     */
    private static RoleBean[] roleBean;
    /**
     * Indexed by prop id minus one and filled by loadPropBean.
     */
    private PropBean[] propBean = null;
    public static String[] names = { "奥特曼", "赛文", "赛罗", "迪迦", "贝利亚" };
    public static Font font_L = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
    public static Font font_M = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, 32);
    public static Font font_N=Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, 24);
    
	//全局变量的
	private int score = 0;
	/**是否是音效模式----默认为true*/
	  private static boolean DB=true;
	  public final int roleMaxLvl = 15;
	  public final int roleSkillMaxLvl = 4;
	  private int vipLevel=1;//vip级别
	/**
	 * 起始登入时间
	 */
	private static int startDay = 18304;
	// 每日记录
	private static int[] LoginNum = new int[] { 0, 2, 0, 0, 0, 0, 0 };
	/**
	 * Eighteen sign-in slots. setSignNum(int) marks one slot with 1, and updateSign swaps in a
	 * fresh all-zero array.
	 */
	private static int[] signNum = new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	//签到领取奖励
	private static int[] rewardNum = new int[] {0, 0, 0, 0, 0};
	//记录答题日期
	private static int answerDay;
	//记录关卡星星
	private static int[] passStar = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0,0,0,0,0,0,0,0,0,0,0};	
	public static GameConsts getInstance() {
		if (instance == null) {
			instance = new GameConsts();
		}
		return instance;
	}
	
	/** 大关卡 */
	private int bigLvl;
	/** 小关卡 */
	private int smallLvl;

	// 记录背包中英雄道具数
	private static int[] coinNum = new int[] {1500, 200,0,1};
    //记录玩家碎片数
	private static int[] patchNum=new int[] {0,0,0,0,0};
	//奖励星星数
	private static int[] starAward=new int[] {0,0,0,0,0,0};
	//vip数据
	private boolean isVip;
	//进入游戏时玩家的ID渠道号id;id
	private static int[]FightId=new int[]{0,-1,-1};
	 /** 当前选择的关卡 */
	private static int selectMap;
	 /** 当前选择的英雄 */
    private static int selectHero;
    /**选择的图层*/
    private static int selectGrade;
    /**与玩家对战的关卡*/
    private static int opponGrade;
    /**游戏类型*/
    private static int CourseType;
    /**存储院校对抗赛对抗的玩家（3个）*/
    private static int[][]opponent;
    /**保存用于判断输赢的排行榜*/
    private static int[]winTeam;
    /**保存数字冲刺计时以及玩家最终排名的*/
    private static int[]finalTeam;
    /**保存玩家技能速度表情效果的*/
    private static int emic;
    /**存储排行数据*/
    private static Vector PlayerVector;
    /** 构造函数 */
	public GameConsts() {
		
	}

	////////////////////////用于存储读取本地与解析本地数据--------------------------
	public void updateSign() {
		// Replaces the arrays instead of clearing them, so an array obtained earlier from
		// getSignNum or getRewardNum no longer reaches what save writes.
		this.setSignNum(new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 });
		this.setRewardNum(new int[] { 0, 0, 0, 0, 0 });
	}
    public void resetData() {
	}

    /**
     * 读取道具信息propStr和英雄列表roleStr,再解析本地存档
     * @param propStr
     * @param roleStr
     */
    public void loadAllInfo(String propStr,String[] roleStr) {
    	// Roles must be built before parseDate, which looks them up by index.
    	loadPropBean(propStr);
    	loadRoleInfo(roleStr);
    	parseDate();
		
	}

    public PropBean getPropBean(int i) {

		// Ids are 1-based, so getPropBean(1) returns propBean[0]. An id outside 1..length throws
		// ArrayIndexOutOfBoundsException.
		return propBean[i - 1];
	}
	
	
	/**
	 * 游戏开始时，解析本地存档,主要获取英雄的等级
	 */
	//解析文本信息
	public static void parseDate()
	{
	         // loadData runs first so that getData returns the freshly read save text.
	         MyGameData.getInstance().loadData();
	         ParseDate(MyGameData.getInstance().getData());
		
	}
	 private static void ParseDate(String script) {      
			try {
				// A null or empty save is treated as a new player. Only the roles are reset; the
				// progress arrays keep their initial values.
				if(script==null||script.length()==0)
				{
					setFirstInit();
				}else{
	    	JSONObject jsonObject = new JSONObject(script);
	    	// A missing key throws JSONException, which is caught below. Fields read before that
	    	// point keep their new values and the later fields keep their old ones.
	    	RoleBean.setRoleTrain(Access.spilt(jsonObject.getString("RoleTrain"), ","));
	    	//解析role
	    	JSONArray jsonArray = jsonObject.getJSONArray("role");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject obj =  jsonArray.getJSONObject(i);
				// The stored id is used as the array index, so it must lie in 0..4.
				int id = obj.getInt("id");
				// An r1 of 0 gives setLock(false) and any other value gives setLock(true), which
				// matches save writing 1 or 0.
				if(obj.getInt("r1")==0){
					getRoleBean()[id].setLock(false);
				} else {getRoleBean()[id].setLock(true);}
				getRoleBean()[id].setLevel(obj.getInt("r2"));
				getRoleBean()[id].setSkillLevel(obj.getInt("r3"));
				getRoleBean()[id].setGrade(obj.getInt("r4"));
				getRoleBean()[id].setNewExp(obj.getInt("r5"));
			}
	    	startDay=jsonObject.getInt("startDay");
	    	answerDay=jsonObject.getInt("answerDay");
	    	// spilt turns "0,2,0" into {0,2,0}. The parsed array replaces the default one, so its
	    	// length follows the saved string.
	    	LoginNum = Access.spilt(jsonObject.getString("LoginNum"), ",");
	    	signNum = Access.spilt(jsonObject.getString("signNum"), ",");
	    	passStar = Access.spilt(jsonObject.getString("passStar"), ",");
	    	rewardNum = Access.spilt(jsonObject.getString("rewardNum"), ",");
	    	coinNum = Access.spilt(jsonObject.getString("coinNum"), ",");
	    	patchNum = Access.spilt(jsonObject.getString("patchNum"), ",");
	    	starAward = Access.spilt(jsonObject.getString("starAward"), ",");
	    	FightId = Access.spilt(jsonObject.getString("FightId"), ",");
				}  
			}catch (JSONException e) {
				e.printStackTrace();
			}catch (IllegalArgumentException arg) {
				System.out.println("1111111");
				
			}

		}
	 /**
	  * Calls setLock(true) for role 0 and setLock(false) for every other role, and sets level,
	  * skill level and grade to 0; new experience is not touched. loadRoleInfo must have run
	  * first.
	  */
	 public static void  setFirstInit()
	 {
		// 初始化英雄数据
	        	for(int i = 0;i < getRoleBean().length;i ++){
	        		if(i==0)
	        		{
	        		getRoleBean()[i].setLock(true);
					getRoleBean()[i].setLevel(0);
					}
	        		else
	        		{
	        		getRoleBean()[i].setLock(false);
					getRoleBean()[i].setLevel(0);
					}
					getRoleBean()[i].setSkillLevel(0);
					getRoleBean()[i].setGrade(0);
				 }	 
	 }
	 //拼装逗号分隔的字符串
	 static String createKeep(int []arr) {
			// 数据格式是id,id,id,id,id
			String str = "";
			if (arr != null) {
				for (int i = 0; i < arr.length; i++) {
					if (i == 0) {
						str += arr[i];
					} else {
						str += "," + arr[i];
					}
				}
			}
			return str;
		}
	
	 /**
	  * 保存游戏数据(记录)
	  */
	 public static void save()    //保存文件
	    {
		 JSONObject jsonO=new JSONObject();
		 String loginNumStr = createKeep(LoginNum);
		 String signNumStr = createKeep(signNum);
		 String rewardNum2 = createKeep(rewardNum);
		 String coinNum2 = createKeep(coinNum);
		 String patchNum2 = createKeep(patchNum);
		 String starAward2 = createKeep(starAward);
		 // RoleTrain comes from RoleBean's static store rather than from a field here, and
		 // parseDate hands it back through RoleBean.setRoleTrain.
		 String RoleTrain = createKeep(RoleBean.getRoleTrain());
		 String passStarStr = createKeep(passStar);
		 String FightId2 = createKeep(FightId);
		 try {
			JSONArray array = new JSONArray();
			for(int i = 0;i < getRoleBean().length;i ++){
				JSONObject obj = new JSONObject();
				// parseDate uses this id as the array index, so a save reloads into the right
				// slots only when each role's id equals its position.
				obj.put("id", getRoleBean()[i].getRoleId());
				obj.put("r1", getRoleBean()[i].isLock()?1:0);
				obj.put("r2", getRoleBean()[i].getLevel());
				obj.put("r3", getRoleBean()[i].getSkillLevel());
				obj.put("r4", getRoleBean()[i].getGrade());
				obj.put("r5", getRoleBean()[i].getNewExp());
				array.put(obj);
			}
	    	jsonO.put("role", array);
	    	jsonO.put("startDay", startDay);
	    	jsonO.put("answerDay", answerDay);
	    	jsonO.put("LoginNum", loginNumStr);
	    	jsonO.put("signNum", signNumStr);
	    	jsonO.put("rewardNum", rewardNum2);
	    	jsonO.put("coinNum", coinNum2);
	    	jsonO.put("patchNum", patchNum2);
	    	jsonO.put("starAward", starAward2);
	    	jsonO.put("RoleTrain", RoleTrain);
	    	jsonO.put("passStar", passStarStr);
	    	jsonO.put("FightId", FightId2);
	    	// The whole record goes to MyGameData as one string, which parseDate later reads back
	    	// through getData.
	    	MyGameData.getInstance().saveData(jsonO.toString());
             }
		catch (JSONException e) {
			e.printStackTrace();
		}
	 }
	public void saveGameData() {
	}

	public void saveData() {
	}
    

    /**
     * 解析道具列表字符串
     * 
     * @param propsStr
     */

    public void loadPropBean(String propsStr) {
    	System.out.println(" ----- propStr ------- 3"+propsStr);
        /** 加入数据 */
        JSONArray array;
		try {
			array = new JSONArray(propsStr);
			 // The table has one slot per element, so the ids must run 1..n with no gaps to fill
			 // every slot.
			 propBean = new PropBean[array.length()];
			 for (int i = 0; i < propBean.length; i++) {
		            JSONObject obj = array.getJSONObject(i);
		            int id = obj.getInt("id");
		            // An id outside 1..n throws ArrayIndexOutOfBoundsException, which the
		            // JSONException handler does not catch. A repeated id overwrites its slot and
		            // leaves another slot null.
		            propBean[id - 1] = new PropBean(obj);
		        }
		} catch (JSONException e) {
			e.printStackTrace();
		}
       System.gc();
    }

    /**
     * 填充英雄属性
     * 
     * @param roleStr
     */

    public void loadRoleInfo(String[] roleStr) {
    	// The role count is fixed at five, so roleStr needs at least five entries.
    	roleBean = new RoleBean[5];
    	for (int i = 0; i < getRoleBean().length; i++) {
            String jsonStr = roleStr[i];
            getRoleBean()[i] = this.createRoleBean(i, jsonStr);
        }

	}
    private RoleBean createRoleBean(int i,String jsonStr) {
		RoleBean roleBean=null;
		try {
			JSONObject obj = new JSONObject(jsonStr);
			// When jsonStr does not parse, null is returned and that role slot stays null.
			roleBean=new RoleBean(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return roleBean;
		
	}

    public void Reset() {
	}

	public void loadScore() {

	}

	public void addScore(int i) {
		this.score += i;
	}

	public void playBgMusic() {

	}
    public static boolean isDB() {
		return DB;
	}

	public static void setDB(boolean db) {
		DB = db;
	}
	
	   public static RoleBean[] getRoleBean() {
			return roleBean;
		 }

	/**
	 * Throws NullPointerException if loadRoleInfo has not run yet.
	 */
	public static RoleBean getRoleBean(int i) {
		
		return roleBean[i];
	}
	
	
	public int getVipLevel() {
		return vipLevel;
	}
	
	public void addVipLevel() {
		this.vipLevel++;
	}
	public int getSmallLvl() {
		return smallLvl;
	}

	public void setSmallLvl(int smallLvl) {
		this.smallLvl = smallLvl;
	}
	
	/**
	 * Returns the live array, so writes through it are what the next save stores; the other array
	 * getters here behave the same way.
	 */
	public static int[] getLoginNum() {
		return LoginNum;
	}

	public static int getLoginNum(int i) {
		return LoginNum[i];
	}
	public static void setLoginNum(int[] loginNum) {
		LoginNum = loginNum;
	}
	public static void setLoginNum(int i,int num) {
		LoginNum[i] = num;
	}
	public static void addLoginNum(int i) {
		LoginNum[i] = LoginNum[i]+1;
	}
	
	public static int[] getSignNum() {
		return signNum;
	}
	public static void setSignNum(int[] num) {
		signNum = num;
	}
	public static void setSignNum(int num) {//签到天数存储
		// num must be an index within the current array, which is 0..17 for the default one.
		signNum[num] = 1;
	}
	public static int getPassStar(int i) {
		return passStar[i];
	}
	public static int[] getPassStar() {
		return passStar;
	}
	public static void setPassStar(int[] passStar) {
		GameConsts.passStar = passStar;
	}
	public static void setPassStar(int i,int starNum) {
		passStar[i] = starNum;
	}
	public static int getSelectMap() {
		return selectMap;
	}

	public static void setSelectMap(int selectMap) {
		GameConsts.selectMap = selectMap;
	}

	public static int getSelectHero() {
		return selectHero;
	}

	public static void setSelectHero(int selectHero) {
		GameConsts.selectHero = selectHero;
	}

	public static int getSelectGrade() {
		return selectGrade;
	}

	public static void setSelectGrade(int selectGrade) {    //选择寻路的图层
		GameConsts.selectGrade = selectGrade;
	}

	public static int getOpponGrade() {
		return opponGrade;
	}

	public static void setOpponGrade(int opponGrade) {
		GameConsts.opponGrade = opponGrade;
	}
	public static int getCourseType() {
		return CourseType;
	}

	public static void setCourseType(int courseType) {
		CourseType = courseType;
	}

	public static int[][] getOpponent() {
		return opponent;
	}

	public static void setOpponent(int[][] opponent) {
		GameConsts.opponent = opponent;
	}

	public static int[] getWinTeam() {
		return winTeam;
	}

	public static void setWinTeam( int[] winTeam) {
		GameConsts.winTeam = winTeam;
	}

	public static int[] getFinalTeam() {
		return finalTeam;
	}

	public static void setFinalTeam(int[] finalTeam) {
		GameConsts.finalTeam = finalTeam;
	}

	public static int getEmic() {
		return emic;
	}

	public static void setEmic(int emic) {
		GameConsts.emic = emic;
	}

	public static Vector getPlayerVector() {
		return PlayerVector;
	}

	public static void setPlayerVector(Vector playerVector) {
		PlayerVector = playerVector;
	}
	public static int getStartDay() {
		return startDay;
	}

	public static void setStartDay(int startDay) {
		GameConsts.startDay = startDay;
	}
	
	public static int getAnswerDay() {
		return answerDay;
	}

	public static void setAnswerDay(int answerDay) {
		GameConsts.answerDay = answerDay;
	}

	public static int[] getRewardNum() {
		return rewardNum;
	}

	public static void setRewardNum(int[] rewardNum) {
		GameConsts.rewardNum = rewardNum;
	}
	
	public static int[] getCoinNum() {
		return coinNum;
	}
	public static int getCoinNum(int i) {
		return coinNum[i];
	}

	public static void setCoinNum(int[] coinNum) {
		GameConsts.coinNum = coinNum;
	}
	
	public static void setCoinNum(int i,int num) {
		GameConsts.coinNum[i] = num;
	}
	public static void addCoinNum(int i,int num) {
		GameConsts.coinNum[i] += num;
	}
	public static void reduceCoinNum(int i,int num) {
		// Subtracts only when the balance covers num: a balance of 3 with num 5 stays 3. The
		// caller gets no signal either way, so check getCoinNum first if the outcome matters.
		if(GameConsts.coinNum[i] >= num){
			GameConsts.coinNum[i] -= num;
		}
	}
	
	public static int[] getPatchNum() {
		return patchNum;
	}
	public static int getPatchNum(int i) {
		return patchNum[i];
	}

	public static void setPatchNum(int[] patchNum) {
		GameConsts.patchNum = patchNum;
	}
	
	public static void setPatchNum(int i,int num) {
		GameConsts.patchNum[i] = num;
	}
	public static void addPatchNum(int i,int num) {
		GameConsts.patchNum[i] += num;
	}
	
	public static int[] getStarAward() {
		return starAward;
	}

	public static void setStarAward(int[] starAward) {
		GameConsts.starAward = starAward;
	}

	/**
	 * Adds one at index num; num selects a slot and is not an amount.
	 */
	public static void addStarAward(int num) {
		GameConsts.starAward[num] += 1;
	}
	
	public static int[] getFightId() {
		return FightId;
	}
	public static int getFightId(int i) {
		return FightId[i];
	}
	public static void setFightId(int[] fightId) {
		FightId = fightId;
	}
	public static void setFightId(int num,int fightId) {
		FightId[num] = fightId;
	}
	/**最后排行榜 */
    public static Vector SaveRank(int max) {
                return null;
             }

	
}
