/*
 * Runs one battle stage: it loads the stage's resources and wave data, puts heroes into three rows
 * against waves of enemies, and updates and draws both every frame. Each frame goes from
 * updateAllObject to heroVectorUpdate, which steps every hero and enemy, spawns more waves and
 * drives the map's game-type states (walking, scrolling, contact, wave cleared, heroes dead).
 * Heroes and enemies damage each other through callbacks such as heroAtk and enemyAtk. The
 * base-attack methods end the battle by building VictoryUi or DefeatUi when a base's HP reaches
 * zero. While an overlay is open, key handlers pass input to it instead of the battle. Purchases
 * go through createBuy, which records buyType, together with a buyModel chosen by the caller, so
 * that PaySuccess can apply the matching effect.
 */
package cn.com.galdetor.logic;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.heroOfChoice.AutoLevelBean;
import cn.com.galdetor.heroOfChoice.BossRole;
import cn.com.galdetor.heroOfChoice.EnemyBean;
import cn.com.galdetor.heroOfChoice.EnemyRole;
import cn.com.galdetor.heroOfChoice.FitHeroRole;
import cn.com.galdetor.heroOfChoice.HeroRole;
import cn.com.galdetor.heroOfChoice.RoleBean;
import cn.com.galdetor.heroOfChoice.ShootOver;
import cn.com.galdetor.info.BeckonUi;
import cn.com.galdetor.info.DefeatUi;
import cn.com.galdetor.info.GameExitUi;
import cn.com.galdetor.info.GoodsRiseUi;
import cn.com.galdetor.info.MapUi;
import cn.com.galdetor.info.PromoteHeroUi;
import cn.com.galdetor.info.VictoryUi;
import cn.com.galdetor.info.blastDao;
import cn.com.galdetor.info.showHurt;
import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.MSDateManager;
import cn.com.galdetor.libg.ParserTbl;
import cn.com.galdetor.main.IptvPayPlug;
import cn.com.galdetor.main.Main;
import cn.com.galdetor.net.ImageCache;
import cn.com.galdetor.screens.frame.PayPropFrame;
import cn.com.galdetor.view.root.BaseView;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.json.me.JSONObject;

import tool.ImageFactory;
import tool.SpriteX;

/**
 * 游戏实现类
 */
public class UltramanGameLogic extends ParentLogic {

	/**
	 * Shared game store: it supplies coins, role beans, the selected map, the lineup and progress
	 * counters, and receives coin changes and save requests.
	 */
	private GameConsts gc;

	/**
	 * Wave layout of the current stage; it is parsed once in loadImage, and only while it is still
	 * null.
	 */
	private AutoLevelBean levelBean;

	/**
	 * Set when either base falls. The buy paths use it to choose the after-battle buyModel (3, 5,
	 * 7) over the in-battle one (4, 6, 8).
	 */
	private boolean isGameOver;

	/**
	 * Cached coin slot 0 (gold). Each change is written back with gc.setCoinNum(0, ...); openHero
	 * and promoteHero reread it from gc before spending.
	 */
	private int gold;

	/**
	 * Cached coin slot 1; skills spend 10 from it and the diamond purchase adds 400.
	 */
	private int diamond;

	/**
	 * Cached coin slot 2: blood bottles spent by doUp.
	 */
	private int bloodBottle;

	/**
	 * Cached coin slot 3: crit charges spent by doDown.
	 */
	private int criNum;

	// 角色属性数组
	private RoleBean[] roleBean;

	// 场景对象
	private MapUi mu;

	// 选择指示动画
	private L9Object finger;

	// boss出场动画
	private L9Object bossEntrance;

	// 数字精灵类
	public SpriteX lvNum;

	// 奥特曼X坐标
	private int[] posX = { 100, 160, 100 };
	// 奥特曼Y坐标
	private int[] posY = { 390, 460, 530 };

	/**
	 * Counts updates since the last combo hit, and the combo resets once it passes 8. Its parity
	 * also picks the colour in paintSelectBox.
	 */
	private int frame;

	// 上场奥特曼数组
	private int[] fightId;

	// 奥特曼集合
	private Vector heroVector;

	// 小怪集合
	private Vector enemyVector;

	// 伤害数字集合
	private Vector showHurtVector;

	// 技能爆炸集合
	private Vector blastVector;

	// 小怪X坐标
	private int[] EnemyX = { 1380, 1440, 1380 };

	// 连击数
	private int comboNum;

	// 当前选中的位置
	private int selIndex;

	/**
	 * When true, the next state-3 update raises speeds to 16 once and then clears the flag.
	 */
	private boolean isRate = true;

	/**
	 * X threshold computed on entering state 3; an enemy moving left of it ends the fast scroll.
	 */
	private int resetX;

	// 城池是否被攻击过
	private boolean isAttCity;

	// 是否合体
	private boolean isFit;

	// 是否战斗
	private boolean isFight;

	/**
	 * Frames spent in state 7 while enemies are not all walking; after 30, HeroDead forces them to
	 * walk.
	 */
	private int waitFrame;

	/**
	 * Finger X for each selection slot: indices 0 to 2 are the hero rows and 3 is the merge slot.
	 */
	private int[] playerPosX = { 484, 642, 800, 344 };

	/**
	 * Index of the next wave to spawn from levelBean.
	 */
	private int waveIndex;

	/**
	 * How many enemies of the current wave are already spawned; it goes back to 0 when the wave
	 * finishes spawning.
	 */
	private int enemyNum;

	/**
	 * Set once the boss wave is spawned, and passed to VictoryUi.
	 */
	private boolean isBoss;

	/**
	 * True after a wave has fully spawned. It stops heroVectorUpdate from pulling in more enemies
	 * early, so only the empty-list check in state 0/1 starts the next wave.
	 */
	private boolean isPrepare;

	private int maxEnemy;

	/**
	 * Summon overlay; while it is non-null it takes all updates and key input.
	 */
	private BeckonUi beckonUi;

	private ShootOver gameOver;

	/**
	 * Once true, an empty enemy list in state 0/1 no longer calls createNextWave.
	 */
	private boolean isStrange;

	private GameExitUi gameExitUi;

	private boolean isVictory;

	private DefeatUi defeatUi;

	private VictoryUi victoryUi;

	/**
	 * While false, the second guide prompt keeps showing above the row-0 hero from wave 3 onward.
	 */
	private boolean isGuide;

	/**
	 * Makes the promote offer in state 4 run its check at most once per battle.
	 */
	private boolean isFirstP;

	/**
	 * While true, updateAllObject returns before updating the map, heroes or enemies.
	 */
	public boolean isPromoteHero;

	private PromoteHeroUi promoteHero;

	private Image num6;

	/**
	 * Only created on map 0; heroPaint draws these prompts when the array is non-null.
	 */
	private Image[] guidePrompt;

	/**
	 * Reward overlay. updateAllObject turns each raised flag into a fixed coin grant and then
	 * clears the flag.
	 */
	private GoodsRiseUi gru;

	// 上阵的队长
	private int captain;

	// 角色价格
	private int[] carPrice = { 100, 500, 1000, 1500, 2000 };

	// 选择框图片
	private Image imageSelectBoxBlue;

	private Image imageSelectBoxYellow;

	/**
	 * Lifts the finger above the bottom row: its Y is 630 - 10 = 620.
	 */
	private int reserve = 10;

	// 战败,重生,战胜的类型
	private int rewardType;

	// 战败,重生,战胜的数量
	private int rewardCount;

	// 购买模式
	private int buyModel;

	// 打开召唤界面的类型
	private int openModel;

	// 开启的英雄索引
	private int openIndex;

	/** 强化项名字 */
	private String[] enhanceNames = new String[] { "生命强化", "防御强化", "攻击强化","暴击强化", "闪避强化", "伤免强化" };

	public UltramanGameLogic(BaseView baseView) {
		super(baseView);
	}

	@Override
	public void init() {
	}

	/**
	 * Loads images and table media, copies coins and the lineup from gc, and builds heroes, the
	 * two bases and the first wave. fightId must be read before updateIndex, and levelBean must
	 * exist before createNextWave.
	 */
	@Override
	public void loadImage() {

		imageSelectBoxBlue = ImageCache.createImage("/ui/image_select_box_blue.png");
		imageSelectBoxYellow = ImageCache.createImage("/ui/image_select_box_yellow.png");

		ParserTbl.getInstance().defineMedia("data/tbl/ui.tbl");
		ParserTbl.getInstance().defineMedia("data/tbl/OneType.tbl");
		ParserTbl.getInstance().defineMedia("data/tbl/hero.tbl");
		ParserTbl.getInstance().defineMedia("data/tbl/monster.tbl");
		ParserTbl.getInstance().defineMedia("data/tbl/monsterDead.tbl");
		ParserTbl.getInstance().defineMedia("data/tbl/boss.tbl");

		// Role beans are indexed by hero id, and fightId holds those ids per slot, with -1 for an
		// empty slot.
		roleBean = gc.getRoleBean();
		gold = gc.getCoinNum(0);
		diamond = gc.getCoinNum(1);
		bloodBottle = gc.getCoinNum(2);
		criNum = gc.getCoinNum(3);

		mu = new MapUi(gc.getSelectMap(), diamond);
		// 当前关卡角色id
		fightId = gc.getFightId();

		// 创建引导图片
		if (gc.getSelectMap() == 0) {
			guidePrompt = new Image[2]; 
			for (int i = 0; i < guidePrompt.length; i++) {
				guidePrompt[i] = ImageCache.createImage("/ui/guidePrompt" + (i + 1) + ".png", false, false);
			}
		}else{
			// Outside the first map the finger starts on the first empty slot. With a full lineup,
			// selIndex keeps its current value.
			updateIndex();
		}

		heroVector = new Vector();
		enemyVector = new Vector();
		showHurtVector = new Vector();
		blastVector = new Vector();
		// The count is static: a battle left during an invincible skill must not pass its count on.
		HeroRole.setCirNum(0);
		int maxHp = 0;
		for (int i = 0; i < fightId.length; i++) {
			if (fightId[i] != -1) {
				// Each filled slot gets a hero whose row is the slot index. Empty slots are
				// skipped, so a hero's heroVector index can differ from its slot.
				HeroRole hr = new HeroRole(fightId[i], i, posX[i], posY[i]);
				hr.setUGame(this);
				hr.setRoleBean(roleBean[fightId[i]]);
				maxHp += roleBean[fightId[i]].getMaxHp();
				heroVector.addElement(hr);
			}
		}
		// The player's base 0 gets the sum of the lineup's max HP; for example, heroes with 300,
		// 400 and 500 give it 1200.
		mu.createBase(0, maxHp);
		if (levelBean == null) {
			System.out.println("gc.getSelectMap()==" + gc.getSelectMap());
			Main main = Main.getMainInstance();
			// Map index 0 reads Autolevel1.txt, so the file number is the map index plus one. A
			// parse exception is only printed.
			String json = main.getFileString("data/level/Autolevel" + (gc.getSelectMap() + 1) + ".txt");
			try {
				levelBean = new AutoLevelBean(new JSONObject(json));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The first wave is spawned before base 1 gets its HP from the level data.
		createNextWave();
		mu.createBase(1, levelBean.getBaseHp());

		// Registers the finger animation's table and image keys, which the L9Object built below
		// refers to.
		ParserTbl.addAnuKeyAndPngKey("tbl/finger", "anu/ui/finger.anu", "anu/ui/finger", "0", "0");
		int px = playerPosX[selIndex];
		int py = 630 - reserve;
		finger = new L9Object("tbl/finger", px, py);
		finger.setAnimation(0);
		finger.setLoopOffSet(-1);
	}

	/**
	 * Builds the digit sprite that paint uses for the bottle and crit counts; if building fails,
	 * the trace is printed and lvNum stays null.
	 */
	@Override
	public void loadSprite() {
		try {
			lvNum = new SpriteX("/sprite/num18.sprite", ImageCache.createImage("/ui/num18.png", (byte) 1, false), false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Per-frame update. The summon, promote and exit overlays in that order pause the battle
	 * completely. The defeat and victory screens update alongside the battle instead of replacing
	 * it.
	 */
	@Override
	public void updateAllObject() {

		// 召唤界面不为null 只更新当前数据
		if (beckonUi != null) {
			beckonUi.update();
			return;
		}
		// 升级界面不为null 一样只更新当前数据
		if (promoteHero != null) {
			promoteHero.update();
			return;
		}
		if (gameExitUi != null) {
			gameExitUi.update();
			return;
		}

		if (isPromoteHero) {
			return;
		}
		mu.update();
		heroVectorUpdate();
		showHurtVectorUpdate();
		blastVectorUpdate();
		// Each flag grants a fixed amount (200 gold, 400 diamonds, 2 bottles, 2 crits) and is
		// cleared right away, so a raised flag pays once.
		if (gru != null) {
			if (gru.isGold()) {
				gold += 200;
				gc.setCoinNum(0, gold);
				gru.setGold(false);
			}
			if (gru.isDiamond()) {
				diamond += 400;
				gc.setCoinNum(1, diamond);
				gru.setDiamond(false);
			}
			if (gru.isBloodBottle()) {
				bloodBottle += 2;
				gc.setCoinNum(2, bloodBottle);
				gru.setBloodBottle(false);
			}
			if (gru.isCriNum()) {
				criNum += 2;
				gc.setCoinNum(3, criNum);
				gru.setCriNum(false);
			}
		}
		if (finger != null) {
			finger.doAllFrame();
		}
		// When the boss intro finishes, its animation data is freed and the field cleared, so it
		// is no longer updated or painted.
		if (bossEntrance != null) {
			bossEntrance.doAllFrame();
			if (bossEntrance.isPlayEnd()) {
				bossEntrance.removeDone();
				MSDateManager.getInstance().removeAnuDate(bossEntrance.getObjKey(), true);
				bossEntrance = null;
			}
		}
		if (gru != null) {
			gru.update();
		}
		// 战败界面
		if (defeatUi != null) {
			defeatUi.update();
		}
		// 战胜界面
		if (victoryUi != null) {
			victoryUi.update();
		}

	}

	/**
	 * Moves selIndex to the first empty slot, without moving the finger.
	 */
	private void updateIndex() {
		for (int i = 0; i < fightId.length; i++) {
			if (fightId[i] == -1) {
				selIndex = i;
				break;
			}
		}
	}

	/**
	 * 创建得到的物品数量
	 */
	public void createGoods(int[][] goods) {
		System.out.println("112...");
		for (int i = 0; i < goods.length; i++) {
			for (int j = 0; j < goods[i].length; j++) {
				System.out.print("a[" + i + "][" + j + "]" + goods[i][j] + "  ,");
			}
			System.out.println();
		}
		if (gru == null) {
			gru = new GoodsRiseUi();
		}
		gru.setGoodsNum(goods);

	}

	/**
	 * 根据奖励类型创建对应的购买
	 */
	public void buyReward(int count, int num) {
		rewardType = count;
		rewardCount = num;
		switch (count) {
		case 0:
			createBuy(14);
			break;
		case 1:
			if (isGameOver) {
				buyModel = 3;
				createBuy(5);
			} else {
				buyModel = 4;
				createBuy(5);
			}
			break;
		// 金币恢复血量
		case 2:
			if (isGameOver) {
				if (gc.getCoinNum(0) >= 100) {
					buyModel = 5;
					createBuy(11);
				} else {
					updateTips("金币不足");
				}
			} else {
				if (gc.getCoinNum(0) >= 100) {
					buyModel = 6;
					createBuy(11);
				} else {
					updateTips("金币不足");
				}
			}
			break;
		// 金币恢复暴击
		case 3:
			if (isGameOver) {
				if (gc.getCoinNum(0) >= 200) {
					buyModel = 7;
					createBuy(12);
				} else {
					updateTips("金币不足");
				}
			} else {
				if (gc.getCoinNum(0) >= 200) {
					buyModel = 8;
					createBuy(12);
				} else {
					updateTips("金币不足");
				}
			}
			break;
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
			createBuy(10);
			break;
		default:
			break;
		}
	}

	/**
	 * 做完一些操作之后处理的方法
	 */
	private void dealDone() {
		if (isVictory) {
			victoryUi.createReward(rewardType, rewardCount);
		} else {
			defeatUi.createReward(rewardType, rewardCount);
		}
	}

	/**
	 * 添加一个奥特曼
	 */
	private void addHero(int heroId, int monIndex, boolean isNewborn) {
		HeroRole hr = new HeroRole(heroId, monIndex, posX[monIndex], posY[monIndex]);
		hr.setUGame(this);
		hr.setRoleBean(roleBean[heroId]);
		hr.setNewborn(isNewborn);
		heroVector.addElement(hr);
		fightId[monIndex] = heroId;
	}

	/**
	 * 创建下一波怪物
	 */
	private void createNextWave() {
		EnemyBean[] eb = levelBean.getWaveInfo()[waveIndex].getEnemyBean();
		// 最后一波并且有boss时创建boss
		if (levelBean.getWaveNum() == waveIndex + 1 && levelBean.isBoss()) {
			int d = eb[0].getDirect();
			// The boss stands 50 px right of the normal spawn X for its row.
			BossRole br = new BossRole(eb[0].getRoleId(), d, EnemyX[d] + 50, posY[d], eb[0]);
			br.setUGame(this);
			enemyVector.addElement(br);
			bossEntrance = new L9Object("tbl/readlyboss", 640, 400);
			bossEntrance.setAnimation(0);
			bossEntrance.setLoopOffSet(2);
			isStrange = true;
			waveIndex++;
			isBoss = true;
		} else {
			// 本次已创建的怪物数量
			int count = 0;
			for (int i = enemyNum; i < eb.length; i++) {
				enemyNum++;
				count++;
				// 判断敌人的朝向
				int d = eb[i].getDirect();
				EnemyRole er = new EnemyRole(eb[i].getRoleId(), d, EnemyX[d], posY[d], eb[i]);
				er.setUGame(this);
				enemyVector.addElement(er);
				if (enemyNum == eb.length) {
					waveIndex++;
					enemyNum = 0;

					isPrepare = true;
					// If the wave just advanced to is the last one and the level has a boss, the
					// boss is spawned right away by recursion.
					if (levelBean.getWaveNum() == waveIndex + 1) {
						if (levelBean.isBoss()) {
							createNextWave();
						}
					} else {
						// When no waves are left, isStrange stops further spawning attempts from
						// an empty list.
						if (levelBean.getWaveNum() == waveIndex) {
							isStrange = true;
						}
					}
					return;
				}
				if (count == 3) {
					isPrepare = false;
					return;
				}
			}
		}
	}

	/**
	 * 英雄攻击
	 */
	public void heroAtk(int batIndex, int hurt, int type) {
		if (isHoMo(batIndex)) {
			for (int i = 0; i < enemyVector.size(); i++) {
				EnemyRole er = (EnemyRole) enemyVector.elementAt(i);
				if (er.isFight() && er.batIndex == batIndex) {
					er.buckleBlood(hurt, type, true);
					break;
				}
			}
		} else if (isHoMo(1)) {
			for (int i = 0; i < enemyVector.size(); i++) {
				EnemyRole er = (EnemyRole) enemyVector.elementAt(i);
				if (er.isFight() && er.getBatIndex() == 1) {
					er.buckleBlood(hurt, type, true);
					break;
				}
			}
		} else {
			for (int i = 0; i < enemyVector.size(); i++) {
				EnemyRole er = (EnemyRole) enemyVector.elementAt(i);
				if (er.isFight()) {
					er.buckleBlood(hurt, type, true);
					break;
				}
			}
		}
	}

	/**
	 * 合体奥特曼攻击
	 */
	public void fitHeroAtk(int batIndex, int hurt, int type) {
		for (int i = 0; i < enemyVector.size(); i++) {
			EnemyRole er = (EnemyRole) enemyVector.elementAt(i);
			if (er.isFight()) {
				er.buckleBlood(hurt, type, true);
			}
		}
	}

	/**
	 * 暴击攻击
	 */
	public void heroCriAtk(int batIndex, int hurt, int type, boolean isAll) {
		for (int i = 0; i < enemyVector.size(); i++) {
			EnemyRole er = (EnemyRole) enemyVector.elementAt(i);
			er.buckleBlood(hurt, type, isAll);
		}
	}

	/**
	 * 英雄技能攻击
	 */
	public void heroSkillAtk(int batIndex, int hurt, int type, boolean isAll) {
		// Skills hit every enemy in the attacker's row plus any boss. The fallback row is 0 for a
		// row-1 attacker and 1 otherwise, and the last case hits all. isAll true also damages
		// enemies not yet fighting.
		if (isHoMo(batIndex)) {
			for (int i = 0; i < enemyVector.size(); i++) {
				EnemyRole er = (EnemyRole) enemyVector.elementAt(i);
				if (er.batIndex == batIndex || er.isBoss()) {
					hitEnemy(isAll, hurt, type, er);
				}
			}
		} else if (isHoMo(batIndex == 1 ? 0 : 1)) {
			for (int i = 0; i < enemyVector.size(); i++) {
				EnemyRole er = (EnemyRole) enemyVector.elementAt(i);
				if (er.batIndex == (batIndex == 1 ? 0 : 1) || er.isBoss()) {
					hitEnemy(isAll, hurt, type, er);
				}
			}
		} else {
			for (int i = 0; i < enemyVector.size(); i++) {
				EnemyRole er = (EnemyRole) enemyVector.elementAt(i);
				hitEnemy(isAll, hurt, type, er);
			}
		}
	}

	/**
	 * 合体奥特曼技能攻击
	 */
	public void fitHeroSkillAtk(int batIndex, int hurt, int type, boolean isAll) {
		for (int i = 0; i < enemyVector.size(); i++) {
			EnemyRole er = (EnemyRole) enemyVector.elementAt(i);
			hitEnemy(isAll, hurt, type, er);
		}
	}

	/**
	 * isAll为true时无论怪物是否战斗都扣血,否则只对战斗中的怪物扣血
	 */
	private void hitEnemy(boolean isAll, int hurt, int type, EnemyRole er) {
		if (isAll) {
			er.buckleBlood(hurt, type, true);
		} else {
			if (er.isFight()) {
				er.buckleBlood(hurt, type, true);
			}
		}
	}

	/**
	 * 英雄攻击城池
	 */
	public void heroAtkBase(int batIndex, int hurt, int type) {
		if (mu.getBase(1).isLive()) {
			mu.getBase(1).buckleBlood(hurt);
			createShowHurt(hurt, type, 1175, 300);
			addComboNum();
		}
		if (mu.getBase(1).getHp() == 0) {
			isGameOver = true;
			isVictory = true;
			isFight = false;
			stopHeroes();
			createBlast(590, 300);
			// 是否首次通关
			boolean isFirstClear = false;
			// Stars are only stored for maps 0–19; a map without stars yet counts as a first
			// clear.
			if (gc.getSelectMap() < 20) {
				if (gc.getPassStar(gc.getSelectMap()) == 0) {
					isFirstClear = true;
				}
			}
			int star = createStar();
			if (gc.getSelectMap() < 20) {
				if (star > gc.getPassStar(gc.getSelectMap())) {
					gc.setPassStar(gc.getSelectMap(), star);
				}
			}
			// Clearing map 20 sets login slot 3 to 2, and clearing map 21 sets slot 4 to 2.
			if (gc.getSelectMap() == 20) {
				System.out.println("隐藏关卡");
				gc.setLoginNum(3, 2);
			} else {
				if (gc.getSelectMap() == 21) {
					gc.setLoginNum(4, 2);
				}
			}
			// 点亮地图
			if (gc.getLoginNum(2) == gc.getSelectMap()) {
				if (gc.getLoginNum(2) == 9) {
					gc.setLoginNum(3, 1);
				} else {
					if (gc.getLoginNum(2) == 19) {
						gc.setLoginNum(4, 1);
					}
				}
				gc.setLoginNum(2, gc.getLoginNum(2) + 1);
			}
			removeViews();
			gc.setFightId(fightId);
			System.out.println("(gc.getLoginNum(2)-1)==" + (gc.getLoginNum(2) - 1));
			System.out.println("gc.getSelectMap()==" + gc.getSelectMap());
			// Maps above 19 are always shown with the first-clear flag.
			victoryUi = new VictoryUi(this, fightId, isFirstClear || gc.getSelectMap() > 19, isBoss, gc.getSelectMap(), star, roleBean);
		}
	}

	/**
	 * 创建几星
	 * 
	 * @return
	 */
	private int createStar() {
		int star;
		if (isFit) {
			HeroRole hr = (HeroRole) heroVector.elementAt(3);
			int maxHP = hr.getRoleBean().getFitMaxHp();
			int HP = hr.getRoleBean().getHp();
			if ((HP * 10) / 9 < maxHP) {
				if ((HP * 2) >= maxHP) {
					star = 2;
				} else {
					star = 1;
				}
			} else {
				star = 3;
			}
		} else {
			int maxHP = 0;
			int HP = 0;
			for (int i = 0; i < heroVector.size(); i++) {
				HeroRole hr = (HeroRole) heroVector.elementAt(i);
				maxHP += hr.getRoleBean().getMaxHp();
				HP += hr.getRoleBean().getHp();
			}
			if ((HP * 10) / 9 < maxHP) {
				if ((HP * 2) >= maxHP) {
					star = 2;
				} else {
					star = 1;
				}
			} else {
				star = 3;
			}
		}
		return star;
	}

	/**
	 * 怪物攻击
	 */
	public void enemyAtk(int batIndex, int hurt, int type) {
		if (isEnemyHoMO(batIndex)) {
			for (int i = 0; i < heroVector.size(); i++) {
				HeroRole hr = (HeroRole) heroVector.elementAt(i);
				if (hr.isLive() && hr.isFight() && hr.batIndex == batIndex) {
					hr.buckleBlood(hurt, type, true);
					break;
				}
			}
		} else if (isEnemyHoMO(1)) {
			for (int i = 0; i < heroVector.size(); i++) {
				HeroRole hr = (HeroRole) heroVector.elementAt(i);
				if (hr.isLive() && hr.isFight() && hr.getBatIndex() == 1) {
					hr.buckleBlood(hurt, type, true);
					break;
				}
			}
		} else {
			for (int i = 0; i < heroVector.size(); i++) {
				HeroRole hr = (HeroRole) heroVector.elementAt(i);
				if (hr.isLive() && hr.isFight()) {
					hr.buckleBlood(hurt, type, true);
					break;
				}
			}
		}
	}

	/**
	 * boss攻击
	 */
	public void bossAtk(int batIndex, int hurt, int type) {
		for (int i = 0; i < heroVector.size(); i++) {
			HeroRole hr = (HeroRole) heroVector.elementAt(i);
			if (hr.isLive() && hr.isFight()) {
				hr.buckleBlood(hurt, type, true);
			}
		}
	}

	/**
	 * 怪物攻击城池
	 */
	public void enemyAtkBase(int batIndex, int hurt, int type) {
		if (mu.getBase(0).isLive()) {
			mu.getBase(0).buckleBlood(hurt);
			createShowHurt(hurt, type, 80, 300);
			if (gc.getSelectMap() > 1) {
				if (!isAttCity) {
					isAttCity = true;
					createRelive();
				}
			}
		}
		if (mu.getBase(0).getHp() == 0) {
			isGameOver = true;
			isFight = false;
			stopEnemies();
			createBlast(50, 300);
			removeViews();
			gc.setFightId(fightId);
			defeatUi = new DefeatUi(this, fightId, gc.getSelectMap(), roleBean);
		}
	}

	/**
	 * 创建复活
	 */
	private boolean createRelive() {
		for (int i = 0; i < heroVector.size(); i++) {
			HeroRole hr = (HeroRole) heroVector.elementAt(i);
			if (!hr.isLive()) {
				selIndex = hr.getBatIndex();
				finger.setPosX(playerPosX[selIndex]);
				callHero(i);
				return true;
			}
		}
		return false;
	}

	/**
	 * 生成伤害数字
	 */
	public void createShowHurt(int hurt, int type, int x, int y) {
		showHurtVector.addElement(new showHurt(x, y, hurt, type));
	}

	// 该排是否有正在战斗的怪物
	private boolean isHoMo(int batIndex) {
		boolean isCon = false;
		for (int i = 0; i < enemyVector.size(); i++) {
			EnemyRole er = (EnemyRole) enemyVector.elementAt(i);
			if (er.isFight() && er.batIndex == batIndex) {
				isCon = true;
				break;
			}
		}
		return isCon;
	}

	/**
	 * 该排是否有存活并正在战斗的奥特曼
	 */
	private boolean isEnemyHoMO(int batIndex) {
		boolean isCon = false;
		for (int i = 0; i < heroVector.size(); i++) {
			HeroRole er = (HeroRole) heroVector.elementAt(i);
			if (er.isLive() && er.isFight() && er.batIndex == batIndex) {
				isCon = true;
				break;
			}
		}
		return isCon;
	}

	public void createBlast(int x, int y) {
		blastVector.addElement(new blastDao(x, y));
	}

	private boolean isSatisfyRepel() {
		return !survival();
	}

	/**
	 * Slows every enemy to speed 9 and puts the map back in state 0.
	 */
	public void createSafeDistance() {
		for (int i = 0; i < enemyVector.size(); i++) {
			EnemyRole er = (EnemyRole) enemyVector.elementAt(i);
			er.setSpeed(9);
		}
		mu.setGameType(0);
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

	public void paintISObject(Graphics g) {
	}

	/**
	 * Draws back to front: map and counters, enemies, heroes, damage numbers, blasts, combo,
	 * finger, boss intro, then the overlays. Error tips come last so they stay on top.
	 */
	@Override
	public void paint(Graphics g) {
		if (mu != null) {
			mu.paint(g);
			// The bottle count and crit count are drawn at fixed positions with the digit sprite.
			BaseView.paintBySprite(g, lvNum, Integer.toString(bloodBottle), 870, 610, 0, 3);
			BaseView.paintBySprite(g, lvNum, Integer.toString(criNum), 870, 680, 0, 3);
		}

		enemyPaint(g);
		heroPaint(g);
		for (int i = 0; i < showHurtVector.size(); i++) {
			showHurt showHurt = (showHurt) showHurtVector.elementAt(i);
			showHurt.paint(g);
		}
		for (int i = 0; i < blastVector.size(); i++) {
			blastDao b = (blastDao) blastVector.elementAt(i);
			b.paint(g);
		}
		if (isFight() && comboNum > 0) {
			mu.comBoPaint(g, comboNum);
		}
		// The finger is only drawn while the parent's views list is empty.
		if (finger != null && views.size() == 0) {
			finger.paintFrame(g);
		}

		if (bossEntrance != null) {
			bossEntrance.paintFrame(g);
		}

		if (promoteHero != null) {
			promoteHero.paint(g);
		}

		if (gameExitUi != null) {
			gameExitUi.paint(g);
		}
		if (gameExitUi != null) {
			gameExitUi.paint(g);
		}

		if (defeatUi != null) {
			defeatUi.paint(g);
		}

		if (victoryUi != null) {
			victoryUi.paint(g);
		}

		if (beckonUi != null) {
			beckonUi.paint(g);
		}
		if (gru != null) {
			gru.paint(g);
		}
		paintErrorTips(g);
	}

	/**
	 * 怪物绘画
	 */
	private void enemyPaint(Graphics g) {
		// 按0,1,2排依次绘制,最后画boss
		for (int i = 0; i < enemyVector.size(); i++) {
			EnemyRole er = (EnemyRole) enemyVector.elementAt(i);
			if (er.getBatIndex() == 0) {
				er.paint(g);
			}
		}
		for (int i = 0; i < enemyVector.size(); i++) {
			EnemyRole er = (EnemyRole) enemyVector.elementAt(i);
			if (er.getBatIndex() == 1 && !er.isBoss()) {
				er.paint(g);
			}
		}
		for (int i = 0; i < enemyVector.size(); i++) {
			EnemyRole er = (EnemyRole) enemyVector.elementAt(i);
			if (er.getBatIndex() == 2) {
				er.paint(g);
			}
		}
		for (int i = 0; i < enemyVector.size(); i++) {
			EnemyRole er = (EnemyRole) enemyVector.elementAt(i);
			if (er.isBoss()) {
				er.paint(g);
			}
		}
	}

	/**
	 * 英雄绘画
	 */
	private void heroPaint(Graphics g) {
		// Draws rows 0, 1 and 2 in turn, so lower rows (larger Y) overlap those above. On map 0, a
		// guide prompt floats 260 px above a live row-0 hero while enemies exist.
		for (int i = 0; i < heroVector.size(); i++) {
			HeroRole hr = (HeroRole) heroVector.elementAt(i);
			if (hr.getBatIndex() == 0) {
				hr.paint(g);
				if (guidePrompt != null) {
					if (hr.isLive() && enemyVector.size()>0) {
						if (waveIndex < 3) {
							ImageFactory.drawImage(g, guidePrompt[0], hr.getX() + 10, hr.getY() - 260, 0, false);
						} else {
							if (!isGuide) {
								ImageFactory.drawImage(g, guidePrompt[1], hr.getX() + 10, hr.getY() - 260, 0, false);
							}
						}
					}
				}
			}
		}
		for (int i = 0; i < heroVector.size(); i++) {
			HeroRole hr = (HeroRole) heroVector.elementAt(i);
			if (hr.getBatIndex() == 1) {
				hr.paint(g);
			}
		}
		for (int i = 0; i < heroVector.size(); i++) {
			HeroRole hr = (HeroRole) heroVector.elementAt(i);
			if (hr.getBatIndex() == 2) {
				hr.paint(g);
			}
		}
	}

	/**
	 * 画框
	 */
	public void paintSelectBox(Graphics g, int x, int y, int width, int height) {
		if (frame % 2 == 0) {
			BaseView.paintSelectBox(g, imageSelectBoxYellow, x + 30, y + 30, width + 10, height + 15, frame);
		} else {
			BaseView.paintSelectBox(g, imageSelectBoxBlue, x + 30, y + 30, width + 10, height + 15, frame);
		}
	}

	/**
	 * 是否到了可以提升的时候
	 * 
	 * @return
	 */
	private int createPromote() {
		int num = 0;
		int fightCount = 0;
		for (int i = 0; i < fightId.length; i++) {
			if (fightId[i] >= 0) {
				fightCount++;
			}
		}
		// 队伍还没有组队成功之前都是可以出现的
		if (fightCount != 3) {
			for (int i = 1; i < roleBean.length; i++) {
				if (i != 3) {
					if (!roleBean[i].isLock()) {
						num++;
					}
				}
			}
		}
		return num;
	}

	/**
	 * 出现的id是
	 * 
	 * @param num
	 * @return
	 */
	private int createPromote(int num) {
		int[] ids = new int[num];
		int index = 0;
		for (int i = 1; i < roleBean.length; i++) {
			if (i != 3) {
				if (!roleBean[i].isLock()) {
					ids[index] = i;
					index++;
				}
			}
		}
		return ids[getRandomInt(num)];
	}

	/**
	 * 创建前提
	 */
	private void createPremise() {
		if (!createRelive()) {
			for (int i = 0; i < fightId.length; i++) {
				if (fightId[i] == -1) {
					selIndex = i;
					finger.setPosX(playerPosX[selIndex]);
					beckonUi = new BeckonUi(this, fightId, roleBean);
					break;
				}
			}
		}
	}

	/**
	 * 生存滴奥特曼
	 */
	private boolean survival() {
		boolean isCon = false;
		for (int i = 0; i < heroVector.size(); i++) {
			HeroRole hr = (HeroRole) heroVector.elementAt(i);
			if (hr.isLive()) {
				isCon = true;
			}

		}
		return isCon;
	}

	/**
	 * 还能用的游戏角色
	 */
	private int onDuty() {
		int num = 0;
		for (int i = 0; i < heroVector.size(); i++) {
			HeroRole hr = (HeroRole) heroVector.elementAt(i);
			if (hr.isLive()) {
				num++;
			}
		}
		return num;
	}

	/**
	 * 购买血瓶
	 */
	private void addBlood() {
		bloodBottle++;
		gc.setCoinNum(2, bloodBottle);
		for (int i = 0; i < heroVector.size(); i++) {
			HeroRole hr = (HeroRole) heroVector.elementAt(i);
			hr.recoveryHp();
		}
	}

	/**
	 * 使用血瓶
	 */
	private void useBloodBottle() {
		for (int i = 0; i < heroVector.size(); i++) {
			HeroRole hr = (HeroRole) heroVector.elementAt(i);
			hr.recoveryHp();
		}
	}

	/**
	 * 使用暴击
	 */
	private void useCri() {
		if (isFit()) {
			if (enemyVector.size() > 0) {
				for (int i = 0; i < heroVector.size(); i++) {
					HeroRole hr = (HeroRole) heroVector.elementAt(i);
					if (hr.isLive()) {
						if (hr.isFight()) {
							if (!hr.isInvincible()) {
								hr.createBuyCri();
							}
						}
					}
				}
			}
		} else {
			if (fightId[selIndex] != -1) {
				if (enemyVector.size() > 0) {
					for (int i = 0; i < heroVector.size(); i++) {
						HeroRole hr = (HeroRole) heroVector.elementAt(i);
						if (hr.getBatIndex() == selIndex) {
							if (hr.isLive()) {
								if (hr.isFight()) {
									if (!hr.isInvincible()) {
										hr.createBuyCri();
									}
								}
							}
						}
					}
				}
			}
		}
		if (isFit()) {
			if (enemyVector.size() > 0) {
				for (int i = 0; i < heroVector.size(); i++) {
					HeroRole hr = (HeroRole) heroVector.elementAt(i);
					if (hr.isLive()) {
						if (hr.isFight()) {
							if (!hr.isInvincible()) {
								hr.createBuyCri();
							}
						}
					}
				}
			}
		} else {
			if (fightId[selIndex] != -1) {
				if (enemyVector.size() > 0) {
					for (int i = 0; i < heroVector.size(); i++) {
						HeroRole hr = (HeroRole) heroVector.elementAt(i);
						if (hr.isLive()) {
							if (hr.getBatIndex() == selIndex) {
								if (hr.isFight()) {
									if (!hr.isInvincible()) {
										hr.createBuyCri();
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
	 * 创建合体
	 */
	private void createUnion() {
		createFitHero();
		finger.setPosX(playerPosX[3]);
		setFit(true);
	}

	/**
	 * 创建合体角色
	 */
	private void createFitHero() {
		int hp = 0;
		int atk = 0;
		int defense = 0;
		int att = 0;
		int crit = 0;
		int dodge = 0;
		int armor = 0;
		int skillLevel = 0;
		int x = 0;
		boolean isFight = false;
		boolean isWalk = true;
		int fightType = 0;
		int index = 0;
		for (int i = 0; i < heroVector.size(); i++) {
			HeroRole hr = (HeroRole) heroVector.elementAt(i);
			hp += hr.getRoleBean().getHp();
			atk += hr.getRoleBean().getAtk();
			defense += hr.getRoleBean().getDefense();
			att += hr.getRoleBean().getAtt();
			crit += hr.getRoleBean().getCrit();
			dodge += hr.getRoleBean().getDodge();
			armor += hr.getRoleBean().getArmor();
			skillLevel += hr.getRoleBean().getSkillLevel();
			// index ends on the last fighting hero (0 if none), and the merged hero takes its
			// position and walk or fight state.
			if (hr.isFight()) {
				index = i;
			}

		}
		for (int i = 0; i < heroVector.size(); i++) {
			HeroRole hr = (HeroRole) heroVector.elementAt(i);
			if (i == index) {
				x = hr.getX();
				isWalk = hr.isWalk();
				isFight = hr.isFight();
				fightType = hr.getFightType();
				// Fight types above 2 are capped at 2 for the merged hero.
				if (fightType > 2) {
					fightType = 2;
				}
			}
		}
		atk = atk / 2;
		defense = defense / 2;
		att = att + 10;
		att = att / 8;
		crit = crit / 2;
		dodge = dodge / 2;
		armor = armor / 2;
		skillLevel = skillLevel / 3;
		for (int i = 0; i < heroVector.size(); i++) {
			HeroRole hr = (HeroRole) heroVector.elementAt(i);
			// The originals are marked dead, so survival and onDuty then see only the merged hero,
			// which is added in row 1 as captain index 3.
			hr.setLive(false);
		}
		RoleBean fitBean = new RoleBean(5, hp, atk, defense, att, crit, dodge, armor, skillLevel);
		FitHeroRole fHero = new FitHeroRole(5, 1, x, posY[1], isWalk, isFight, fightType, fitBean);
		fHero.setUGame(this);
		heroVector.addElement(fHero);
		captain = 3;
	}

	/**
	 * 用金币开启英雄
	 */
	public void openHero(int openIndex) {
		gold = gc.getCoinNum(0);
		if (gold >= carPrice[openIndex]) {
			gold -= carPrice[openIndex];
			gc.setCoinNum(0, gold);
			this.openIndex = openIndex;
			isPromoteHero = false;
			roleBean[this.openIndex].setLock(true);
			createHero(this.openIndex);
		} else {
			updateTips("金币不足!");
		}
	}

	/**
	 * 用金币升级队员
	 */
	public void promoteHero(int openIndex) {
		gold = gc.getCoinNum(0);
		if (gold >= carPrice[openIndex]) {
			gold -= carPrice[openIndex];
			gc.setCoinNum(0, gold);
			this.openIndex = openIndex;
			createSelIndex();
			isPromoteHero = false;
			roleBean[this.openIndex].setLock(true);
			createHero(this.openIndex);
			PromoteHeroUiExit();
		} else {
			updateTips("金币不足!");
		}
	}

	/**
	 * Hands the index to the payment plug; the result comes back through PaySuccess.
	 */
	@Override
	public void Pay(int index) {
		System.out.println("开始购买-=========================->" + index);
		IptvPayPlug.getInstance().pay(index);
	}

	/**
	 * Applies the purchase recorded by createBuy and saves at the end. buyType is cleared before
	 * each effect runs.
	 */
	@Override
	public void PaySuccess() {
		MainMenuLogic.gamer.setPayType(0);
		// 购买
		switch (buyType) {
		case 1:
		case 2:
		case 3:
		case 4:
			buyType = 0;
			// buyModel 1 opens a hero in place; buyModel 2 opens one into the first empty slot and
			// closes the promote overlay.
			if (buyModel == 1) {
				openIndex = openModel;
				isPromoteHero = false;
				roleBean[openIndex].setLock(true);
				createHero(openIndex);
			} else {
				// 升级队员
				if (buyModel == 2) {
					// 开启升级
					openIndex = openModel;
					createSelIndex();
					isPromoteHero = false;
					roleBean[openIndex].setLock(true);
					createHero(openIndex);
					PromoteHeroUiExit();
				}
			}
			break;
		case 5:
			buyType = 0;
			if (buyModel == 3) {
				dealDone();
			} else {
				// buyModel 4 is the in-battle diamond pack: 400 diamonds, also raising the map's
				// diamond maximum.
				if (buyModel == 4) {
					diamond += 400;
					mu.setMaxDiamond(diamond);
					gc.setCoinNum(1, diamond);
				}
			}
			break;
		case 10:
			buyType = 0;
			dealDone();
			break;
		case 11:
			// Types 11, 12, 13 and 15 take their gold (100, 200, 500, 500) here; the callers only
			// check the balance before opening the pay frame.
			gc.reduceCoinNum(0, 100);
			buyType = 0;
			if (buyModel == 5) {
				dealDone();
			} else {
				if (buyModel == 6) {
					addBlood();
				}
			}
			break;
		case 12:
			gc.reduceCoinNum(0, 200);
			buyType = 0;
			if (buyModel == 7) {
				dealDone();
			} else {
				if (buyModel == 8) {
					criNum++;
					gc.setCoinNum(3, criNum);
					useCri();
				}
			}
			break;
		// 召回
		case 13:
			gc.reduceCoinNum(0, 500);
			buyType = 0;
			// openModel holds the heroVector index stored by callHero.
			openIndex = openModel;
			resur(openIndex);
			break;
		case 14: {
			buyType = 0;
			dealDone();
		}
			break;
		case 15:
			gc.reduceCoinNum(0, 500);
			buyType = 0;
			createUnion();
			break;
		default:
			break;
		}

		gc.save();
	}

	/**
	 * Records the buy type and pushes a PayPropFrame onto the main view, with this logic as the
	 * receiver for the result.
	 */
	public void createBuy(int buyType) {
		this.buyType = buyType;
		getBaseView().getMain().addView(new PayPropFrame(getBaseView().getMain(), this.buyType, true, Main.COLOR_WHITE, Main.COLOR_DEEP_YELLOW, this, this.buyType));
	}

	/**
	 * Fire key. Overlays take the key first. In merged mode the row-1 hero casts a skill for 10
	 * diamonds. Otherwise slot 3 asks to merge, an empty slot opens the summon overlay, and a
	 * filled slot either casts a skill or offers to revive a dead hero.
	 */
	@Override
	public void doAction() {
		// 不为null返回
		if (defeatUi != null) {
			defeatUi.keyFire();
			return;

		}
		if (victoryUi != null) {
			victoryUi.keyFire();
			return;
		}
		if (beckonUi != null) {
			beckonUi.keyFire();
			return;
		}
		if (promoteHero != null) {
			promoteHero.keyFire();
			return;
		}
		if (gameExitUi != null) {
			gameExitUi.keyFire();
			return;
		}
		if (isFit()) {
			if (enemyVector.size() > 0) {
				for (int i = 0; i < heroVector.size(); i++) {
					HeroRole hr = (HeroRole) heroVector.elementAt(i);
					if (hr.getBatIndex() == 1) {
						if (hr.isLive()) {
							if (hr.isFight()) {
								if (!hr.isInvincible()) {
									// A skill can only be bought while the hero's getBuyNum() is
									// below 2.
									if (hr.getBuyNum() < 2) {

										if (diamond >= 10) {
											diamond = diamond - 10;
											mu.setDiamond(diamond);
											gc.setCoinNum(1, diamond);

											hr.createSkill();
										} else {
											updateTips("钻石不足");
										}
									}
								}
							}
						}
					}
				}
			}
		} else {
			if (selIndex == 3) {
				// Merging needs three live heroes and 500 gold. With fewer heroes, it first tries
				// a revive or summon and then shows the tip.
				if (onDuty() == 3) {
					if (gc.getCoinNum(0) >= 500) {
						createBuy(15);
					} else {
						updateTips("金币不足");
					}

				} else {
					createPremise();
					updateTips("3个奥特曼才能进行合体");
				}

			} else {
				if (fightId[selIndex] == -1) {
					beckonUi = new BeckonUi(this, fightId, roleBean);
				} else {
					// 判断是否活跃
					// 判断是否能够出现技能
					// 判断是否能够用
					if (enemyVector.size() > 0) {
						for (int i = 0; i < heroVector.size(); i++) {
							HeroRole hr = (HeroRole) heroVector.elementAt(i);
							if (hr.getBatIndex() == selIndex) {
								if (hr.isLive()) {
									if (hr.isFight()) {
										if (hr.getBuyNum() < 2) {
											if (diamond >= 10) {
												diamond = diamond - 10;
												mu.setDiamond(diamond);
												gc.setCoinNum(1, diamond);
												hr.createSkill();
											} else {
												updateTips("钻石不足");
											}
										}
									}
								} else {
									// The dead hero's heroVector index goes to callHero for the
									// paid revive.
									callHero(i);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Moves the selection left through slots 0 to 3, wrapping from 0 to 3; ignored while merged.
	 */
	@Override
	public void doLeft() {
		// 不为null返回
		if (defeatUi != null) {
			defeatUi.keyLeft();
			return;

		}
		if (victoryUi != null) {
			victoryUi.keyLeft();
			return;
		}

		if (beckonUi != null) {
			beckonUi.keyLeft();
			return;
		}
		if (promoteHero != null) {
			promoteHero.keyLeft();
			return;
		}
		if (gameExitUi != null) {
			gameExitUi.keyLeft();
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
	 * Moves the selection right through slots 0 to 3, wrapping from 3 to 0; ignored while merged.
	 */
	@Override
	public void doRight() {
		// 不为null返回
		if (defeatUi != null) {
			defeatUi.keyRight();
			return;
		}
		if (victoryUi != null) {
			victoryUi.keyRight();
			return;
		}
		if (beckonUi != null) {
			beckonUi.keyRight();
			return;
		}
		if (promoteHero != null) {
			promoteHero.keyRight();
			return;
		}
		if (gameExitUi != null) {
			gameExitUi.keyRight();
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
	 * Up key uses a blood bottle when any hero is live. With no bottles it offers the 100-gold
	 * bottle purchase instead. The promote and exit overlays swallow the key.
	 */
	@Override
	public void doUp() {
		// 不为null返回
		if (defeatUi != null) {
			defeatUi.keyUp();
			return;
		}
		if (victoryUi != null) {
			victoryUi.keyUp();
			return;
		}
		if (beckonUi != null) {
			beckonUi.keyUp();
			return;
		}
		if (promoteHero != null) {
			return;
		}
		if (gameExitUi != null) {
			return;
		}
		if (survival()) {
			if (bloodBottle > 0) {
				bloodBottle--;
				gc.setCoinNum(2, bloodBottle);
				useBloodBottle();
			} else {

				if (isGameOver) {
					if (gc.getCoinNum(0) >= 100) {
						buyModel = 5;
						createBuy(11);
					} else {
						updateTips("金币不足");
					}
				} else {
					if (gc.getCoinNum(0) >= 100) {
						buyModel = 6;
						createBuy(11);
					} else {
						updateTips("金币不足");
					}
				}
			}
		}
	}

	/**
	 * Down key uses one crit charge on each eligible hero. In merged mode every live, fighting,
	 * non-invincible hero is eligible; otherwise only the selected slot's hero. With no charges
	 * left it offers the 200-gold purchase.
	 */
	@Override
	public void doDown() {
		// 不为null返回
		if (defeatUi != null) {
			defeatUi.keyDown();
			return;
		}
		if (victoryUi != null) {
			victoryUi.keyDown();
			return;
		}
		if (beckonUi != null) {
			beckonUi.keyDown();
			return;
		}
		if (promoteHero != null) {
			return;
		}
		if (gameExitUi != null) {
			return;
		}

		if (isFit()) {
			if (enemyVector.size() > 0) {
				for (int i = 0; i < heroVector.size(); i++) {
					HeroRole hr = (HeroRole) heroVector.elementAt(i);
					if (hr.isLive()) {
						if (hr.isFight()) {
							if (!hr.isInvincible()) {
								if (criNum > 0) {
									criNum--;
									gc.setCoinNum(3, criNum);
									hr.createBuyCri();
								} else {
									if (isGameOver) {
										if (gc.getCoinNum(0) >= 200) {
											buyModel = 7;
											createBuy(12);
										} else {
											updateTips("金币不足");
										}
									} else {
										if (gc.getCoinNum(0) >= 200) {
											buyModel = 8;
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
		} else {
			if (selIndex != 3) {
				if (fightId[selIndex] != -1) {
					if (enemyVector.size() > 0) {
						for (int i = 0; i < heroVector.size(); i++) {
							HeroRole hr = (HeroRole) heroVector.elementAt(i);
							if (hr.getBatIndex() == selIndex) {
								if (hr.isLive()) {
									if (hr.isFight()) {
										if (!hr.isInvincible()) {
											if (criNum > 0) {
												criNum--;
												gc.setCoinNum(3, criNum);
												hr.createBuyCri();
											} else {
												if (isGameOver) {
													if (gc.getCoinNum(0) >= 200) {
														buyModel = 7;
														createBuy(12);
													} else {
														updateTips("金币不足");
													}
												} else {
													if (gc.getCoinNum(0) >= 200) {
														buyModel = 8;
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
				}
			}
		}
	}

	@Override
	public void doKeyNumOne() {
		System.out.println(" ----- mu.getGameType ------- " + mu.getGameType());
	}

	/**
	 * Back key: it goes to the top open overlay, or opens the exit dialog if none is open. Every
	 * path returns true.
	 */
	@Override
	public boolean doExit() {
		// 不为null返回
		if (defeatUi != null) {
			defeatUi.keyNum0();
			return true;
		}
		if (victoryUi != null) {
			victoryUi.keyNum0();
			return true;
		}

		if (beckonUi != null) {
			beckonUi.keyNum0();
			return true;
		}
		if (promoteHero != null) {
			promoteHero.keyNum0();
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
	 * Releases the summon overlay and clears it so updateAllObject resumes the battle.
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
	 * Saves, then switches views: 3 goes to the hall, 1 to upgrade, 2 to training, and 0 restarts
	 * the battle view. After a victory, index 0 moves to the next map first; after a defeat, the
	 * same map is replayed.
	 */
	@Override
	public void exit(int index) {
		switch (index) {
		case 3: {
			gc.save();
			getBaseView().setEnterWhichView(ENTER_ULTRAMAN_HALL_VIEW);
			getBaseView().doEnter();
		}
			break;
		case 1: {
			gc.save();
			getBaseView().setEnterWhichView(ENTER_ULTRAMAN_UPGRADE_VIEW);
			getBaseView().doEnter();
		}
			break;
		case 2: {
			gc.save();
			getBaseView().setEnterWhichView(ENTER_ULTRAMAN_TRAIN_VIEW);
			getBaseView().doEnter();
		}
			break;
		case 0: {
			// 胜利后选择下一关
			if (isVictory) {
				// Map 19 leads to 20 when login slot 3 is 1, else to 21 when slot 4 is 1, else
				// back to 0. Map 20 leads to 21 or 0, map 21 to 0, and any other map to the next
				// one.
				if (gc.getSelectMap() == 19) {
					if (gc.getLoginNum(3) == 1) {
						gc.setSelectMap(20);
					} else {
						if (gc.getLoginNum(4) == 1) {
							gc.setSelectMap(21);
							System.out.println("gc.getSelectMap()    21  " + gc.getSelectMap());
						} else {
							gc.setSelectMap(0);
						}
					}
				} else {
					if (gc.getSelectMap() == 20) {
						if (gc.getLoginNum(4) == 1) {
							gc.setSelectMap(21);
						} else {
							gc.setSelectMap(0);
						}
					} else {
						if (gc.getSelectMap() == 21) {
							gc.setSelectMap(0);
						} else {
							gc.setSelectMap(gc.getSelectMap() + 1);
						}
					}
				}
			}
			gc.save();
			getBaseView().setEnterWhichView(ENTER_ULTRAMAN_GAME_VIEW);
			getBaseView().doEnter();
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Adds to the stored coin slots in gc only; the cached gold and diamond fields are left as
	 * they are.
	 */
	public void addGold(int gold, int diamond) {
		gc.addCoinNum(0, gold);
		gc.addCoinNum(1, diamond);
	}

	@Override
	public void release() {
		if (gru != null) {
			gru.Exit();
		}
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
		if (guidePrompt != null) {
			for (int i = 0; i < guidePrompt.length; i++) {
				guidePrompt[i] = null;
			}
			guidePrompt = null;
		}
		num6 = null;
		finger.removeDone();
		MSDateManager.getInstance().removeAnuDate(finger.getObjKey(), true);
		finger = null;
		if (bossEntrance != null) {
			bossEntrance.removeDone();
			bossEntrance = null;
		}
		mu.release();
		mu = null;
		for (int i = 0; i < showHurtVector.size(); i++) {
			showHurt showHurt = (showHurt) showHurtVector.elementAt(i);
			showHurt.release();
		}
		showHurtVector.removeAllElements();
		showHurtVector = null;
		blastVector.removeAllElements();
		blastVector = null;
		for (int i = 0; i < enemyVector.size(); i++) {
			EnemyRole er = (EnemyRole) enemyVector.elementAt(i);
			er.release();
		}
		enemyVector.removeAllElements();
		enemyVector = null;
		for (int i = 0; i < heroVector.size(); i++) {
			HeroRole hr = (HeroRole) heroVector.elementAt(i);
			hr.release();
		}
		heroVector.removeAllElements();
		heroVector = null;
	}

	// 创建召唤
	public void callHero(int heroIndex) {
		if (gc.getCoinNum(0) >= 500) {
			openModel = heroIndex;
			createBuy(13);
		} else {
			updateTips("金币不足");
		}
	}

	// 选中第一个空位
	private void createSelIndex() {
		for (int i = 0; i < fightId.length; i++) {
			if (fightId[i] == -1) {
				selIndex = i;
				finger.setPosX(playerPosX[selIndex]);
				break;
			}
		}
	}

	/***
	 * 
	 * 召唤完成
	 */
	private void resur(int index) {

		HeroRole hr = (HeroRole) heroVector.elementAt(index);

		if (!survival()) {
			captain = index;
		}
		if (survival()) {
			hr.setNewborn(true);
		}
		hr.createRevive();
		hr.setX(posX[selIndex]);
		hr.setY(posY[selIndex]);
		createRevive();
	}

	/**
	 * 创建一些人物
	 * 
	 * @param heroIndex
	 */
	public void createHero(int heroIndex) {
		// 如果不存活
		if (!survival()) {
			if (mu.getFocusX() == 0) {
				addHero(heroIndex, selIndex, false);
				captain = heroVector.size() - 1;
				mu.setGameType(9);
				for (int j = 0; j < enemyVector.size(); j++) {
					EnemyRole er = (EnemyRole) enemyVector.elementAt(j);
					er.setFightType2(1);
					er.setSpeed(24);
					er.setWalk(true);
					er.setFight(false);
				}
				isFight = false;
				if (mu.getBase(0).isGethit()) {
					mu.getBase(0).setGethit(false);
				}
			} else {
				addHero(heroIndex, selIndex, false);
				captain = heroVector.size() - 1;
				mu.setGameType(3);
			}
		} else {
			// 如果存活
			System.out.println("22");
			addHero(heroIndex, selIndex, true);
		}
		removeViews();
	}

	/**
	 * 创建复活
	 */
	private void createRevive() {
		if (survival()) {
			if (mu.getFocusX() == 0) {
				mu.setGameType(9);
				for (int j = 0; j < enemyVector.size(); j++) {
					EnemyRole er = (EnemyRole) enemyVector.elementAt(j);
					er.setFightType2(1);
					er.setSpeed(24);
					er.setWalk(true);
					er.setFight(false);
				}
				isFight = false;
				if (mu.getBase(0).isGethit()) {
					mu.getBase(0).setGethit(false);
				}
			} else {
				mu.setGameType(3);
			}
		}
	}

	private void createHeroWalk() {
		for (int i = 0; i < heroVector.size(); i++) {
			HeroRole hr = (HeroRole) heroVector.elementAt(i);
			if (hr.isLive()) {
				// 是移动的
				if (hr.isWalk()) {
					hr.updateWalk();
				}
			}
		}
	}

	/**
	 * 基地跟更新
	 */
	private void updateMapGameType() {
		// 怪物全部消灭
		if (mu.getGameType() != 6 && enemyVector.size() == 0) {
			mu.setGameType(5);
			isFight = false;
		} else {
			// 英雄全部阵亡
			if (mu.getGameType() != 8 && !survival()) {
				mu.setGameType(7);
				isFight = false;
			}
		}
	}

	/**
	 * 对峙
	 * 
	 * @return
	 */
	public boolean isConfrontationg() {
		boolean isCon = false;
		if (survival()) {
			if (enemyVector.size() > 0) {
				for (int i = 0; i < enemyVector.size(); i++) {
					EnemyRole er = (EnemyRole) enemyVector.elementAt(i);
					if (er.getX() < 640) {
						isCon = true;
						return isCon;
					}
				}
			}
		}
		return isCon;
	}

	/**
	 * 角色发生冲突
	 * 
	 * @return
	 */
	public boolean isRoleConflict() {
		boolean isCon = false;
		if (survival()) {
			HeroRole hr = (HeroRole) heroVector.elementAt(captain);
			for (int i = 0; i < enemyVector.size(); i++) {
				EnemyRole er = (EnemyRole) enemyVector.elementAt(i);
				if (er.getX() < 1280) {
					int distance = Math.abs(hr.getX() - er.getX());
					if (distance < (140)) {
						isCon = true;
						return isCon;
					}
				}
			}
		}
		return isCon;
	}

	/**
	 * Row-1 heroes get 60 px added, so they must be within 80 px of an enemy left of x 640.
	 */
	public boolean isRoleConflict(HeroRole hr) {
		boolean isCon = false;
		for (int i = 0; i < enemyVector.size(); i++) {
			EnemyRole er = (EnemyRole) enemyVector.elementAt(i);
			if (er.getX() < 640) {
				int distance = Math.abs(hr.getX() - er.getX());
				distance += hr.getBatIndex() == 1 ? 60 : 0;
				if (distance < (140)) {
					isCon = true;
					break;
				}
			}
		}
		return isCon;
	}

	/**
	 * On contact, every live hero that is not newborn stops walking and starts fighting.
	 */
	private void updateFight(boolean isCon) {
		if (isCon) {
			for (int i = 0; i < heroVector.size(); i++) {
				HeroRole hr = (HeroRole) heroVector.elementAt(i);
				if (hr.isLive()) {
					if (!hr.isNewborn()) {
						hr.setWalk(false);
						hr.setFight(true);
						hr.setFightType(1);
					}
				}
			}
			isFight = true;
		}
	}

	/**
	 * Victory freeze: live heroes stop walking and fighting.
	 */
	private void stopHeroes() {
		for (int i = 0; i < heroVector.size(); i++) {
			HeroRole hr = (HeroRole) heroVector.elementAt(i);
			if (hr.isLive()) {
				hr.setWalk(false);
				hr.setFight(false);
				hr.setFightType(1);
			}
		}
	}

	/**
	 * Defeat freeze: every enemy stops with fight type 0.
	 */
	private void stopEnemies() {
		for (int i = 0; i < enemyVector.size(); i++) {
			EnemyRole er = (EnemyRole) enemyVector.elementAt(i);
			er.setWalk(false);
			er.setFight(false);
			er.setFightType(0);
		}
	}

	/**
	 * 怪物与我方队长是否接触
	 * 
	 * @param enemyRole
	 * @return
	 */
	public boolean isEnemyConflict(EnemyRole enemyRole) {
		if (survival()) {
			HeroRole hr = (HeroRole) heroVector.elementAt(captain);
			int distance = Math.abs(hr.getX() - enemyRole.getX());
			distance -= enemyRole.getBatIndex() == 1 ? 60 : 0;
			if (distance < (140)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否战斗
	 */
	public boolean isConfrontationg2() {
		if (survival()) {
			if (enemyVector.size() > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 角色向量更新
	 */
	private void heroVectorUpdate() {
		for (int i = 0; i < heroVector.size(); i++) {
			HeroRole hr = (HeroRole) heroVector.elementAt(i);
			hr.update();
			// Death is handled once per hero: HP is 0 while the hero is still marked live.
			if (hr.getRoleBean().getHp() == 0) {
				if (hr.isLive()) {
					// 放爆炸的特效
					createBlast(hr.getX(), hr.getY());
					hr.skillRelease();

					// When the merged hero dies it is removed, merged mode ends and captain
					// returns to 0. The loop stops for this frame.
					if (isFit()) {
						heroVector.removeElement(hr);
						setFit(false);
						finger.setPosX(playerPosX[selIndex]);
						captain = 0;
						break;
					} else {
						hr.setLive(false);
					}
					// A dead captain is replaced by the rightmost live hero.
					if (i == captain) {
						if (survival()) {
							updateCaptain();
						}
					}
					if (!survival()) {
						isFight = false;
					}
				}
			}
			hr.isLive();
		}
		for (int i = 0; i < enemyVector.size(); i++) {
			EnemyRole er = (EnemyRole) enemyVector.elementAt(i);
			if (!er.isLive()) {
				// A dead enemy can pull in the next group while fewer than 6 remain and no wave
				// has just finished spawning.
				if (!isPrepare && enemyVector.size() < 6) {
					createNextWave();
				}
				createBlast(er.getX(), er.getY());
				er.playerRelease();
				enemyVector.removeElement(er);
			} else {
				if (!isPrepare && enemyVector.size() < 4) {
					// A live enemy below half HP also pulls in the next group when fewer than 4
					// remain. Example: HP 49 of 100 gives 98, which is below 100.
					if (er.getEnemyBean().getHp() * 2 < er.getEnemyBean().getMaxHp()) {
						createNextWave();
					}

				}
			}
			er.update();
		}
		// 不在战斗中则清空连击
		if (!isFight()) {
			if (getComboNum() != 0) {
				setComboNum(0);
			}
		} else {
			if (getComboNum() > 0) {
				frame++;
				if (frame > 8) {
					setComboNum(0);
					frame = 0;
				}
			}
		}
		// States 0 and 1 are walking; 3 is fast scrolling, 4 is approach and contact, 5 is wave
		// cleared and 7 is all heroes dead.
		switch (mu.getGameType()) {
		// 正常行走
		case 0:
		case 1:
			if (heroVector.size() > 0) {
				if (enemyVector.size() > 0) {
					HeroRole hr = (HeroRole) heroVector.elementAt(captain);
					if (hr.isWalk()) {
						EnemyRole er = (EnemyRole) enemyVector.elementAt(0);
						if (er.getX() < 1140) {
							// Aims halfway across the gap. Example: enemy at 1100 and captain at
							// 300 give 800 - 400 = 400, so resetX = |400 + 600| = 1000.
							int offset = (er.getX() - hr.getX()) - Math.abs(er.getX() - hr.getX()) / 2;
							resetX = Math.abs((offset) + 600);
							mu.setGameType(3);
							isRate = true;
							return;
						}
					}
				}

			}
			if (enemyVector.size() == 0) {
				if (!isStrange) {
					createNextWave();
				}
			}
			// At focus 1280 with every live hero fighting, the state becomes 6. At focus 0 with no
			// hero alive and every enemy fighting, it becomes 8.
			if (mu.getGameType() == 0) {
				if (mu.getFocusX() == 1280) {
					if (isHighland()) {
						updateTower(6);
					}

				} else {
					if (mu.getFocusX() == 0) {
						if (isEnemyHighland()) {
							updateTower(8);

						}
					}
				}
			}

			break;
		case 3:
			// Entering state 3 speeds everything to 16 once. Speed drops back to 9 and the state
			// becomes 4 when the focus reaches 1280 or an enemy passes resetX.
			if (isRate) {
				updateSpeed(16);
				isRate = false;
			}
			if (mu.getFocusX() >= 1280) {
				updateSpeed(9);
				mu.setGameType(4);
				return;
			}
			for (int i = 0; i < enemyVector.size(); i++) {
				EnemyRole er = (EnemyRole) enemyVector.elementAt(i);
				if (er.getX() < resetX) {
					updateSpeed(9);
					mu.setGameType(4);
					break;
				}
			}
			if (!survival() || enemyVector.size() == 0) {
				updateSpeed(9);
				mu.setGameType(0);
			}
			break;
		case 4:
			// 创造一个升级角色
			if (gc.getSelectMap() > 0) {
				if (promoteGrade > 1) {
					// 不是第一次
					if (!isFirstP) {
						// 是否是合适的时间
						int promoteNum = createPromote();
						// 如果大于0个
						if (promoteNum > 0) {
							int model = createPromote(promoteNum);
							if (gold >= carPrice[model]) {
								isPromoteHero = true;
								promoteHero = new PromoteHeroUi(this, model, true);
							}
							isFirstP = true;
						} else {
							isFirstP = true;
						}

					}
				}
			}
			if (!isFight) {
				updateFight(isRoleConflict());
			}
			break;
		case 5:
			// The next wave starts once the fight is over and no live hero has stopped walking.
			if (!isFight && isNextWave()) {
				mu.setGameType(0);
			}
			break;
		case 7:
			if (!isFight) {
				// State 7 resets to walking once every enemy walks. Otherwise, after 30 frames,
				// HeroDead forces them to walk.
				if (isHeroDead()) {
					waitFrame = 0;
					mu.setGameType(0);
				} else {
					waitFrame++;
					if (waitFrame > 30) {
						HeroDead();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Picks the live hero with the largest X; with none live, captain becomes 0.
	 */
	private void updateCaptain() {
		int currentIndex = 0;
		int currentX = 0;
		for (int i = 0; i < heroVector.size(); i++) {
			HeroRole hr = (HeroRole) heroVector.elementAt(i);
			if (hr.isLive()) {
				if (hr.getX() > currentX) {
					currentIndex = i;
					currentX = hr.getX();
				}
			}
		}
		captain = currentIndex;
	}

	/**
	 * True when at least one hero is live and every live hero is fighting.
	 */
	private boolean isHighland() {
		boolean isCon = false;
		if (survival()) {
			isCon = true;
			for (int i = 0; i < heroVector.size(); i++) {
				HeroRole hr = (HeroRole) heroVector.elementAt(i);
				if (hr.isLive()) {
					if (!hr.isFight()) {
						isCon = false;
						break;
					}
				}
			}
		}
		return isCon;
	}

	/**
	 * True when no hero is live and every enemy is fighting, which includes an empty enemy list.
	 */
	private boolean isEnemyHighland() {
		boolean isCon = true;
		if (!survival()) {
			for (int i = 0; i < enemyVector.size(); i++) {
				EnemyRole er = (EnemyRole) enemyVector.elementAt(i);
				if (!er.isFight()) {
					isCon = false;
					break;
				}
			}
		} else {
			isCon = false;
		}
		return isCon;
	}

	/**
	 * Switches the map state; isFight is only set if a hero is live.
	 */
	private void updateTower(int model) {
		if (survival()) {
			isFight = true;
		}
		mu.setGameType(model);
	}

	/**
	 * True unless some live hero is not walking, so it is also true with no live heroes.
	 */
	private boolean isNextWave() {
		boolean isCon = true;

		for (int i = 0; i < heroVector.size(); i++) {
			HeroRole hr = (HeroRole) heroVector.elementAt(i);
			if (hr.isLive()) {
				if (!hr.isWalk()) {
					isCon = false;
					break;
				}
			}
		}

		return isCon;
	}

	/**
	 * True when every enemy is walking, and also when there are none.
	 */
	private boolean isHeroDead() {
		boolean isCon = true;
		for (int i = 0; i < enemyVector.size(); i++) {
			EnemyRole er = (EnemyRole) enemyVector.elementAt(i);
			if (!er.isWalk()) {
				isCon = false;
				break;
			}
		}
		return isCon;
	}

	private void HeroDead() {
		for (int i = 0; i < enemyVector.size(); i++) {
			EnemyRole er = (EnemyRole) enemyVector.elementAt(i);
			er.setWalk(true);
			er.setFight(false);
		}
	}

	/**
	 * Removes expired damage numbers. Each removal re-checks the map state, so state changes wait
	 * for effects to finish.
	 */
	private void showHurtVectorUpdate() {
		for (int i = 0; i < showHurtVector.size(); i++) {
			showHurt showHurt = (showHurt) showHurtVector.elementAt(i);
			if (!showHurt.isLive()) {
				showHurtVector.removeElement(showHurt);
				updateMapGameType();
			}
			showHurt.update();
		}
	}

	/**
	 * Removes finished blasts, re-checking the map state on each removal.
	 */
	private void blastVectorUpdate() {
		for (int i = 0; i < blastVector.size(); i++) {
			blastDao b = (blastDao) blastVector.elementAt(i);
			if (!b.isLive()) {
				blastVector.removeElement(b);
				updateMapGameType();
			}
			b.update();
		}
	}

	/**
	 * 更新角色和地图的移动速度
	 * 
	 * @param frameRate
	 */
	private void updateSpeed(int frameRate) {
		for (int i = 0; i < heroVector.size(); i++) {
			HeroRole hr = (HeroRole) heroVector.elementAt(i);
			if (hr.isLive()) {
				hr.setSpeed(frameRate);
			}
		}
		for (int i = 0; i < enemyVector.size(); i++) {
			EnemyRole er = (EnemyRole) enemyVector.elementAt(i);
			er.setSpeed(frameRate);
		}
		mu.setSpeed(frameRate);
	}

	public MapUi getMu() {
		return mu;
	}

	public void setMu(MapUi mu) {
		this.mu = mu;
	}

	@Override
	public boolean isFight() {
		return isFight;
	}

	@Override
	public void setFight(boolean isFight) {
		this.isFight = isFight;
	}

	public boolean isTwitch() {
		return isTwitch;
	}

	/**
	 * Clearing the flag calls updateSpare on every non-boss enemy.
	 */
	public void setTwitch(boolean isTwitch) {
		this.isTwitch = isTwitch;
		if (!isTwitch)
			for (int i = 0; i < enemyVector.size(); i++) {
				EnemyRole er = (EnemyRole) enemyVector.elementAt(i);
				if (!er.isBoss()) {
					er.updateSpare();
				}

			}
	}

	public boolean isFit() {
		return isFit;
	}

	public void setFit(boolean isFit) {
		this.isFit = isFit;
	}

	public int getComboNum() {
		return comboNum;
	}

	public void setComboNum(int comboNum) {
		this.comboNum = comboNum;
	}

	/**
	 * Each hit adds to the combo and restarts its 9-update window.
	 */
	public void addComboNum() {
		comboNum++;
		frame = 0;
	}

	private boolean isTwitch;

}
