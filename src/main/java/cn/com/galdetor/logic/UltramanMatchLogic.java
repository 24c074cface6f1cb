/*
 * Runs one battle screen. loadImage builds player heroes from the filled fight slots and opponents
 * from the opponent table. Each frame, updateAllObject advances heroes, opponents, damage numbers
 * and blasts, and paint draws them with any open dialog on top. Key handlers send input to an open
 * victory, defeat, exit or summon dialog first; otherwise they move a selection finger over four
 * positions or spend diamonds, blood bottles, crit items or gold. A paid item goes through
 * createBuy, which records buyType, and PaySuccess later applies the effect chosen by that same
 * buyType.
 */
package cn.com.galdetor.logic;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.gamer.Gamer;
import cn.com.galdetor.heroOfChoice.FitMatchRole;
import cn.com.galdetor.heroOfChoice.MatchRole;
import cn.com.galdetor.heroOfChoice.OpponRole;
import cn.com.galdetor.heroOfChoice.RoleBean;
import cn.com.galdetor.heroOfChoice.ShootOver;
import cn.com.galdetor.info.BeckonUi;
import cn.com.galdetor.info.GameExitUi;
import cn.com.galdetor.info.MatchDefeatUi;
import cn.com.galdetor.info.MatchUi;
import cn.com.galdetor.info.MatchVictoryUi;
import cn.com.galdetor.info.PromoteHeroUi;
import cn.com.galdetor.info.blastDao;
import cn.com.galdetor.info.showHurt;
import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.ParserTbl;
import cn.com.galdetor.main.IptvPayPlug;
import cn.com.galdetor.main.Main;
import cn.com.galdetor.net.ImageCache;
import cn.com.galdetor.screens.frame.PayPropFrame;
import cn.com.galdetor.view.root.BaseView;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.json.JSONObject;

import tool.SpriteX;

public class UltramanMatchLogic extends ParentLogic {

	/**
	 * Finger x for each selection index 0 to 3; index 3 (x 344) is the position doAction treats as
	 * the combine action rather than a fight slot.
	 */
	private int[] playerPosX = { 484, 642, 800, 344 };
	/**
	 * Start position for each battle index; heroes use posX, and opponents reuse posY with EnemyX
	 * so the two rows face each other.
	 */
	private int[] posX = { 100, 160, 100 }, posY = { 390, 460, 530 };
	private int[] EnemyX = { 1160, 1100, 1160 };

	private L9Object finger;
	/**
	 * Wraps through 0..3 in doLeft and doRight; values 0 to 2 address a fightId slot, and 3
	 * selects the combine action.
	 */
	private int selIndex; // 选中英雄

	private RoleBean[] roleBean;
	private Image imageSelectBoxBlue;
	private Image imageSelectBoxYellow;

	public SpriteX lvNum;
	private GameConsts gc;
	private int frame;

	/**
	 * heroVector holds MatchRole entries (plus one FitMatchRole after combining), and dead heroes
	 * stay in it; opponVector holds OpponRole entries, which are removed on death; the other two
	 * hold short-lived effects. All four are built in loadImage and nulled in release.
	 */
	private Vector heroVector, opponVector, showHurtVector, blastVector;
	/**
	 * Hero id per battle slot, with -1 meaning empty; addHero writes a slot and pushes the whole
	 * array back to GameConsts.
	 */
	private int[] fightId;
	private int[][] opponent;

	private BeckonUi beckonUi;
	private int openIndex;

	/**
	 * gold, diamond, bloodBottle and criNum cache GameConsts coin slots 0 to 3 and are written
	 * back with setCoinNum whenever they change; openModel carries a heroVector index from
	 * callHero to PaySuccess.
	 */
	private int gold, diamond, bloodBottle, criNum, buyModel, captain, openModel, rewardNum,difficulty;

	private MatchUi mu;
	/**
	 * Raised by addComboNum and cleared by updateAllObject once more than 8 updates pass without a
	 * new hit while gameType is 1.
	 */
	private int comboNum;
	private ShootOver gameOver;
	private MatchVictoryUi matchVictoryUi;
	private MatchDefeatUi matchDefeatUi;

	private GameExitUi gameExitUi;
	/**
	 * isFit turns on in createUnion; from then on left and right are ignored, and skill and crit
	 * keys act on every eligible hero instead of the selected slot.
	 */
	private boolean isFit, isContinue;
	public boolean isPromoteHero;
	private PromoteHeroUi promoteHero;
	/**
	 * One-shot guard, so the createPromote check in heroVectorUpdate runs at most once per battle.
	 */
	private boolean isFirstP;
	/**
	 * Gold cost per model index in openHero and promoteHero; model must be 0 to 4 because it
	 * indexes this array and roleBean.
	 */
	private int[] carPrice = { 100, 500, 1000, 1500, 2000 };

	public UltramanMatchLogic(BaseView baseView) {
		super(baseView);
	}

	@Override
	public void init() {

	}

	/**
	 * Must run before updateAllObject, paint or release, because it creates the vectors and mu
	 * that those methods use without null checks.
	 */
	@Override
	public void loadImage() {
		imageSelectBoxBlue = ImageCache
				.createImage("/ui/image_select_box_blue.png");
		imageSelectBoxYellow = ImageCache
				.createImage("/ui/image_select_box_yellow.png");

		ParserTbl.getInstance().defineMedia("data/tbl/OneType.tbl");
		ParserTbl.getInstance().defineMedia("data/tbl/hero.tbl");
		ParserTbl.getInstance().defineMedia("data/tbl/ui.tbl");
		ParserTbl.getInstance().defineMedia("data/tbl/monsterDead.tbl");

		// Snapshot of the stored coin counts; later changes are written back slot by slot.
		gold = GameConsts.getCoinNum(0);
		diamond = GameConsts.getCoinNum(1);
		bloodBottle = GameConsts.getCoinNum(2);
		criNum = GameConsts.getCoinNum(3);
		heroVector = new Vector();
		opponVector = new Vector();
		showHurtVector = new Vector();
		blastVector = new Vector();

		captain = GameConsts.getSelectHero();
		difficulty=GameConsts.getLoginNum(5);
		fightId = GameConsts.getFightId();
		opponent = GameConsts.getOpponent();
		roleBean = GameConsts.getRoleBean();
		// MatchUi gets the difficulty and the starting diamond count.
		mu = new MatchUi(difficulty, diamond);
		// Only filled slots get a role, with slot index i as its battle index and position; for
		// fightId {4,-1,2}, two heroes are built at indexes 0 and 2, so heroVector positions need
		// not match battle indexes.
		for (int i = 0; i < fightId.length; i++) {
			if (fightId[i] != -1) {
				MatchRole matchRole = new MatchRole(fightId[i], i, posX[i],
						posY[i]);
				matchRole.setUMatch(this);
				matchRole.setRoleBean(roleBean[fightId[i]]);
				heroVector.addElement(matchRole);
			}

		}
		// One JSON line per hero id, indexed by the id in each opponent row.
		String[] data = Main.getMainInstance().getTxtDataArrOne(
				"data/heros.txt");

		// Each opponent row is {hero id, grade, level}. The id also picks the line of heros.txt.
		// Above difficulty 10 an opponent's stats are worked out with full training; the shared
		// table is the player's, so it is put back after each one.
		int[] roleTrain = RoleBean.getRoleTrain();
		for (int i = 0; i < opponent.length; i++) {
			RoleBean opponRoleBean = createRoleBean(opponent[i][0],
					data[opponent[i][0]]);
			// The forced table is in place only for setGrade and setLevel; it is put back before
			// setSkillLevel and before the next opponent is parsed.
			if(difficulty>10){
				RoleBean.setRoleTrain(new int[]{1,1,1,1,1,1});
			}
			opponRoleBean.setGrade(opponent[i][1]);
			opponRoleBean.setLevel(opponent[i][2]);
			RoleBean.setRoleTrain(roleTrain);
			// Every opponent starts with skill level 0, whatever its row says.
			opponRoleBean.setSkillLevel(0);
			System.out.println("opponent[i][0]=" + opponent[i][0]);
			OpponRole opponRole = new OpponRole(opponent[i][0], i, EnemyX[i],
					posY[i], difficulty,GameConsts.getCourseType(), opponRoleBean);
			opponRole.setUMatch(this);
			opponVector.addElement(opponRole);
		}
		// The finger starts over the current selIndex (0 on a fresh load, so x 484) at y 620.
		finger = new L9Object("tbl/finger", playerPosX[selIndex], 620);
		finger.setAnimation(0);
		finger.setLoopOffSet(-1);
	}

	/**
	 * Parses one heros.txt line into a RoleBean; a parse failure prints the stack trace and yields
	 * null, and id is not read.
	 */
	private RoleBean createRoleBean(int id, String txtData) {
		RoleBean roleBean = null;
		try {
			roleBean = new RoleBean(new JSONObject(txtData));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return roleBean;
	}

	/**
	 * lvNum draws the bottle and crit counts in paint; if loading throws, it stays null.
	 */
	@Override
	public void loadSprite() {
		try {
			lvNum = new SpriteX("/sprite/num18.sprite", ImageCache.createImage("/ui/num18.png",
					(byte) 1, false), false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dialogs take priority in a fixed order: an exit dialog, then a summon dialog, then the
	 * promote flag; each returns early, so the battle pauses while it is open. The victory and
	 * defeat dialogs do not pause it; the battle keeps updating beneath them.
	 */
	@Override
	public void updateAllObject() {
		if (gameExitUi != null) {
			gameExitUi.update();
			return;
		}
		if (beckonUi != null) {
			beckonUi.update();
			return;
		}
		if (isPromoteHero) {
			return;
		}
		if (finger != null) {
			finger.doAllFrame();
		}

		if (mu != null) {
			heroVectorUpdate();
			showHurtVectorUpdate();
			blastVectorUpdate();
			mu.update();
			// Combo timeout: each update with a combo adds one to frame, and addComboNum sets
			// frame back to 0. After nine updates with no hit, frame reaches 9, which is over 8,
			// so the combo is cleared.
			if (mu.getGameType() == 1) {
				if (getComboNum() > 0) {
					frame++;
					if (frame > 8) {
						setComboNum(0);
						frame = 0;
					}
				}
			}

		}

		if (matchVictoryUi != null) {
			matchVictoryUi.update();
		}
		if (matchDefeatUi != null) {
			matchDefeatUi.update();
		}
	}

	/**
	 * Drops damage numbers whose isLive is false; the rest keep updating each frame.
	 */
	private void showHurtVectorUpdate() {
		if (showHurtVector != null) {
			for (int i = 0; i < showHurtVector.size(); i++) {
				showHurt showHurt = (showHurt) showHurtVector.elementAt(i);
				if (!showHurt.isLive()) {
					showHurtVector.removeElement(showHurt);
				}
				showHurt.update();
			}
		}
	}

	/**
	 * A hero reaching 0 hp while still live releases its skill, spawns a blast and is marked dead.
	 * The isLive test keeps this from repeating, and the hero stays in heroVector so createRelive
	 * can find it.
	 */
	private void heroVectorUpdate() {
		if (heroVector != null) {
			for (int i = 0; i < heroVector.size(); i++) {
				MatchRole matchRole = (MatchRole) heroVector.elementAt(i);
				matchRole.update();
				if (matchRole.getRoleBean().getHp() == 0 && matchRole.isLive()) {
					matchRole.skillRelease();
					System.out.println("死完...");
					createBlast(matchRole.getX(), matchRole.getY());
					matchRole.setLive(false);
				}
			}
		}
		// A dead opponent gets a blast, is released and is removed, so opponVector.size() counts
		// the opponents still standing.
		if (opponVector != null) {
			for (int j = 0; j < opponVector.size(); j++) {
				OpponRole opponRole = (OpponRole) opponVector.elementAt(j);
				if (!opponRole.isLive()) {
					createBlast(opponRole.getX(), opponRole.getY());
					opponRole.release();
					opponVector.removeElement(opponRole);
				}
				opponRole.update();

			}
		}
		// While fighting with promoteGrade above 1, createPromote is evaluated once; isFirstP is
		// set whatever it returns.
		switch (mu.getGameType()) {
		case 1:
			if (promoteGrade > 1) {
				if (!isFirstP) {
					if (createPromote() > 0) {
						this.isFirstP = true;
					} else {
						this.isFirstP = true;
					}
				}
			}
			break;
		}
	}

	/**
	 * Each death spawns a blast, so the end-of-battle check runs only when a blast finishes; the
	 * result dialog appears after the death effect has played.
	 */
	private void blastVectorUpdate() {
		if (blastVector != null) {
			for (int j = 0; j < blastVector.size(); j++) {
				blastDao blastDao = (blastDao) blastVector.elementAt(j);
				if (!blastDao.isLive()) {
					blastDao.release();
					blastVector.removeElement(blastDao);
					if (opponVector.size() == 0 || !survival()) {
						updateMapGameType();
					}
				}
				blastDao.update();
			}
		}

	}

	/**
	 * Sets gameType 2, which stops combo timing. Victory picks the reward from the compacted slot
	 * ids: fightId {2,-1,5} gives {2,5}, and getRandomInt(2) chooses between them.
	 */
	private void updateMapGameType() {
		mu.setGameType(2);
		if (opponVector.size() == 0) {
			int[] newFightId = createFightId(fightId);
			rewardNum = newFightId[getRandomInt(newFightId.length)];
			matchVictoryUi = new MatchVictoryUi(this, GameConsts.getCourseType(), rewardNum);
			for (int j = 0; j < heroVector.size(); j++) {
				MatchRole matchRole = (MatchRole) heroVector.elementAt(j);
				matchRole.gameVictory();
			}
		} else {
			matchDefeatUi = new MatchDefeatUi(this);
		}
	}

	/**
	 * Draw order sets layering: battle UI, counters, heroes, opponents, damage numbers, blasts,
	 * combo, finger, dialogs, then error tips on top.
	 */
	@Override
	public void paint(Graphics g) {
		mu.paint(g);
		// Blood bottle count at (870,610) and crit count at (870,680), both drawn with the lvNum
		// digit sprite.
		BaseView.paintBySprite(g, lvNum, Integer.toString(bloodBottle), 870,
				610, 0, 3);
		BaseView.paintBySprite(g, lvNum, Integer.toString(criNum), 870, 680, 0,
				3);
		for (int i = 0; i < heroVector.size(); i++) {
			MatchRole matchRole = (MatchRole) heroVector.elementAt(i);
			matchRole.paint(g);
		}
		for (int i = 0; i < opponVector.size(); i++) {
			OpponRole opponRole = (OpponRole) opponVector.elementAt(i);
			opponRole.paint(g);
		}
		for (int i = 0; i < showHurtVector.size(); i++) {
			showHurt showHurt = (showHurt) showHurtVector.elementAt(i);
			showHurt.paint(g);
		}
		for (int i = 0; i < blastVector.size(); i++) {
			blastDao blastDao = (blastDao) blastVector.elementAt(i);
			blastDao.paint(g);
		}
		if (mu.getGameType() == 1) {
			if (comboNum > 0) {
				mu.comBoPaint(g, comboNum);
			}
		}

		// The finger is hidden while any view is stacked, such as the pay frame that createBuy
		// adds.
		if (finger != null && views.size() == 0 ) {
			finger.paintFrame(g);
		}

		if (beckonUi != null) {
			beckonUi.paint(g);
		}
		if (matchVictoryUi != null) {
			matchVictoryUi.paint(g);
		}
		if (matchDefeatUi != null) {
			matchDefeatUi.paint(g);
		}
		if (gameExitUi != null) {
			gameExitUi.paint(g);
		}
		paintErrorTips(g);
	}

	/**
	 * Alternates yellow and blue boxes by the parity of frame, offset by 30 on each axis and
	 * enlarged by 10 in width and 15 in height.
	 */
	public void paintSelectBox(Graphics g, int x, int y, int width, int height) {
		if (frame % 2 == 0) {
			BaseView.paintSelectBox(g, imageSelectBoxYellow, (x + 20) + 10,
					(y + 20) + 10, width + 10, height + 15, frame);
		} else {
			BaseView.paintSelectBox(g, imageSelectBoxBlue, (x + 20) + 10,
					(y + 20) + 10, width + 10, height + 15, frame);
		}
	}

	/**
	 * First tries to revive a dead hero; failing that, it points the finger at the first empty
	 * slot and opens the summon dialog. With no dead hero and no empty slot, it does nothing.
	 */
	private void createPremise() {
		if (!createRelive()) {
			for (int i = 0; i < fightId.length; i++) {
				if (fightId[i] == -1) {
					selIndex = i;
					finger.setPosX(playerPosX[selIndex]);
					beckonUi = new BeckonUi(this, fightId, roleBean, false);
					break;
				}
			}
		}
	}

	/**
	 * Picks the first dead hero in heroVector and moves the selection to its battle index. It
	 * passes the vector index i, not the slot, and resur later uses that value as a vector index.
	 * Returns true even if callHero refuses for lack of gold.
	 */
	private boolean createRelive() {
		for (int i = 0; i < heroVector.size(); i++) {
			MatchRole matchRole = (MatchRole) heroVector.elementAt(i);
			if (!matchRole.isLive()) {
				selIndex = matchRole.getBatIndex();
				finger.setPosX(playerPosX[selIndex]);
				callHero(i);
				return true;
			}
		}
		return false;
	}

	/**
	 * Runs after a paid blood bottle: it raises the stored count by one and heals every hero once.
	 */
	private void addBlood() {
		bloodBottle++;
		GameConsts.setCoinNum(2, bloodBottle);
		for (int i = 0; i < heroVector.size(); i++) {
			MatchRole matchRole = (MatchRole) heroVector.elementAt(i);
			matchRole.recoveryHp();
		}
	}

	/**
	 * Calls recoveryHp on every entry in heroVector, live or dead.
	 */
	private void useBloodBottle() {
		for (int i = 0; i < heroVector.size(); i++) {
			MatchRole matchRole = (MatchRole) heroVector.elementAt(i);
			matchRole.recoveryHp();
		}
	}

	/**
	 * Re-reads gold from GameConsts before the check. With 700 gold, model 1 costs 500 and leaves
	 * 200; the hero is then placed in the current selIndex slot.
	 */
	public void openHero(int model) {
		gold = GameConsts.getCoinNum(0);
		if (gold >= carPrice[model]) {
			gold = gold - carPrice[model];
			GameConsts.setCoinNum(0, gold);
			openIndex = model;
			isPromoteHero = false;
			roleBean[openIndex].setLock(true);
			createHero(openIndex);
		} else {
			updateTips("金币不足!");
		}

	}

	/**
	 * Checks the cached gold field rather than re-reading it, moves the selection to the first
	 * empty slot before placing the hero, and closes the promote dialog.
	 */
	public void promoteHero(int model) {
		if (gold >= carPrice[model]) {
			gold = gold - carPrice[model];
			GameConsts.setCoinNum(0, gold);
			openIndex = model;
			createSelIndex();
			isPromoteHero = false;
			roleBean[openIndex].setLock(true);
			createHero(openIndex);
			PromoteHeroUiExit();
		} else {
			updateTips("金币不足!");
		}

	}

	/**
	 * Only checks that 500 gold is available; the charge and the revival happen in PaySuccess case
	 * 13 after payment.
	 */
	public void callHero(int model) {
		if (GameConsts.getCoinNum(0) >= 500) {
			openModel = model;
			createBuy(13);
		} else {
			updateTips("金币不足");
		}
	}

	/**
	 * Leaves selIndex unchanged when no slot is empty.
	 */
	private void createSelIndex() {
		for (int i = 0; i < fightId.length; i++) {
			if (fightId[i] == -1) {
				selIndex = i;
				finger.setPosX(playerPosX[selIndex]);
				break;
			}
		}
	}

	/**
	 * survival() is read before createRevive. If no hero lives, the revived one becomes captain;
	 * otherwise it is marked newborn, which makeWar skips. It is moved to the position of
	 * selIndex, which createRelive set to its own battle index.
	 */
	private void resur(int model) {
		MatchRole matchRole = (MatchRole) heroVector.elementAt(model);
		if (!survival()) {
			captain = model;
		}
		if (survival()) {
			matchRole.setNewborn(true);
		}
		matchRole.createRevive();
		matchRole.setX(posX[selIndex]);
		matchRole.setY(posY[selIndex]);

	}

	/**
	 * Places the hero in the currently selected slot and then calls removeViews.
	 */
	public void createHero(int model) {
		addHero(model, selIndex, true);
		removeViews();
	}

	/**
	 * Overwrites the slot in fightId and saves the whole array to GameConsts, so the new line-up
	 * persists.
	 */
	private void addHero(int id, int batIndex, boolean isNewborn) {
		MatchRole matchRole = new MatchRole(id, batIndex, posX[batIndex],
				posY[batIndex]);
		matchRole.setUMatch(this);
		matchRole.setRoleBean(roleBean[id]);
		matchRole.setNewborn(isNewborn);
		heroVector.addElement(matchRole);
		fightId[batIndex] = id;
		GameConsts.setFightId(fightId);
	}

	/**
	 * Returns 0 when all three slots are filled. Otherwise it counts the unlocked heroes from
	 * index 1 up, skipping index 3; with ids 2 and 4 unlocked, it returns 2.
	 */
	private int createPromote() {
		int index = 0;
		int fightCount = 0;
		for (int i = 0; i < fightId.length; i++) {
			if (fightId[i] >= 0) {
				fightCount++;
			}
		}

		if (fightCount != 3) {
			for (int i = 1; i < roleBean.length; i++) {
				if (i != 3) {
					if (!roleBean[i].isLock()) {
						index++;
					}
				}

			}
		}
		return index;

	}

	/**
	 * Collects unlocked ids (index 1 up, skipping 3) into an array of the given length; length
	 * must be at least that count, and any unused tail stays 0 and can be picked at random.
	 */
	private int createPromote(int length) {
		int index = 0;
		int newId[] = new int[length];
		for (int i = 1; i < roleBean.length; i++) {
			if (i != 3) {
				if (!roleBean[i].isLock()) {
					newId[index] = i;
					index++;
				}
			}

		}
		return newId[getRandomInt(newId.length)];
	}

	/**
	 * Builds the combined hero, parks the finger at position 3 and sets isFit, which locks left
	 * and right movement.
	 */
	private void createUnion() {
		createFitHero();
		finger.setPosX(playerPosX[3]);
		setFit(true);
	}

	/**
	 * Combined stats come from sums over every heroVector entry: hp is summed; atk, defense, crit,
	 * dodge and armor are halved; physical attack is (sum+10)/8; skill level is sum/3. With atk
	 * 40, 50 and 60 the result is 75; with att 30 three times it is (90+10)/8 = 12.
	 */
	private void createFitHero() {
		int sumHp = 0, sumAtk = 0, sumDefense = 0, sumPhyAtk = 0, sumCri = 0, sumDodge = 0, sumArmor = 0, sumSkillLevel = 0;
		int batX = 0;
		boolean batWalk = true;
		boolean batFight = false;
		int batFightType = 0;
		for (int i = 0; i < heroVector.size(); i++) {
			MatchRole matchRole = (MatchRole) heroVector.elementAt(i);
			sumHp = sumHp + matchRole.getRoleBean().getHp();
			sumAtk = sumAtk + matchRole.getRoleBean().getAtk();
			sumDefense = sumDefense + matchRole.getRoleBean().getDefense();
			sumPhyAtk = sumPhyAtk + matchRole.getRoleBean().getAtt();
			sumCri = sumCri + matchRole.getRoleBean().getCrit();
			sumDodge = sumDodge + matchRole.getRoleBean().getDodge();
			sumArmor = sumArmor + matchRole.getRoleBean().getArmor();
			sumSkillLevel = sumSkillLevel + matchRole.getRoleBean().getSkillLevel();
			// Walk and fight state and the x position are copied from the first entry, with
			// fightType capped at 2, so the combined hero continues where that hero stood.
			if (i == 0) {
				batX = matchRole.getX();
				batWalk = matchRole.isWalk();
				batFight = matchRole.isFight();
				batFightType = matchRole.getFightType();
				if (batFightType > 2) {
					batFightType = 2;
				}
			}

		}

		int hp = sumHp;
		int at = sumAtk / 2;
		int de = sumDefense / 2;
		int phy = (sumPhyAtk + 10) / 8;
		int cri = sumCri / 2;
		int dodge = sumDodge / 2;
		int armor = sumArmor / 2;
		int skill = sumSkillLevel / 3;
		// Marking the originals dead here, rather than zeroing their hp, avoids the death blast in
		// heroVectorUpdate, which requires hp 0 while still live.
		for (int i = 0; i < heroVector.size(); i++) {
			MatchRole matchRole = (MatchRole) heroVector.elementAt(i);
			matchRole.setLive(false);
		}
		// The combined role uses id 5 and battle index 1 at y 460, and captain becomes 3.
		RoleBean roleBean = new RoleBean(5, hp, at, de, phy, cri, dodge, armor, skill);
		FitMatchRole fitMatchRole = new FitMatchRole(5, 1, batX,
				posY[1], batWalk, batFight, batFightType, roleBean);
		fitMatchRole.setUMatch(this);
		heroVector.addElement(fitMatchRole);
		captain = 3;

	}

	/**
	 * Applied after a paid crit item. In fit mode it goes to every live, fighting, non-invincible
	 * hero; otherwise it goes only to such a hero at the selected slot.
	 */
	private void useCri() {
		if (isFit()) {
			if (opponVector.size() > 0 && survival()) {
				for (int i = 0; i < heroVector.size(); i++) {
					MatchRole matchRole = (MatchRole) heroVector.elementAt(i);
					if (matchRole.isLive() && matchRole.isFight()
							&& !matchRole.isInvincible()) {
						matchRole.createBuyCri();
					}
				}
			}
		} else {
			if (fightId[selIndex] != -1) {
				if (opponVector.size() > 0 && survival()) {
					for (int i = 0; i < heroVector.size(); i++) {
						MatchRole matchRole = (MatchRole) heroVector
								.elementAt(i);
						if (matchRole.getBatIndex() == selIndex
								&& matchRole.isLive() && matchRole.isFight()
								&& !matchRole.isInvincible()) {
							matchRole.createBuyCri();

						}
					}
				}
			}
		}
	}

	/**
	 * Damage from a hero. In fit mode, or when isAll is true, every opponent is hit. Otherwise
	 * exactly one fighting opponent is hit: the one in the same battle index, else the one at
	 * index 1, else the first fighting one. A hero at index 2 facing opponents at 0 and 1
	 * therefore hits index 1.
	 */
	public void heroCriAtk(int batIndex, int hurt, int type, boolean isAll) {
		if (isFit()) {
			for (int i = 0; i < opponVector.size(); i++) {
				OpponRole opponRole = (OpponRole) opponVector.elementAt(i);
				opponRole.buckleBlood(hurt, type, isAll);
			}
		} else {
			if (!isAll) {
				if (isHoMo(batIndex)) {
					for (int i = 0; i < opponVector.size(); i++) {
						OpponRole opponRole = (OpponRole) opponVector
								.elementAt(i);
						if (opponRole.isFight()) {
							if (opponRole.batIndex == batIndex) {
								opponRole.buckleBlood(hurt, type, isAll);
								break;
							}
						}
					}
				} else {
					if (isHoMo(1)) {
						for (int i = 0; i < opponVector.size(); i++) {
							OpponRole opponRole = (OpponRole) opponVector
									.elementAt(i);
							if (opponRole.isFight()) {
								if (opponRole.batIndex == 1) {
									opponRole.buckleBlood(hurt, type, isAll);
									break;
								}
							}
						}
					} else {
						for (int i = 0; i < opponVector.size(); i++) {
							OpponRole opponRole = (OpponRole) opponVector
									.elementAt(i);
							if (opponRole.isFight()) {
								opponRole.buckleBlood(hurt, type, isAll);
								break;
							}
						}
					}

				}
			} else {
				for (int i = 0; i < opponVector.size(); i++) {
					OpponRole opponRole = (OpponRole) opponVector.elementAt(i);
					opponRole.buckleBlood(hurt, type, isAll);
				}
			}

		}
	}

	public void createShowHurt(int hurt, int type, int x, int y) {
		showHurtVector.addElement(new showHurt(x, y, hurt, type));
	}

	/**
	 * Mirrors heroCriAtk for opponent attacks, but a hero must also be live to be chosen, and an
	 * all-target hit skips dead heroes.
	 */
	public void opponCriAtk(int batIndex, int hurt, int type, boolean isAll) {
		if (!isAll) {
			if (isEnemyHoMO(batIndex)) {
				for (int i = 0; i < heroVector.size(); i++) {
					MatchRole matchRole = (MatchRole) heroVector.elementAt(i);
					if (matchRole.isLive() && matchRole.isFight()) {
						if (matchRole.getBatIndex() == batIndex) {
							matchRole.buckleBlood(hurt, type, isAll);
							break;
						}
					}
				}
			} else {
				if (isEnemyHoMO(1)) {
					for (int i = 0; i < heroVector.size(); i++) {
						MatchRole matchRole = (MatchRole) heroVector
								.elementAt(i);
						if (matchRole.isLive() && matchRole.isFight()) {
							if (matchRole.getBatIndex() == 1) {
								matchRole.buckleBlood(hurt, type, isAll);
								break;
							}
						}
					}
				} else {
					for (int i = 0; i < heroVector.size(); i++) {
						MatchRole matchRole = (MatchRole) heroVector
								.elementAt(i);
						if (matchRole.isLive() && matchRole.isFight()) {
							matchRole.buckleBlood(hurt, type, isAll);
							break;
						}
					}
				}

			}
		} else {
			for (int i = 0; i < heroVector.size(); i++) {
				MatchRole matchRole = (MatchRole) heroVector.elementAt(i);
				if (matchRole.isLive()) {
					matchRole.buckleBlood(hurt, type, isAll);
				}
			}
		}
	}

	/**
	 * True when a fighting opponent holds the battle index; isEnemyHoMO below also requires the
	 * hero to be live.
	 */
	private boolean isHoMo(int batIndex) {
		boolean boo = false;
		for (int i = 0; i < opponVector.size(); i++) {
			OpponRole opponRole = (OpponRole) opponVector.elementAt(i);
			if (opponRole.isFight() && opponRole.batIndex == batIndex) {
				boo = true;
				break;
			}
		}
		return boo;
	}

	private boolean isEnemyHoMO(int batIndex) {
		boolean boo = false;
		for (int i = 0; i < heroVector.size(); i++) {
			MatchRole matchRole = (MatchRole) heroVector.elementAt(i);
			if (matchRole.isLive() && matchRole.isFight()
					&& matchRole.getBatIndex() == batIndex) {
				boo = true;
				break;
			}
		}
		return boo;
	}

	/**
	 * Starts the fight: live, non-newborn heroes and every opponent switch from walking to fight
	 * type 1, and gameType 1 turns on combo timing and the promote check.
	 */
	public void makeWar() {
		for (int i = 0; i < heroVector.size(); i++) {
			MatchRole matchRole = (MatchRole) heroVector.elementAt(i);
			if (matchRole.isLive() && !matchRole.isNewborn()) {
				matchRole.setWalk(false);
				matchRole.setFight(true);
				matchRole.setFightType(1);
			}
		}

		for (int i = 0; i < opponVector.size(); i++) {
			OpponRole opponRole = (OpponRole) opponVector.elementAt(i);
			opponRole.setWalk(false);
			opponRole.setFight(true);
			opponRole.setFightType(1);
		}
		mu.setGameType(1);
	}

	/**
	 * Same hero switch as makeWar, leaving opponents and gameType untouched.
	 */
	public void makeHeroesWar() {
		for (int i = 0; i < heroVector.size(); i++) {
			MatchRole matchRole = (MatchRole) heroVector.elementAt(i);
			if (matchRole.isLive() && !matchRole.isNewborn()) {
				matchRole.setWalk(false);
				matchRole.setFight(true);
				matchRole.setFightType(1);
			}
		}
	}

	/**
	 * Compacts the non-empty slots in order. When all are empty, it returns {0} and also writes
	 * hero 0 into stored slot 0.
	 */
	private int[] createFightId(int[] fightId) {
		int newlength = 0;
		for (int i = 0; i < fightId.length; i++) {
			if (fightId[i] != -1) {
				newlength++;
			}
		}
		int[] newFightId = null;
		if (newlength == 0) {
			newFightId = new int[1];
			GameConsts.setFightId(0, 0);
		} else {
			newFightId = new int[newlength];
			int index = 0;
			for (int i = 0; i < fightId.length; i++) {
				if (fightId[i] != -1) {
					newFightId[index] = fightId[i];
					index++;
				}
			}
		}
		return newFightId;
	}

	/**
	 * True if any entry is live, including the combined hero; onDuty below counts them, and
	 * doAction requires exactly 3 to combine.
	 */
	private boolean survival() {
		boolean boo = false;
		for (int i = 0; i < heroVector.size(); i++) {
			MatchRole matchRole = (MatchRole) heroVector.elementAt(i);
			if (matchRole.isLive()) {
				boo = true;
			}
		}
		return boo;
	}

	private int onDuty() {
		int length = 0;
		for (int i = 0; i < heroVector.size(); i++) {
			MatchRole matchRole = (MatchRole) heroVector.elementAt(i);
			if (matchRole.isLive()) {
				length++;
			}
		}
		return length;
	}

	/**
	 * For courseType 6, the reward is 200 gold, 400 diamonds and 10 patches of rewardNum, and
	 * login slot 5 rises by one up to 19. That slot is the difficulty read in loadImage. Other
	 * course types are stored before returning to the course view.
	 */
	public void nextMatch(int courseType) {
		if (courseType != 6) {
			GameConsts.setCourseType(courseType);
			GameConsts.save();
			getBaseView().setEnterWhichView(ENTER_ULTRAMAN_COURSE_VIEW);
			getBaseView().doEnter();
		} else {
			GameConsts.addCoinNum(0,200);
			GameConsts.addCoinNum(1, 400);
			GameConsts.addPatchNum(rewardNum, 10);
			if (GameConsts.getLoginNum(5)<19) {
				GameConsts.addLoginNum(5);
			}
			GameConsts.save();
			getBaseView().setEnterWhichView(ENTER_ULTRAMAN_HALL_VIEW);
			getBaseView().doEnter();
		}
	}

	public void paintISObject(Graphics g) {
	}

	@Override
	public void paintLocalBackground(Graphics g) {

	}

	@Override
	public void paintLocalFlush(Graphics g) {

	}

	@Override
	public void paintFullFlush(Graphics g) {

	}

	@Override
	public void paintPrintln(Graphics g) {
		super.paintPrintln(g);
	}

	public void Pay(int payId) {
		System.out.println("开始购买-=========================->" + payId);
		IptvPayPlug.getInstance().pay(payId);
	}

	/**
	 * Called once payment succeeds. Each case clears buyType before acting, and the gold charged
	 * (100, 200 or 500) matches the check made before the matching createBuy call. GameConsts.save
	 * runs for every case, default included.
	 */
	@Override
	public void PaySuccess() {
		Gamer.setPayType(0);
		switch (buyType) {
		case 11:// 吃血瓶
			GameConsts.reduceCoinNum(0,100);
			buyType = 0;
			addBlood();
			break;
		case 12:
			GameConsts.reduceCoinNum(0,200);
			buyType = 0;
			criNum++;
			GameConsts.setCoinNum(3, criNum);
			useCri();
			break;
		case 13:
			GameConsts.reduceCoinNum(0,500);
			buyType = 0;
			openIndex = openModel;
			resur(openIndex);
			break;
		// These cases act only when buyModel is 1 (unlock the openModel hero in the current slot)
		// or 2 (also move to the first empty slot and close the promote dialog). No gold is
		// charged here.
		case 1:
		case 2:
		case 3:
		case 4:
			buyType = 0;
			if (buyModel == 1) {
				openIndex = openModel;
				isPromoteHero = false;
				roleBean[openIndex].setLock(true);
				createHero(openIndex);
			} else if (buyModel == 2) {
				openIndex = openModel;
				createSelIndex();
				isPromoteHero = false;
				roleBean[openIndex].setLock(true);
				createHero(openIndex);
				PromoteHeroUiExit();
			}
			break;
		// Adds 400 diamonds and raises the MatchUi maximum to match.
		case 5:
			buyType = 0;
			diamond = diamond + 400;
			mu.setMaxDiamond(diamond);
			GameConsts.setCoinNum(1, diamond);
			break;
		case 15:// 合体
			GameConsts.reduceCoinNum(0,500);
			buyType = 0;
			createUnion();
			break;
		default:
			break;
		}
		GameConsts.save();
	}

	/**
	 * buyType must be stored before the frame opens, because PaySuccess reads it later; the frame
	 * receives this logic as its callback.
	 */
	public void createBuy(int model) {
		buyType = model;
		getBaseView().getMain().addView(new PayPropFrame(getBaseView().getMain(), buyType, true, Main.COLOR_WHITE, Main.COLOR_DEEP_YELLOW, this,buyType));
	}

	/**
	 * Open dialogs take the key first: victory, then defeat, exit and summon.
	 */
	@Override
	public void doAction() {
		if (matchVictoryUi != null) {
			matchVictoryUi.keyFire();
			return;
		}
		if (matchDefeatUi != null) {
			matchDefeatUi.keyFire();
			return;
		}
		if (gameExitUi != null) {
			gameExitUi.keyFire();
			return;
		}
		if (beckonUi != null) {
			beckonUi.keyFire();
			return;
		}
		// In fit mode only the battle-index-1 hero, which is the combined role, can cast: 10
		// diamonds per cast while getBuyNum() is below 2.
		if (isFit()) {
			if (opponVector.size() > 0 && survival()) {
				for (int i = 0; i < heroVector.size(); i++) {
					MatchRole matchRole = (MatchRole) heroVector.elementAt(i);
					if (matchRole.getBatIndex() == 1) {
						if (matchRole.isLive() && matchRole.isFight()
								&& !matchRole.isInvincible()
								&& matchRole.getBuyNum() < 2) {
							if (diamond >= 10) {
								diamond = diamond - 10;
								mu.setDiamond(diamond);
								GameConsts.setCoinNum(1, diamond);
								matchRole.createSkill();
							} else {
								updateTips("钻石不足");
							}
						}
					}
				}
			}
		} else {
			// Position 3 combines only with exactly three live heroes and 500 gold. Otherwise
			// createPremise tries to revive or summon toward a full team, and a tip is shown.
			if (selIndex == 3) {
				if (onDuty() == 3) {
					if (GameConsts.getCoinNum(0) >= 500) {
						createBuy(15);
					} else {
						updateTips("金币不足");
					}
				} else {
					createPremise();
					updateTips("3个奥特曼才能进行合体");
				}
			} else {
				// A live hero at the slot casts for 50 diamonds (120 diamonds allow two casts,
				// leaving 20); a dead one starts a paid revival using its vector index; an empty
				// slot opens the summon dialog.
				if (fightId[selIndex] != -1) {
					if (opponVector.size() > 0 && survival()) {
						for (int i = 0; i < heroVector.size(); i++) {
							MatchRole matchRole = (MatchRole) heroVector
									.elementAt(i);
							if (matchRole.getBatIndex() == selIndex) {
								if (matchRole.isLive()) {
									if (matchRole.isFight()
											&& !matchRole.isInvincible()
											&& matchRole.getBuyNum() < 2) {
										if (diamond >= 50) {
											diamond = diamond - 50;
											mu.setDiamond(diamond);
											GameConsts.setCoinNum(1, diamond);
											matchRole.createSkill();
										} else {
											updateTips("钻石不足");
										}
									}
								} else {
									callHero(i);
								}
							}
						}
					}
				} else {
					beckonUi = new BeckonUi(this, fightId, roleBean, false);
				}
			}
		}

	}

	/**
	 * Moves the selection left, wrapping 0 to 3; the victory and defeat dialogs swallow the key,
	 * and fit mode freezes the selection.
	 */
	@Override
	public void doLeft() {
		if (matchVictoryUi != null) {
			return;
		}
		if (matchDefeatUi != null) {
			return;
		}
		if (gameExitUi != null) {
			gameExitUi.keyLeft();
			return;
		}
		if (beckonUi != null) {
			beckonUi.keyLeft();
			return;
		}
		if (!isFit()) {
			if (selIndex == 0) {
				selIndex = 3;
			} else {
				selIndex--;
			}
			finger.setPosX(playerPosX[selIndex]);
		}

	}

	/**
	 * Moves the selection right, wrapping 3 to 0, with the same blocking rules as doLeft.
	 */
	@Override
	public void doRight() {
		if (matchVictoryUi != null) {
			return;
		}
		if (matchDefeatUi != null) {
			return;
		}
		if (gameExitUi != null) {
			gameExitUi.keyRight();
			return;
		}
		if (beckonUi != null) {
			beckonUi.keyRight();
			return;
		}
		if (!isFit()) {
			if (selIndex == 3) {
				selIndex = 0;
			} else {
				selIndex++;
			}
			finger.setPosX(playerPosX[selIndex]);
		}

	}

	/**
	 * Uses a stored blood bottle, which heals every hero, or with none left offers purchase 11 if
	 * 100 gold is available.
	 */
	@Override
	public void doUp() {
		if (matchVictoryUi != null) {
			return;
		}
		if (matchDefeatUi != null) {
			return;
		}
		if (gameExitUi != null) {
			return;
		}
		if (beckonUi != null) {
			beckonUi.keyUp();
			return;
		}
		if (bloodBottle > 0) {
			bloodBottle--;
			GameConsts.setCoinNum(2, bloodBottle);
			useBloodBottle();
		} else {
			if (GameConsts.getCoinNum(0) >= 100) {
				createBuy(11);
			} else {
				updateTips("金币不足");
			}
		}
	}

	/**
	 * Uses a stored crit item on each eligible hero, one item per hero. When the stock is empty,
	 * it offers purchase 12 if 200 gold is available.
	 */
	@Override
	public void doDown() {
		if (matchVictoryUi != null) {
			return;
		}
		if (matchDefeatUi != null) {
			return;
		}
		if (gameExitUi != null) {
			return;
		}
		if (beckonUi != null) {
			beckonUi.keyDown();
			return;
		}
		if (isFit()) {
			if (opponVector.size() > 0 && survival()) {
				for (int i = 0; i < heroVector.size(); i++) {
					MatchRole matchRole = (MatchRole) heroVector.elementAt(i);
					if (matchRole.isLive() && matchRole.isFight()
							&& !matchRole.isInvincible()) {
						if (criNum > 0) {
							criNum--;
							GameConsts.setCoinNum(3, criNum);
							matchRole.createBuyCri();
						} else {
							if (GameConsts.getCoinNum(0) >= 200) {
								createBuy(12);
							} else {
								updateTips("金币不足");
							}
						}
					}
				}
			}
		} else {
			// Position 3 has no hero of its own, so crit does nothing there outside fit mode.
			if (selIndex != 3) {
				if (fightId[selIndex] != -1) {
					if (opponVector.size() > 0 && survival()) {
						for (int i = 0; i < heroVector.size(); i++) {
							MatchRole matchRole = (MatchRole) heroVector
									.elementAt(i);
							if (matchRole.getBatIndex() == selIndex
									&& matchRole.isLive()
									&& matchRole.isFight()
									&& !matchRole.isInvincible()) {
								if (criNum > 0) {
									criNum--;
									GameConsts.setCoinNum(3, criNum);
									matchRole.createBuyCri();
								} else {
									if (GameConsts.getCoinNum(0) >= 200) {
										createBuy(12);
									} else {
										updateTips("金币不足");
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Always consumes the key. It forwards to the top dialog in the order victory, defeat, summon,
	 * exit, and otherwise opens the exit dialog.
	 */
	@Override
	public boolean doExit() {
		if (matchVictoryUi != null) {
			matchVictoryUi.keyNum0();
			return true;
		}
		if (matchDefeatUi != null) {
			matchDefeatUi.keyNum0();
			return true;
		}
		if (beckonUi != null) {
			beckonUi.keyNum0();
			return true;
		}
		if (gameExitUi != null) {
			gameExitUi.keyNum0();
			return true;
		}
		gameExitUi = new GameExitUi(this);
		return true;
	}

	/**
	 * Releasing and nulling the dialog is what returns update, paint and key routing to the
	 * battle; the two methods below do the same for their dialogs.
	 */
	public void BeckonUiExit() {
		if (beckonUi != null) {
			beckonUi.Release();
			beckonUi = null;
		}
	}

	public void PromoteHeroUiExit() {
		if (promoteHero != null) {
			promoteHero.Release();
			promoteHero = null;
		}
	}

	public void GameExit() {
		if (gameExitUi != null) {
			gameExitUi.Release();
			gameExitUi = null;
		}
	}

	/**
	 * A non-zero result moves to the upgrade view; 0 leaves the screen as it is.
	 */
	public void exit(int result) {
		if (result != 0) {
			getBaseView().setEnterWhichView(ENTER_ULTRAMAN_UPGRADE_VIEW);
			getBaseView().doEnter();
		}

	}

	/**
	 * mu and the vectors are used without null checks, so this must follow loadImage.
	 */
	@Override
	public void release() {
		if (gameOver != null) {
			gameOver.release();
			gameOver = null;
		}
		imageSelectBoxBlue = null;
		imageSelectBoxYellow = null;
		if (lvNum != null) {
			lvNum.destory();
		}
		lvNum = null;
		mu.release();
		mu = null;
		if (heroVector.size() > 0) {
			MatchRole matchRole = (MatchRole) heroVector.elementAt(0);
			matchRole.release();
			heroVector.removeElement(matchRole);
			heroVector = null;
		}
		if (opponVector.size() > 0) {
			OpponRole opponRole = (OpponRole) opponVector.elementAt(0);
			opponRole.release();
			opponVector.removeElement(opponRole);
			opponVector = null;
		}
		blastVector = null;
		showHurtVector = null;

	}

	/**
	 * Finishing this blast is what triggers the end-of-battle check in blastVectorUpdate.
	 */
	public void createBlast(int x, int y) {
		blastVector.addElement(new blastDao(x, y));
	}

	public MatchUi getMu() {
		return mu;
	}

	public void setMu(MatchUi mu) {
		this.mu = mu;
	}

	public int getComboNum() {
		return comboNum;
	}

	public void setComboNum(int comboNum) {
		this.comboNum = comboNum;
	}

	/**
	 * Resetting frame gives the combo another 8 updates before it times out.
	 */
	public void addComboNum() {
		comboNum++;
		frame = 0;
	}

	public boolean isFit() {
		return isFit;
	}

	public void setFit(boolean isFit) {
		this.isFit = isFit;
	}

	/**
	 * Sums hp over every heroVector entry, dead ones included.
	 */
	public int getHeroHp() {
		int sumHp = 0;
		for (int i = 0; i < heroVector.size(); i++) {
			MatchRole matchRole = (MatchRole) heroVector.elementAt(i);
			sumHp = sumHp + matchRole.getRoleBean().getHp();
		}
		return sumHp;
	}

}
