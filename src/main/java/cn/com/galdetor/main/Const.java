package cn.com.galdetor.main;

/**
 * 常量类
 * 
 */
public interface Const {

	/** 管理员密码 */
	public static final String ADMINISTRATOR_PASSWORD = "<ADMINISTRATOR_PASSWORD>";

	/** 常量_无检测类型 */
	public static final int NO_START = 0;
	/** 常量_计时检测类型 */
	public static final int COUNTING_TIME = 1;
	/** 常量_计次检测类型 */
	public static final int START = 2;
	/** 图片资源释放类型_描述_常驻 */
	public static final byte IMAGE_END_CLEAR = 1;
	/** 图片资源释放类型_描述_临时 */
	public static final byte IMAGE_TEMPORARY_CLEAR = 0;
	/** 图片资源释放类型_描述_龙临时 */
	public static final byte IMAGE_DRAGON_TEMPORARY_CLEAR = 2;
	/** 图片资源释放类型_描述_技能临时 */
	public static final byte IMAGE_SKILL_TEMPORARY_CLEAR = 3;
	/** Sprite资源释放类型_描述_常驻 */
	public static final byte SPRITEX_END_CLEAR = 2;
	/** Sprite资源释放类型_描述_临时 */
	public static final byte SPRITEX_TEMPORARY_CLEAR = 4;
	/** Sprite资源释放类型_描述_龙临时 */
	public static final byte SPRITEX_DRAGON_TEMPORARY_CLEAR = 1;
	/** Sprite资源释放类型_描述_技能临时 */
	public static final byte SPRITEX_SKILL_TEMPORARY_CLEAR = 3;
	/** 屏幕刷新类型_描述_全屏 */
	public static final byte FULL_SCREEN_FLUSH = 0;
	/** 屏幕刷新类型_描述_局部 */
	public static final byte LOCAL_SCREEN_FLUSH = 1;
	/** 没有/否 */
	public static final byte NO = 0;
	/** 占位用数据 */
	public static final int LOGIC_DRAGON = 0;
	/** 最大叠加绘制对象个数 */
	public static final int MAX_PAINT_OBJECT_COUNT = 2;

	/** 进入帮助界面 */
	public static final byte ENTER_HELP_VIEW = 1;
	/** 进入菜单界面 */
	public static final byte ENTER_MAIN_MENU_VIEW = 2;
	/** 进入游戏大厅界面 */
	public static final byte ENTER_GAME_HALL_VIEW = 4;

	/** 进入养龙界面_进入排行界面 */
	public static final byte ENTER_RANK_VIEW = 0;
	/** 进入养龙界面_进入领取龙界面 */
	public static final byte ENTER_RECEIVE_DRAGON_VIEW = 3;
	/** 进入养龙界面_进入栖息地升级界面 */
	public static final byte ENTER_HABITAT_UPGRADE_VIEW = 5;
	/** 进入养龙界面_进入龙升级界面 */
	public static final byte ENTER_DRAGON_UPGRADE_VIEW = 6;
	/** 进入养龙界面_进入炼制物品界面 */
	public static final byte ENTER_REFINING_GOODS_ROOM_VIEW = 7;
	/** 进入养龙界面_进入技能升级界面 */
	public static final byte ENTER_SKILL_UPGRADE_VIEW = 8;
	/** 进入养龙界面_进入选择模式界面 */
	public static final byte ENTER_SELECT_MODE_VIEW = 9;
	/** 进入养龙界面_进入选择关卡界面 */
	public static final byte ENTER_SELECT_LEVEL_VIEW = 10;
	/** 进入养龙界面_进入挑战神殿界面 */
	public static final byte ENTER_CHALLENGE_THE_TEMPLE_VIEW = 11;
	/** 进入养龙界面_进入战斗界面 */
	public static final byte ENTER_FIGHT_VIEW = 12;
	/** 进入养龙界面_进入挑战神殿战斗界面 */
	public static final byte ENTER_CHALLENGE_THE_TEMPLE_FIGHT_VIEW = 13;
	/** 进入养龙界面_进入将领选择界面 */
	public static final byte ENTER_HERO_OF_CHOICE_VIEW = 14;

	/** 进入数龙界面_数龙大厅界面 */
	public static final byte ENTER_MATH_HALL_VIEW = 0;
	/** 进入数龙界面_进入车界面 */
	public static final byte ENTER_MATH_CAR_VIEW = 1;
	/** 进入数龙界面_进入制作界面 */
	public static final byte ENTER_MATH_MAKE_VIEW = 2;
	/** 进入数龙界面_进入绘图界面 */
	public static final byte ENTER_MATH_DRAW_VIEW = 3;
	/** 进入数龙界面_进入建造界面 */
	public static final byte ENTER_MATH_BUILD_VIEW = 4;
	/** 进入数龙界面_进入REFUSE界面 */
	public static final byte ENTER_MATH_REFUSE_VIEW = 5;
	/** 进入数龙界面_进入垃圾界面 */
	public static final byte ENTER_MATH_GARBAGE_VIEW = 6;

	/** 进入奥特曼界面_菜单界面 */
	public static final byte ENTER_ULTRAMAN_MENU_VIEW = 0;
	/** 进入奥特曼界面_大厅界面 */
	public static final byte ENTER_ULTRAMAN_HALL_VIEW = 1;
	/** 进入奥特曼界面_升级界面 */
	public static final byte ENTER_ULTRAMAN_UPGRADE_VIEW = 2;
	/** 进入奥特曼界面_PICKOFF界面 */
	public static final byte ENTER_ULTRAMAN_PICKOFF_VIEW = 3;
	/** 进入奥特曼界面_训练界面 */
	public static final byte ENTER_ULTRAMAN_TRAIN_VIEW = 4;
	/** 进入奥特曼界面_课程界面 */
	public static final byte ENTER_ULTRAMAN_COURSE_VIEW = 5;
	/** 进入奥特曼界面_战前界面 */
	public static final byte ENTER_ULTRAMAN_PREWAR_VIEW = 6;
	/** 进入奥特曼界面_游戏界面 */
	public static final byte ENTER_ULTRAMAN_GAME_VIEW = 7;
	/** 进入奥特曼界面_剧情界面 */
	public static final byte ENTER_ULTRAMAN_PLOT_VIEW = 8;
	/** 进入奥特曼界面_比赛界面 */
	public static final byte ENTER_ULTRAMAN_MATCH_VIEW = 8;

	/** 游戏状态_正常状态对应值 */
	public static final byte STANDBY = 1;
	/** 游戏状态_下落状态对应值 */
	public static final byte FALL_DOWN_MOVE = 1;
	/** 游戏状态_移动状态对应值 */
	public static final byte MOVE = 2;
	/** 游戏状态_上升状态对应值 */
	public static final byte RISE_UP_MOVE = 2;
	/** 游戏状态_攻击状态对应值 */
	public static final byte ATTACK = 3;
	/** 游戏状态_必杀状态对应值 */
	public static final byte SKILL = 4;
	/** 游戏状态_死亡状态对应值 */
	public static final byte DYING = 6;
	/** 游戏状态_复活状态对应值 */
	public static final byte RESURRECTION = 7;
	/** 游戏状态_得分状态对应值 */
	public static final byte SCORE = 2;
	/** 游戏状态_前进状态对应值 */
	public static final byte FORWARD = 1;
	/** 游戏状态_回退状态对应值 */
	public static final byte BACK = 2;
	/** 游戏状态_英雄必杀状态对应值 */
	public static final byte HERO_SKILL = 5;

	/** 游戏脚本类型_通常类型 */
	public static final byte TOOLS_OTHER = 1;

	/** 游戏模式_普通 */
	public static final int MODE_ORDINARY = 0;
	/** 游戏模式_困难 */
	public static final int MODE_HARD = 1;

	/** 全部重置 */
	public static final int ALL_RESET = 5;

	/** 游戏大厅按钮_升级栖息地 */
	public static final int BUTTON_UPGRADE_HABITAT = 0;
	/** 游戏大厅按钮_喂龙 */
	public static final int BUTTON_FEED_DRAGON = 1;
	/** 游戏大厅按钮_升级孵化树 */
	public static final int BUTTON_UPGRADE_INCUBATION_TREE = 2;
	/** 游戏大厅按钮_龙蛋 */
	public static final int BUTTON_DRAGON_EGG = 3;
	/** 游戏大厅按钮_立即 */
	public static final int BUTTON_RIGHT_NOW = 4;
	/** 游戏大厅按钮_升级英雄 */
	public static final int BUTTON_UPGRADE_HERO = 7;
	/** 游戏大厅按钮_第一次觉醒 */
	public static final int BUTTON_THE_FIRST_AWAKEN = 8;
	/** 游戏大厅按钮_第二次觉醒 */
	public static final int BUTTON_THE_SECOND_AWAKEN = 9;
	/** 游戏大厅按钮_挑战神殿 */
	public static final int BUTTON_CHALLENGE = 6;
	/** 游戏大厅按钮_开始游戏 */
	public static final int BUTTON_START_GAME = 10;
	/** 游戏大厅按钮_三星 */
	public static final int BUTTON_THREE_STAR = 11;
	/** 游戏大厅按钮_喂食 */
	public static final int BUTTON_FEED = 12;
	/** 游戏大厅按钮_刷新 */
	public static final int BUTTON_FLUSH = 14;
	/** 游戏大厅按钮_出售 */
	public static final int BUTTON_SEll = 13;
	/** 游戏大厅按钮_立即获取 */
	public static final int BUTTON_OWN = 5;
	/** 游戏大厅按钮_前往喂食 */
	public static final int BUTTON_GO_TO_FEED = 15;
	/** 游戏大厅按钮_前往孵化 */
	public static final int BUTTON_GO_TO_INCUBATION = 16;

	/** 战斗按钮_开始闯关 */
	public static final int BUTTON_START_FIGHT = 17;
	/** 战斗按钮_攻击 */
	public static final int BUTTON_ATTACK = 18;
	/** 战斗按钮_技能 */
	public static final int BUTTON_SKILL = 19;
	/** 战斗按钮_英雄男技能 */
	public static final int BUTTON_MALE_SKILL = 20;
	/** 战斗按钮_英雄女技能 */
	public static final int BUTTON_FEMALE_SKILL = 21;
	/** 战斗按钮_战斗前喂食 */
	public static final int BUTTON_FIGHT_FEED = 22;

	/** 按钮_全部重置 */
	public static final int BUTTON_ALL_RESET = 23;
	/** 按钮_退出 */
	public static final int BUTTON_EXIT = 24;
	/** 按钮_战斗结束后的喂食 */
	public static final int BUTTON_FIGHT_END_FEED = 25;
	/** 按钮_结算界面的喂食 */
	public static final int BUTTON_SETTLEMENT_FEED = 26;
	/** 按钮_结算界面的下一关 */
	public static final int BUTTON_NEXT_LEVEL = 27;
	/** 按钮_返回 */
	public static final int BUTTON_RETURN = 28;
	/** 按钮_VIP发放 */
	public static final int BUTTON_VIP_PLAYOUT = 29;
	/** 按钮_升级 */
	public static final int BUTTON_UPGRADE = 30;
	/** 按钮_确定 */
	public static final int BUTTON_SURE = 31;
	/** 按钮_取消 */
	public static final int BUTTON_CANCEL = 32;
	/** 按钮_再来一次 */
	public static final int BUTTON_AGAIN = 33;
	/** VIP界面按钮_升级 */
	public static final int BUTTON_VIP_VIEW_UPGRADE = 34;
	/** VIP界面按钮_返回 */
	public static final int BUTTON_VIP_VIEW_RETURN = 35;
	/** 按钮_确定(第二组) */
	public static final int BUTTON_SURE_1 = 37;
	/** 按钮_取消(第二组) */
	public static final int BUTTON_CANCEL_1 = 38;
	/** 按钮_进入大厅 */
	public static final int BUTTON_ENTER_HALL = 39;

	/** 挑战神殿刷新次数 */
	public static final int CHALLENGE_THE_TEMPLE_CHANGE_TIME = 5;

	/** 显示类型_GOOD */
	public static final int GOOD = 0;
	/** 显示类型_BAD */
	public static final int BAD = 1;
	/** 显示类型_升级BAD */
	public static final int BAD_UPGRADE = 1;
	/** 显示类型_升级GOOD */
	public static final int GOOD_UPGRADE = 0;

	/** 显示类型_进化GOOD */
	public static final int GOOD_EVOLUTION = 2;
	/** 显示类型_进化BAD */
	public static final int BAD_EVOLUTION = 3;

	/** 挑战结果_战败后 */
	public static final int DEFEATED_AFTER = 4;
	/** 挑战结果_战败前 */
	public static final int DEFEATED_BEFORE = 2;
	/** 挑战结果_胜利前 */
	public static final int VICTORY_BEFORE = 1;
	/** 挑战结果_胜利后 */
	public static final int VICTORY_AFTER = 3;

	/** 胜利奖励类型_果实 */
	public static final int VICTORY_REWARD_KIND_FRUIT = 0;
	/** 胜利奖励类型_钻石 */
	public static final int VICTORY_REWARD_KIND_DIAMOND = 1;
	/** 胜利奖励类型_经验 */
	public static final int VICTORY_REWARD_KIND_EXP = 2;
	/** 胜利奖励类型_龙蛋0 */
	public static final int VICTORY_REWARD_KIND_DRAGON_EGG_0 = 3;
	/** 胜利奖励类型_龙蛋1 */
	public static final int VICTORY_REWARD_KIND_DRAGON_EGG_1 = 4;
	/** 胜利奖励类型_龙蛋2 */
	public static final int VICTORY_REWARD_KIND_DRAGON_EGG_2 = 5;
	/** 胜利奖励类型_龙蛋3 */
	public static final int VICTORY_REWARD_KIND_DRAGON_EGG_3 = 6;
	/** 胜利奖励类型_龙蛋4 */
	public static final int VICTORY_REWARD_KIND_DRAGON_EGG_4 = 7;

	/** 新手引导_领取栖息地 */
	public static final int NEW_GUIDE_RECEIVE_HABITAT = 1;
	/** 新手引导_领取龙蛋 */
	public static final int NEW_GUIDE_RECEIVE_DRAGON_EGG = 2;
	/** 新手引导_进入孵化树 */
	public static final int NEW_GUIDE_ENTER_INCUBATION_TREE = 3;
	/** 新手引导_立即孵化龙蛋 */
	public static final int NEW_GUIDE_RIGHT_NOW_INCUBATION_DRAGON_EGG = 4;
	/** 新手引导_开始游戏前 */
	public static final int NEW_GUIDE_START_GAME_BEFORE = 5;
	/** 新手引导_开始游戏 */
	public static final int NEW_GUIDE_START_GAME = 6;
	/** 新手引导_进入游戏 */
	public static final int NEW_GUIDE_ENTER_GAME = 7;
	/** 新手引导_返回游戏大厅 */
	public static final int NEW_GUIDE_BACK_GAME_HALL = 8;

	/** 获得龙增加的经验 */
	public static final int GET_A_DRAGON_ADD_EXP = 3;
	/** 获得进化龙增加的经验 */
	public static final int GET_A_EVOLUTION_DRAGON_ADD_EXP = 2;
	/** 获得栖息地增加的经验 */
	public static final int GET_A_HABITAT_ADD_EXP = 1;
	/** 升级栖息地增加的经验 */
	public static final int GET_A_UPGRADE_HABITAT_ADD_EXP = 1;
	/** 升级孵化树增加的经验 */
	public static final int GET_A_UPGRADE_TREE_ADD_EXP = 1;

	/** 支付框文字宽度 */
	public static final int PAY_FRAME_WORD_WIDTH = 280;
	/** 提示框文字宽度 */
	public static final int TIPS_FRAME_WORD_WIDTH = 280;
	/** 最大星级 */
	public static final int MAX_STAR_NUM = 3;
	/** 最大提示时间 */
	public static final byte MAX_TIPS_TIME = 20;
	/** A_RMB的钻石赠与数量 */
	public static final int A_RMB_SCORE = 200;
	/** 栖息地免费领取果实的数量 */
	public static final int HABITAT_FREE_RECEIVE_FRUIT = 100;
	/** 栖息地免费领取钻石的数量 */
	public static final int HABITAT_FREE_RECEIVE_MIAMOND = 10;
	/** 孵化树最大等级 */
	public static final int MAX_INCUBATION_TREE_LEVEL_NUM = 3;
	/** 栖息地最大等级 */
	public static final int MAX_HABITAT_LEVEL_NUM = 3;
	/** 最大栖息地数量 */
	public static final int MAX_HABITAT_NUM = 5;
	/** 最大出战龙数量 */
	public static final int MAX_DRAGON_BATTLE_POSTION = 3;

	/** vip最大等级 */
	public static final int MAX_VIP_LEVEL = 5;
	/** 最大选关数量 */
	public static final int MAX_SELECT_LEVEL_NUM = 20;
	/** 充值钻石比率 */
	public static final int RECHARGE_DIAMOND_RATE = 2;

	/** 龙选择框位置 */
	public static final int dragon_select_plot_postion[] = { 45, 93 };
	/** 将领选择按钮_X坐标 */
	public static final int select_hero_button_x_postion[] = { 200, 360, 520 };
	/** 将领选择按钮_Y坐标 */
	public static final int select_hero_button_y_postion[] = { 670, 670, 670 };

	/** 资源地区前缀 */
	public static final String region = "zj_";
	/** 龙技能名称索引 */
	public static final int SKILL_NAME[][] = { { 0, 0 }, { 1, 7 }, { 3, 4 },
			{ 2, 5 }, { 2, 7 }, { 1, 9 }, { 10, 10 }, { 11, 12 }, { 13, 6 },
			{ 11, 14 }, { 13, 6 }, { 5, 9 }, { 12, 4 }, { 16, 17 }, { 18, 20 },
			{ 19, 20 }, { 16, 19 }, { 18, 17 }, { 13, 10 }, { 21, 25 },
			{ 22, 23 }, { 22, 25 }, { 13, 24 }, { 16, 24 }, { 16, 23 },
			{ 26, 8 }, { 9, 27 }, { 29, 27 }, { 1, 28 }, { 26, 30 },
			{ 29, 28 }, { 31, 31 }, { 23, 23 }, { 32, 32 }, { 33, 33 } };
	/** 各等级经验数据 */
	public static final int level_exp[][] = { { 7, 2 }, { 14, 4 }, { 20, 6 },
			{ 35, 8 }, { 40, 10 }, { 50, 12 }, { 60, 14 }, { 70, 16 },
			{ 90, 18 }, { 120, 20 }, { 150, 22 }, { 180, 22 }, { 220, 24 },
			{ 260, 26 }, { 300, 28 }, { 400, 30 }, { 500, 32 }, { 600, 34 },
			{ 700, 36 }, { 800, 40 } };
	/** 每关所奖励的果实数 */
	public static final int reward_fruit[] = { 3, 5, 7, 9, 10, 12, 14, 16, 18,
			21, 23, 25, 27, 29, 32, 35, 38, 41, 45, 50 };
	/** 每关所要达到的分数 */
	public static final int level_score[] = { 50, 60, 72, 86, 104, 124, 149,
			179, 215, 258, 284, 312, 343, 378, 415, 457, 503, 553, 608, 669 };
	/** 每关所奖励的宝石数 */
	public static final int reward_diamond[][] = { { 0, 0 }, { 1, 1 },
			{ 1, 2 }, { 2, 2 }, { 2, 3 }, { 2, 4 }, { 3, 3 }, { 3, 4 },
			{ 3, 5 }, { 4, 4 }, { 4, 5 }, { 4, 6 }, { 5, 5 }, { 5, 6 },
			{ 5, 7 }, { 6, 5 }, { 6, 6 }, { 6, 7 }, { 6, 8 }, { 7, 7 } };
	/** 龙出售价格 */
	public static final int dragon_sell_price[] = { 16, 28, 29, 21, 25, 26, 16,
			29, 24, 26, 28, 25, 20, 23, 23, 29, 25, 29, 18, 22, 29, 25, 29, 28,
			23, 18, 25, 29, 25, 29, 30 };
	/** 龙蛋立即孵化所需钻石数 */
	public static final int a_right_now_spend_miamond_num[] = { 5, 6, 7 };
	/** 龙所需钻石数 */
	public static final int A_DRAGON_SPEND_MIAMOND_NUM[] = { 30, 36 };
	/** 栖息地的免费赠与 */
	public static final int free_receive_kind[] = { 3, 1, 1, 1, 2 };
	/** 人物名字 */
	public static final String hero_name[] = { "奥奇", "奥雅" };
	/** 栖息地名称 */
	public static final String habitat_name[][] = {
			{ "山石之地", "断岩荒漠", "试炼山脉" }, { "电光魔晶", "玄影高地", "雷霆壁垒" },
			{ "原叶花园", "幻果森林", "翠灵大陆" }, { "瀑布湿地", "礁石海岸", "珊瑚海域" },
			{ "炙热之地", "火焰之地", "烈焰大陆" } };
	/** 游戏大厅龙的种类 */
	public static final int game_hall_dragon_kind[] = { 1, 2, 3, 4, 5, 6, 7, 8,
			9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25,
			26, 27, 28, 29, 30, 31 };
	/** 游戏大厅龙的信息_X坐标 */
	public static final int game_hall_dragon_x_postion[][][] = {
			{ { 708 }, { 983 }, { 704 }, { 480 }, { 1041 } },
			{ { 708, 693 }, { 983, 959 }, { 704, 668 }, { 480, 424 },
					{ 1041, 1004 } },
			{ { 708, 693, 565 }, { 983, 959, 826 }, { 704, 668, 531 },
					{ 480, 424, 337 }, { 1041, 1004, 898 } } };
	/** 游戏大厅龙的信息_Y坐标 */
	public static final int game_hall_dragon_y_postion[][][] = {
			{ { 183 }, { 299 }, { 419 }, { 551 }, { 562 } },
			{ { 183, 261 }, { 299, 367 }, { 419, 505 }, { 551, 622 },
					{ 562, 636 } },
			{ { 183, 261, 236 }, { 299, 367, 337 }, { 419, 505, 468 },
					{ 551, 622, 590 }, { 562, 636, 600 } } };
	/** 游戏大厅手指的信息_X坐标 */
	public static final int game_hall_hand_x_postion[] = { 300, 728, 980, 710,
			471, 1030, 980 };
	/** 游戏大厅手指的信息_Y坐标 */
	public static final int game_hall_hand_y_postion[] = { 200, 196, 307, 446,
			551, 578, 165 };
	/** 游戏大厅数字特效的信息_X坐标 */
	public static final int game_hall_num_effect_x_postion[] = { 320, 440, 540,
			100 };
	/** 游戏大厅数字特效的信息_Y坐标 */
	public static final int game_hall_num_effect_y_postion = 40;
	/** 孵化树各等级最大孵化龙蛋数 */
	public static final int max_incubation_dragon_egg_num[] = { 1, 2, 3 };
	/** 孵化树龙蛋的信息_X坐标 */
	public static final int incubation_tree_dragon_egg_x_postion[] = { 282, 224,
			362 };
	/** 孵化树龙蛋的信息_Y坐标 */
	public static final int incubation_tree_dragon_egg_y_postion[] = { 172, 287,
			251 };
	/** 提示信息_Y偏移 */
	public static final int message_tips_offsetY[] = { 60, 80, 100, 120 };
	/** 栖息地升级界面标识_Y坐标 */
	public static final int habitat_upgrade_show_sign_y_postion[] = { 591, 594,
			592, 590, 592 };
	/** 栖息地升级界面标识_X坐标 */
	public static final int habitat_upgrade_show_sign_x_postion[] = { 130, 386,
			642, 900, 1154 };
	/** 栖息地升级界面标题_X坐标 */
	public static final int habitat_upgrade_show_plot_x_postion[] = { 164, 424,
			684 };
	/** 栖息地升级界面标题_Y坐标 */
	public static final int habitat_upgrade_show_plot_y_postion[] = { 36, 36, 36 };
	/** 龙升级界面按钮_X坐标 */
	public static final int dragon_upgrade_button_x_postion[] = { 416, 504,
			592, 366, 642 };
	/** 龙升级界面按钮_Y坐标 */
	public static final int dragon_upgrade_button_y_postion[] = { 425, 425,
			425, 425, 425 };
	/** 龙升级界面徽章_X坐标 */
	public static final int dragon_upgrade_badge_x_postion = 71;
	/** 龙升级界面徽章_Y坐标 */
	public static final int dragon_upgrade_badge_y_postion = 122;
	/** 龙升级界面数字特效_X坐标 */
	public static final int dragon_upgrade_num_effect_x_postion[] = { 220, 340 };
	/** 龙升级界面数字特效_Y坐标 */
	public static final int dragon_upgrade_num_effect_y_postion = 70;
	/** 挑战神殿界面按钮_X坐标 */
	public static final int challenge_the_temple_button_x_postion[] = { 306,
			645, 974 };
	/** 挑战神殿界面按钮_Y坐标 */
	public static final int challenge_the_temple_button_y_postion[] = { 548,
			413, 548 };
	/** 挑战神殿界面龙_X坐标 */
	public static final int challenge_the_temple_dragon_x_postion[] = { 100,
			460, 790 };
	/** 挑战神殿界面龙_Y坐标 */
	public static final int challenge_the_temple_dragon_y_postion[] = { 230, 60,
			240 };
	/** 挑战神殿界面徽章_X坐标 */
	public static final int challenge_the_temple_badge_x_postion[] = { 173, 480,
			1100 };
	/** 挑战神殿界面徽章_Y坐标 */
	public static final int challenge_the_temple_badge_y_postion[] = { 286, 152,
			286 };
	/** 挑战神殿界面数字特效_X坐标 */
	public static final int challenge_the_temple_num_effect_x_postion = 320;
	/** 挑战神殿界面数字特效_Y坐标 */
	public static final int challenge_the_temple_num_effect_y_postion = 75;
	/** 挑战神殿界面刷新按钮_X坐标 */
	public static final int challenge_the_temple_flush_button_x_postion = 640;
	/** 挑战神殿界面刷新按钮_Y坐标 */
	public static final int challenge_the_temple_flush_button_y_postion = 610;
	/** 战斗界面龙属性_X坐标 */
	public static final int fight_property_x_postion[] = { 50, 130, 210, 1230,
			1150, 1070 };
	/** 战斗界面龙属性_Y坐标 */
	public static final int fight_property_y_postion = 34;
	/** 战斗界面龙_X坐标 */
	public static final int fight_dragon_x_postion[] = { 400, 250, 250, 880,
			1030, 1030 };
	/** 战斗界面龙_Y坐标 */
	public static final int fight_dragon_y_postion[] = { 450, 600, 300, 450,
			600, 300 };
	/** 龙蛋选择框_Y坐标 */
	public static final int deagon_egg_select_plot_y_postion = 479;

	/** 全部重置所需钻石数 */
	public static final int A_ALL_RESET_SPEND_MIAMOND_NUM = 15;
	/** 升级VIP所需钻石数 */
	public static final int A_UPGRADE_VIP_SPEND_MIAMOND_NUM = 15;
	/** VIP发放所需钻石数 */
	public static final int A_PLAYOUT_VIP_SPEND_MIAMOND_NUM = 36;
	/** 龙升级增加的等级 */
	public static final int A_DRAGON_UPGRADE_ADD_LEVEL = 2;
	/** 龙蛋所需钻石数 */
	public static final int A_DRAGON_EGG_SPEND_MIAMOND_NUM = 24;
	/** 龙升级所需钻石数 */
	public static final int A_DRAGON_UPGRADE_SPEND_MIAMOND_NUM = 15;
	/** 重置所需钻石数 */
	public static final int A_RESET_SPEND_MIAMOND_NUM = 9;
	/** 英雄觉醒所需钻石数 */
	public static final int A_HERO_AWAKEN_SPEND_MIAMOND_NUM = 15;
	/** 栖息地升级所需钻石数 */
	public static final int A_HABITAT_UPGRADE_SPEND_MIAMOND_NUM = 9;
	/** 栖息地所需钻石数 */
	public static final int A_HABITAT_SPEND_MIAMOND_NUM = 15;
	/** 英雄技能所需钻石数 */
	public static final int A_HERO_SKILL_SPEND_MIAMOND_NUM = 15;
	/** 技能所需钻石数 */
	public static final int A_SKILL_SPEND_MIAMOND_NUM = 9;
	/** 孵化树升级所需钻石数 */
	public static final int A_INCUBATION_TREE_UPGRADE_SPEND_MIAMOND_NUM = 9;
	/** 一个果实增加的经验 */
	public static final int A_FRUIT_ADD_EXP = 1;
	/** 刷新龙所需钻石数 */
	public static final int A_FLUSH_DRAGON_SPEND_MIAMOND_NUM = 3;
	/** 英雄发放所需钻石数 */
	public static final int A_HERO_PLAYOUT_SPEND_MIAMOND_NUM = 36;
	/** 英雄升级所需钻石数 */
	public static final int A_HERO_UPGRADE_SPEND_MIAMOND_NUM = 10;
	/** 三星所需钻石数 */
	public static final int A_THREE_STAR_SPEND_MIAMOND_NUM = 15;
}
