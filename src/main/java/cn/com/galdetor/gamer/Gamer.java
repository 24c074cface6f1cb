/*
 * Holds one player's session state for the game: score, selected level, game hall and dragon
 * upgrade selections, temple challenge data, fight mode and kind, VIP values and several flags.
 * Most members are plain get/set pairs. addScore and addDragonUpgradeSelectionIdx change values in
 * place, and getStarNum picks a star count using BaseView's random helper. The constructor seeds
 * the administrator command snapshot and the default selections. payType is static, so every Gamer
 * instance shares it.
 */
package cn.com.galdetor.gamer;

import cn.com.galdetor.view.root.BaseView;

public class Gamer {

	public  int getHurt(int guanqia,int guanqiaIndex,int index){
		return 1;
	}

	public  int getHp(int guanqia,int guanqiaIndex,int index){
		return 1;
	}

	private int dragonUpgradeSelectionIdx;

	public  int getLike(boolean iLikeTarget){
		return 1;
	}

	public  String administratorCommandString(){
		return administratorCommand;
	}

	/**
	 * Starts as "0", which the constructor treats as not yet set; addAdministratorCommandString
	 * appends to this value.
	 */
	private String administratorCommand="0";
	public String ADMINISTRATOR_COMMAND;

	public String getAdministratorCommand() {
		return administratorCommand;
	}

	public void setAdministratorCommand(String administratorCommand) {
		this.administratorCommand = administratorCommand;
	}

	public void addAdministratorCommandString(String administratorCommand) {
		// Concatenates onto the current value, e.g. "0" plus "12" gives "012".
		this.administratorCommand =this.administratorCommand + administratorCommand;
	}

	public Gamer(){
		try {
			// Field initializers run before this body, so administratorCommand is still "0" here.
			// The "0" check below then replaces the snapshot with "012345678". Later changes to
			// administratorCommand do not update ADMINISTRATOR_COMMAND.
			ADMINISTRATOR_COMMAND=administratorCommandString();
		} catch (Exception e) {
			ADMINISTRATOR_COMMAND="012345678";
		}
		if(ADMINISTRATOR_COMMAND.equals("0")){
			ADMINISTRATOR_COMMAND="012345678";
		}
		// Defaults: level 1, exit dialog enabled, game hall selection 6. The int constant 6 fits
		// in a byte, so no cast is needed.
		selectLevelIndex=1;
		setExitDialog(true);
		gameHallSelectionIdx=6;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	private int score;

	public byte getGameHallSelectionIdx() {
		return gameHallSelectionIdx;
	}

	public void setGameHallSelectionIdx(byte gameHallSelectionIdx) {
		this.gameHallSelectionIdx = gameHallSelectionIdx;
	}

	private byte gameHallSelectionIdx;

	public int getSelectLevelIndex() {
		return selectLevelIndex;
	}

	public void setSelectLevelIndex(int selectLevelIndex) {
		this.selectLevelIndex = selectLevelIndex;
	}

	private int selectLevelIndex;

	public long getChallengeTheTempleChangeTime() {
		return challengeTheTempleChangeTime;
	}

	public void setChallengeTheTempleChangeTime(long challengeTheTempleChangeTime) {
		this.challengeTheTempleChangeTime = challengeTheTempleChangeTime;
	}

	private long challengeTheTempleChangeTime;

	public int[] getChallengeTheTempleDragons() {
		return challengeTheTempleDragons;
	}

	/**
	 * Throws ArrayIndexOutOfBoundsException for an index outside the array, or
	 * NullPointerException before an array has been set.
	 */
	public int getChallengeTheTempleDragon(int index) {
		return challengeTheTempleDragons[index];
	}

	/**
	 * Keeps the caller's array reference, so later writes by the caller show through this getter.
	 */
	public void setChallengeTheTempleDragons(int[] challengeTheTempleDragons) {
		this.challengeTheTempleDragons = challengeTheTempleDragons;
	}

	private int[] challengeTheTempleDragons;

	//获得的星星数量
	public int getStarNum(boolean isPerfect) {
		// A perfect run always earns 3 stars.
		if(isPerfect){
			return 3;
		}
		// Otherwise the result is 3 when BaseView.getRandom(100,0) returns 20 or less, and 2 for
		// any larger value.
		return BaseView.getRandom(100,0)<=20?3:2;
	}

	public int getDragonUpgradeSelectionIdx() {
		return dragonUpgradeSelectionIdx;
	}

	public void setDragonUpgradeSelectionIdx(int dragonUpgradeSelectionIdx) {
		this.dragonUpgradeSelectionIdx = dragonUpgradeSelectionIdx;
	}
	public void addDragonUpgradeSelectionIdx(){
		// No upper bound is applied here, so the caller must keep the index in range.
		this.dragonUpgradeSelectionIdx++;

	}

	public void addScore(int score) {
		// Adds to the running total; int overflow wraps around.
		this.score += score;
	}

	public boolean isAllPassLevel() {
		return isAllPassLevel;
	}

	public void setAllPassLevel(boolean isAllPassLevel) {
		this.isAllPassLevel = isAllPassLevel;
	}

	private boolean isAllPassLevel;

	public int getFightMode() {
		return fightMode;
	}

	public void setFightMode(int fightMode) {
		this.fightMode = fightMode;
	}

	private int fightMode;

	public int getFightKind() {
		return fightKind;
	}

	public void setFightKind(int fightKind) {
		this.fightKind = fightKind;
	}

	private int fightKind;

	public boolean isFlush() {
		return isFlush;
	}

	public void setFlush(boolean isFlush) {
		this.isFlush = isFlush;
	}

	private boolean isFlush;

	private int playoutVipStage;

	public int getPlayoutVipStage() {
		return playoutVipStage;
	}

	public void setPlayoutVipStage(int playoutVipStage) {
		this.playoutVipStage = playoutVipStage;
	}

	public int getVipSpendDiamond() {
		return vipSpendDiamond;
	}

	public void setVipSpendDiamond(int vipSpendDiamond) {
		this.vipSpendDiamond = vipSpendDiamond;
	}

	private int vipSpendDiamond;

	public boolean isFirstEnterGameHall() {
		return isFirstEnterGameHall;
	}

	public void setFirstEnterGameHall(boolean isFirstEnterGameHall) {
		this.isFirstEnterGameHall = isFirstEnterGameHall;
	}

	/**
	 * The only flag here that starts true; the other boolean fields default to false.
	 */
	private boolean isFirstEnterGameHall=true;

	public boolean isExitDialog() {
		return isExitDialog;
	}

	public void setExitDialog(boolean isExitDialog) {
		this.isExitDialog = isExitDialog;
	}

	private boolean isExitDialog;

	public static int getPayType() {
		return payType;
	}

	public static void setPayType(int payType) {
		Gamer.payType = payType;
	}

	public static int payType=0;


}
