/*
 * Holds the game's shared static settings: screen size, gameplay tuning numbers, image handles,
 * the per-level table and a set of layout values. A static initializer runs once, when the class
 * is first used, and fills most fields with defaults tuned for a 240x320 screen. It also builds
 * the image handles and the level list. scaleLayout reads screenWidth and screenHeight, so both
 * must be set before it runs. It then rewrites the layout values in place by the percentage the
 * real screen differs from that base. Apart from the final image handles, every field is a mutable
 * static, so readers see whatever value was written last.
 */
package com.garlevel.GamePlay;

import menu.MotionUtil;
import com.garlevel.util.ImageResource;

/**
 * Every member is static and the class is final, so values are read and written through the class
 * name rather than through an instance.
 */
public final class GameConfig {
	/**
	 * Real screen size in pixels. Nothing in this class assigns them, so both stay 0 until set
	 * from outside, and scaleLayout derives its width and height percentages from them.
	 */
	public static int screenWidth, screenHeight;
	public static boolean quickPlayNotice;
	/**
	 * Set to 5 in the static block. scaleLayout never touches it, so it is the same on every
	 * screen size.
	 */
	public static int linkManaCost;
	/**
	 * These handles are not final. Each is assigned once in the static block but can be replaced
	 * later, unlike the final handles that follow.
	 */
	public static ImageResource arrowImage;
	public static ImageResource woodBackground;
	public static ImageResource lockedIcon;
	public static ImageResource selectionIcon;
	public static ImageResource downArrowIcon;
	public static ImageResource pauseIcon;
	public static ImageResource storyboardImage1;
	public static ImageResource storyboardImage2;
	/**
	 * Java requires each final static field to be assigned exactly once in the static block.
	 * Adding a final handle here therefore means adding its assignment there, or the class will
	 * not compile.
	 */
	public static final ImageResource dakaruImage;
	public static final ImageResource gameBackground;
	public static final ImageResource splashNameImage;
	public static final ImageResource boyImage;
	public static final ImageResource splashImage;
	public static final ImageResource menuButtonImage0;
	public static final ImageResource menuButtonImage1;
	public static final ImageResource menuBackground;
	public static final ImageResource soundButtonImage0;
	public static final ImageResource soundButtonImage1;
	public static final ImageResource soundIcon;
	public static final ImageResource soundMuteIcon;
	public static final ImageResource lastScreenImage;
	public static final ImageResource facebookLikeBanner;
	public static final ImageResource cancelButtonImage;
	public static final ImageResource facebookLikeButton;
	public static final ImageResource cancelSelectionImage;
	/**
	 * Filled in the static block with one LevelData per entry, in the order written there. The
	 * first and last entries share every numeric argument except their first int array.
	 */
	public static LevelData[] levels;
	/**
	 * This field and the ones after it, down to scoreTarget, are gameplay numbers that scaleLayout
	 * leaves alone. They keep the values set in the static block whatever the screen size.
	 */
	public static int playerSpeed;
	public static int netDuration;
	/**
	 * Package-private, unlike its neighbours, so only code in the same package can read or change
	 * it.
	 */
	static int initialMana;
	public static int maxMana;
	public static int linkLifetime;
	public static int hookSpeed;
	public static int crabCutDelay;
	public static int levelWidth;
	public static int levelHeight;
	public static int mapWidth;
	public static int mapHeight;
	public static int scoreTarget;
	/**
	 * From here down to loadingBarHeight, every value except verticalScale is a base for the
	 * 240x320 layout. scaleLayout passes each one through MotionUtil.applyPercent with either the
	 * width or the height percentage and stores the result back in the same field.
	 */
	public static int menuSpacing;
	public static int rowGap;
	public static int textOffsetX;
	public static int textOffsetY;
	public static int iconSize;
	public static int iconPadding;
	public static int lineGap;
	public static int bottomMargin;
	public static int panelWidth;
	public static int panelHeight;
	public static int bossEnergy;
	public static int bossHitDamage;
	public static int scrollX;
	public static int scrollY;
	public static int cursorX;
	private static int titleOffset;
	public static int cursorY;
	public static int arrowOffset;
	public static int boardX;
	public static int boardY;
	public static int boardWidth;
	public static int boardHeight;
	public static int shadowOffset;
	public static int fontSize;
	public static int bottomBarY;
	private static int footerY;
	public static int progressWidth;
	/**
	 * Holds the raw height percentage h from scaleLayout, not a scaled length. It is 0 until that
	 * call, and 50 after it on a 480-pixel-high screen.
	 */
	public static int verticalScale;
	public static int loadingBarWidth;
	public static int loadingBarHeight;
	private static int textSpacing;
	private static int progressY;
	
	static {
        String[][] menuLabels = {
            {"Story Mode"},
            {"Sound on", "Sound off"},
            {"Credit"},
            {"Exit"}
        };
        String[][] pauseLabels = {
            {"Resume"},
            {"Sound on", "Sound Off"},
            {"Objective"},
            {"Restart"},
            {"Quit"}
        };
        quickPlayNotice = true;
        linkManaCost = 5;
        new ImageResource("appon_logo", (byte) 0);
        // Each handle is built from a resource name and a byte argument of 0 during class
        // initialization. If an ImageResource constructor throws here, Java reports an
        // ExceptionInInitializerError and GameConfig cannot be used afterwards.
        arrowImage = new ImageResource("arrow_01", (byte) 0);
        woodBackground = new ImageResource("ch_wood", (byte) 0);
        lockedIcon = new ImageResource("locked", (byte) 0);
        selectionIcon = new ImageResource("selection", (byte) 0);
        downArrowIcon = new ImageResource("down_arrow", (byte) 0);
        pauseIcon = new ImageResource("i_pause", (byte) 0);
        storyboardImage1 = new ImageResource("storyboard_01", (byte) 0);
        storyboardImage2 = new ImageResource("storyboard_02", (byte) 0);
        dakaruImage = new ImageResource("dakaru", (byte) 0);
        // gameBackground and menuBackground are both built from the name "bg", but as two separate
        // ImageResource objects.
        gameBackground = new ImageResource("bg", (byte) 0);
        splashNameImage = new ImageResource("splash_name", (byte) 0);
        boyImage = new ImageResource("boy", (byte) 0);
        splashImage = new ImageResource("splash", (byte) 0);
        menuButtonImage0 = new ImageResource("menu_b0", (byte) 0);
        menuButtonImage1 = new ImageResource("menu_b1", (byte) 0);
        menuBackground = new ImageResource("bg", (byte) 0);
        soundButtonImage0 = new ImageResource("sound_b0", (byte) 0);
        soundButtonImage1 = new ImageResource("sound_b1", (byte) 0);
        soundIcon = new ImageResource("i_sound", (byte) 0);
        soundMuteIcon = new ImageResource("i_sound_mute", (byte) 0);
        lastScreenImage = new ImageResource("lastscreen", (byte) 0);
        facebookLikeBanner = new ImageResource("APPON_Facbook_like", (byte) 0);
        cancelButtonImage = new ImageResource("cancel", (byte) 0);
        facebookLikeButton = new ImageResource("Fb_like", (byte) 0);
        cancelSelectionImage = new ImageResource("cancel_slection", (byte) 0);
        // Each entry passes 29 positional arguments whose meaning is fixed by the LevelData
        // constructor, so every value must stay in its slot. In every entry, the two int arrays
        // after the int pair have equal lengths. The boolean, int and String that follow the empty
        // int array are either false, 0, null or true with a number and a message, as in the
        // entries with 15 and 16. The final three numbers start at 50, 30, 15, change to 70, 30,
        // 15 and then 70, 30, 25, and return to 50, 30, 15 in the last entry.
        levels = new LevelData[]{
            new LevelData(new String[]{
                " Long time ago.... ",
                "A cunning magician Azog desired to have mermaids treasure.",
                " He cast spell on a young fisher boy and sent him to the water.",
                " Get me the mermaid and I will set you free"
            }, new int[]{0, 0}, 0, 0, 75, 100, new int[]{-2, 10}, new int[]{0, 6, 1, 3, 2, 4, 5, 9, 12, 8}, new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1}, new int[0], false, 0, null, 0, false, 0, 0, false, false, false, new String[0], new int[0], false, new String[0], new int[0], false, 50, 30, 15),
            new LevelData(new String[]{
                " Now I will teach you how to create Net. Press fire or tap on screen to create Link",
                " Every link creation costs some Mana.",
                " Each link dissolves in some time.",
                " Create a close loop to create Net.",
                " Thats nice.. Fishes captured in net will provide you Mana for continuing making net.",
                " Also you can move while you are not making net. press navigational keys or drag the charactor. Continue your journey ahead... "
            }, new int[]{0, 0, 0, 0, 0, 0}, 0, 0, 160, 160, new int[]{-2, 10}, new int[]{0, 6}, new int[]{5, 5}, new int[0], false, 0, null, 0, false, 0, 0, false, false, false, new String[0], new int[0], false, new String[0], new int[0], false, 50, 30, 15),
            new LevelData(new String[]{
                " You need golden net to catch mermaid. To get golden net you will have to catch golden fishes.",
                " Before that you must continue practicing to improve your skills. Catch 10 fishes for practice."
            }, new int[]{0, 0}, 0, 0, 160, 160, new int[]{-2, 10}, new int[]{0, 6}, new int[]{5, 3}, new int[0], false, 0, null, 0, false, 0, 0, false, false, false, new String[0], new int[0], false, new String[0], new int[0], false, 50, 30, 15),
            new LevelData(new String[]{
                " So far, so pretty good. Gold fishes Likes to eat water worms.",
                " Worms gets attracted by the shining objects.",
                " Collect 20 lighting fishes. I will make shining gem out of it. Those are going to help you to catch worms."
            }, new int[]{0, 0, 0, 0}, 0, 1, 160, 160, new int[]{0, 20}, new int[]{0, 6, 7}, new int[]{5, 3, 5}, new int[0], true, 15, " Crabs can cut your link if they come across any so finish your net before they do so.", 0, false, 0, 0, false, false, false, new String[0], new int[0], false, new String[0], new int[0], false, 50, 30, 15),
            new LevelData(new String[]{
                " I will be dropping some shining gems one by one to attract worms.",
                " 20 worms should be enough for us. Take care I have only limited gems so be cautious and do hurry."
            }, new int[]{0, 0}, 0, 2, 160, 160, new int[]{2, 20}, new int[]{0, 6}, new int[]{5, 5}, new int[0], false, 0, null, 10, true, 0, 0, false, false, false, new String[0], new int[0], false, new String[0], new int[0], false, 50, 30, 15),
            new LevelData(new String[]{
                " I guess these worms wont be enough. You will have to catch more worms.",
                " But these crabs are cutting my net, Its hard to catch worms. ",
                " Hmm... Ok, if you get me 15 red fishes then I will create a magical stone which will be useful to kill crabs."
            }, new int[]{0, 1, 0}, 0, 2, 160, 160, new int[]{11, 15}, new int[]{0, 6, 17}, new int[]{5, 5, 2}, new int[]{1}, false, 0, null, 0, false, 0, 0, false, false, false, new String[0], new int[0], false, new String[0], new int[0], false, 50, 30, 15),
            new LevelData(new String[]{
                " Now you have unlocked the magical stones. You will find many different types of stones in your journey.",
                " Every time you need to catch 5 fishes related to that stones and it will provide you one magical stones. Like catch 5 red fishes and it will generate the stones, use it to kill 3 crabs."
            }, new int[]{0, 0}, 0, 3, 160, 160, new int[]{1, 3}, new int[]{0, 6, 17}, new int[]{5, 3, 2}, new int[]{1}, false, 0, null, 0, true, 0, 0, false, false, false, new String[0], new int[0], false, new String[0], new int[0], false, 50, 30, 15),
            new LevelData(new String[]{
                " That stone was very useful, how can I get more such things.",
                " I have one more trick to ease your tasks. Catch those turtles and I am going to make a magical stones which will slow down fishes"
            }, new int[]{1, 0}, 0, 2, 160, 160, new int[]{9, 60}, new int[]{0, 6, 17}, new int[]{4, 4, 2}, new int[]{3, 1}, false, 0, null, 0, true, 0, 0, false, false, false, new String[0], new int[0], false, new String[0], new int[0], false, 50, 30, 15),
            new LevelData(new String[]{
                " Ok, now you can get another magical stone, which will slow down the fishes ",
                " You should use this stone to catch fast fishes and ease your fishing.",
                " Catch any 100 fishes and you will feel the difference. "
            }, new int[]{0, 0, 0}, 0, 1, 160, 160, new int[]{-2, 100}, new int[]{0, 6, 17}, new int[]{4, 4, 2}, new int[]{3}, false, 0, null, 0, true, 0, 0, false, false, false, new String[0], new int[0], false, new String[0], new int[0], false, 50, 30, 15),
            new LevelData(new String[]{
                " Get me those lighting fishes now."
            }, new int[]{0}, 0, 2, 160, 160, new int[]{0, 40}, new int[]{0, 6, 7, 17}, new int[]{3, 3, 3, 2}, new int[]{1, 3}, false, 0, null, 0, true, 0, 0, false, false, false, new String[0], new int[0], false, new String[0], new int[0], false, 50, 30, 15),
            new LevelData(new String[]{
                " Ok its done.. I am again going to drop shining gems that I made so far. Use them to collect 50 worms."
            }, new int[]{0}, 0, 2, 160, 160, new int[]{2, 50}, new int[]{0, 6, 17}, new int[]{3, 3, 2}, new int[]{1}, false, 0, null, 15, true, 0, 0, false, false, false, new String[0], new int[0], false, new String[0], new int[0], false, 50, 30, 15),
            new LevelData(new String[]{
                " Its time you get more stable net, Current net strings dissolve pretty fast.",
                " If you get me 30 fishes which can provide me iron, I can improvise strength of your net strings."
            }, new int[]{0, 0}, 0, 2, 160, 160, new int[]{4, 30}, new int[]{0, 6, 9, 17}, new int[]{2, 3, 3, 2}, new int[]{3, 1}, false, 0, null, 0, true, 0, 0, false, false, false, new String[0], new int[0], false, new String[0], new int[0], false, 50, 30, 15),
            new LevelData(new String[]{
                " I would need more iron to strengthen the net links. ",
                "Do more fishing and get me more iron. 70 more fishes will be enough for us. "
            }, new int[]{0, 0}, 1, 2, 160, 160, new int[]{4, 70}, new int[]{0, 6, 9, 17}, new int[]{3, 3, 4, 2}, new int[]{1}, true, 16, "Stay away from Octopus or it will eat you alive.", 0, true, 0, 0, true, false, false, new String[0], new int[0], false, new String[0], new int[0], false, 50, 30, 15),
            new LevelData(new String[]{
                " Yeah.. I have converted your net strings to iron. You are going to receive iron mana from now onwards.",
                " These crabs wont be able to cut your net easily now. ",
                " Lets feel the new net for some time. Catch any 100 fishes."
            }, new int[]{0, 0, 0}, 1, 2, 160, 160, new int[]{-2, 100}, new int[]{0, 6, 17}, new int[]{4, 4, 2}, new int[]{1, 3}, false, 0, null, 0, true, 0, 1, true, false, false, new String[0], new int[0], false, new String[0], new int[0], false, 70, 30, 15),
            new LevelData(new String[]{
                " Now onwards I will create more magical stone to ease your journey.",
                " Catch 40 purple fishes and I will make new magical stone."
            }, new int[]{0, 0, 0}, 1, 3, 160, 160, new int[]{10, 40}, new int[]{0, 6, 17}, new int[]{4, 4, 3}, new int[]{2, 1, 3}, false, 0, null, 0, true, 0, 1, true, false, false, new String[0], new int[0], false, new String[0], new int[0], false, 70, 30, 25),
            new LevelData(new String[]{
                " You got another magical Stone. You can use all the magical stones (Other than slowdown) to kill crabs.",
                " Try catching any 100 fishes and you will get to know. "
            }, new int[]{0, 0, 0}, 0, 3, 160, 160, new int[]{-2, 100}, new int[]{0, 6, 17}, new int[]{5, 4, 3}, new int[]{2}, false, 0, null, 0, true, 0, 1, true, false, false, new String[0], new int[0], false, new String[0], new int[0], false, 70, 30, 25),
            new LevelData(new String[]{
                " Gold fishes and are way smarter and hard to catch so better to have more magical powers.",
                " Catch 50 blue fishes and those will be sufficient to create another stone."
            }, new int[]{0, 0, 0}, 1, 2, 160, 160, new int[]{8, 50}, new int[]{0, 6, 17}, new int[]{4, 4, 3}, new int[]{4, 1, 3, 2}, false, 0, null, 0, true, 0, 1, true, false, false, new String[0], new int[0], false, new String[0], new int[0], false, 70, 30, 25),
            new LevelData(new String[]{
                " Lets learn this blue stone effect now. Once you collect this stone there is one line appears, stretch it and collect as much fishes as much possible "
            }, new int[]{0, 0}, 1, 3, 160, 160, new int[]{-2, 100}, new int[]{0, 6, 17, 11}, new int[]{4, 4, 3, 1}, new int[]{4}, false, 0, null, 0, true, 0, 1, true, false, true, new String[]{
                "I saw mermaid oh, "
            }, new int[]{1, 0, 1}, true, new String[0], new int[0], false, 70, 30, 25),
            new LevelData(new String[]{
                " Its time we unlock the magic of last but not the least stone. Its also known as whirlpool stone.",
                " Collect 50 yellow fishes and that will be it."
            }, new int[]{0, 0, 0}, 1, 3, 160, 160, new int[]{12, 50}, new int[]{0, 6, 17}, new int[]{4, 4, 3}, new int[]{5, 1, 3, 4}, false, 0, null, 0, true, 0, 1, true, false, true, new String[0], new int[0], false, new String[0], new int[0], false, 70, 30, 25),
            new LevelData(new String[]{
                " Now if you collect 5 yellow fishes it will generate one whirlpool stone.",
                " Use it and collect 100 fishes. "
            }, new int[]{0, 0}, 1, 3, 160, 160, new int[]{-2, 100}, new int[]{0, 6, 17}, new int[]{5, 5, 3}, new int[]{5}, false, 0, null, 0, true, 0, 1, true, false, true, new String[0], new int[0], false, new String[0], new int[0], false, 70, 30, 25),
            new LevelData(new String[]{
                " I have given you everything you need to catch gold fishes.",
                "This will convert your net strings to gold strings to catch mermaid.",
                " To start with lets catch 50 golden fishes."
            }, new int[]{0, 0, 0}, 2, 1, 160, 160, new int[]{5, 50}, new int[]{0, 6, 17, 11}, new int[]{4, 4, 3, 1}, new int[]{1, 5, 4}, false, 0, null, 11, true, 0, 1, true, true, true, new String[]{
                " That is surprising. She saved my life from that deadly octopus.",
                " Haha.. She is just a stupid fish, she is not aware of our plan.",
                " This is your plan not mine, I am just stuck here"
            }, new int[]{1, 0, 1}, true, new String[0], new int[0], false, 70, 30, 25),
            new LevelData(new String[]{
                " You are very close to end your journey and return happily to home.",
                " Lets go last time for catching golden fishes and get me 75 of them.",
                " I am feeling very bad for that mermaid.",
                " Only think about your safe return home."
            }, new int[]{0, 0, 1, 0}, 2, 3, 160, 160, new int[]{5, 75}, new int[]{0, 6, 17, 11}, new int[]{4, 4, 3, 1}, new int[]{1, 2, 5, 4}, false, 0, null, 20, true, 0, 1, true, true, true, new String[0], new int[0], false, new String[]{
                "I am genius  I knew you could do this. Its time... Get me the mermaid now I dont have patience anymore.",
                " You are certainly the most evil person. I really cannot imagine what you will do with that innocent mermaid.",
                " I will never catch and handover the mermaid to you, no matter if I have to stay here forever.",
                " : What...!!!"
            }, new int[]{0, 1, 1, 0}, true, 70, 30, 25),
            new LevelData(new String[]{
                " You think you can get away with it!",
                " You have no idea what I am capable of. I will summon the most deadly fishes of the sea. I think that might change your decision. "
            }, new int[]{0, 0}, 1, 1, 160, 160, new int[]{6, 20}, new int[]{0, 6, 13, 14, 17}, new int[]{4, 4, 1, 1, 2}, new int[]{1, 5}, false, 0, null, 0, true, 0, 2, false, false, false, new String[0], new int[0], false, new String[]{
                "That is it?"
            }, new int[]{1}, false, 70, 30, 25),
            new LevelData(new String[]{
                " This is it...",
                " You know what... Now only thing I want is to kill you, I can get that mermaid some other day but you will have a miserable death.",
                " I am ready to face anything."
            }, new int[]{1, 0, 1}, 2, 1, 160, 160, new int[]{6, 20}, new int[]{0, 6, 14, 13, 17}, new int[]{4, 4, 1, 1, 2}, new int[]{1, 5}, false, 0, null, 0, true, 0, 2, false, false, false, new String[0], new int[0], false, new String[0], new int[0], false, 70, 30, 25),
            new LevelData(new String[]{
                " Enough now... I am coming to get you., Be ready to face death himself. "
            }, new int[]{0}, 0, 0, 160, 160, new int[]{14, 20}, new int[]{0, 6}, new int[]{3, 3}, new int[]{1, 2, 5, 3, 4}, false, 0, null, 0, true, 0, 2, false, false, true, new String[0], new int[0], false, new String[0], new int[0], false, 70, 30, 25),
            new LevelData(new String[]{
                " Fisher boy fought bravely and trapped wizard in his own created spell. ",
                "Magic of spell vanished once wizard was killed and boy returned to home.",
                " It is said that, Mermaids treasure is still a mystery and no one ever found it."
            }, new int[]{2, 2, 2}, 0, 0, 75, 100, new int[]{-2, 10}, new int[]{0, 6, 1, 3, 2, 4, 5, 9, 12, 8}, new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1}, new int[0], false, 0, null, 0, false, 0, 0, false, false, false, new String[0], new int[0], false, new String[0], new int[0], false, 50, 30, 15)
        };
        // The tuning constants are assigned after the level table. initialMana and maxMana both
        // start at 10, and the level and map sizes both start at 200 by 100.
        playerSpeed = 30;
        netDuration = 40;
        initialMana = 10;
        maxMana = 10;
        linkLifetime = 50;
        hookSpeed = 30;
        crabCutDelay = 15;
        levelWidth = 200;
        levelHeight = 100;
        mapWidth = 200;
        mapHeight = 100;
        scoreTarget = 50;
        // Layout defaults for the 240x320 base. scaleLayout overwrites each of them, so code that
        // reads them before that call gets the base-size values.
        menuSpacing = 15;
        rowGap = 2;
        textOffsetX = 5;
        textOffsetY = 7;
        iconSize = 48;
        iconPadding = 2;
        lineGap = 10;
        bottomMargin = 2;
        panelWidth = 100;
        panelHeight = 100;
        bossEnergy = 100;
        bossHitDamage = 10;
        titleOffset = 50;
        scrollX = 0;
        scrollY = 1;
        cursorX = 2;
        footerY = 280;
        cursorY = 14;
        arrowOffset = 20;
        boardX = 180;
        boardY = 30;
        boardWidth = 50;
        boardHeight = 2;
        shadowOffset = 20;
        textSpacing = 10;
        fontSize = 3;
        bottomBarY = 305;
        progressY = 190;
        progressWidth = 305;
        // Starts at 0, so anything that reads it before scaleLayout sees no height change.
        verticalScale = 0;
        loadingBarWidth = 280;
        loadingBarHeight = 6;
    }
	
	// Rescales the layout values from the 240x320 base resolution by the screen's percentage difference.
	public static void scaleLayout() {
		// Percent difference of the width from 240, using integer division that truncates toward
		// zero. A width of 360 gives 100*120/240 = 50, 240 gives 0, and 176 gives -6400/240 = -26.
		// If screenWidth is still 0, the result is -100.
		int w = 100 * (screenWidth - 240) / 240;
		// Same calculation for the height against 320. A height of 480 gives 50, 320 gives 0, and
		// 208 gives -11200/320 = -35. If screenHeight is still 0, the result is -100.
		int h = 100 * (screenHeight - 320) / 320;
		// Stored before any scaling so other code can apply the same height percentage itself. It
		// is the only layout value here that is not run through applyPercent.
		verticalScale = h;
		// Each line reads the field's current value, so a second call to scaleLayout would scale
		// already-scaled numbers again. Run it once, after screenWidth and screenHeight are set.
		// menuSpacing uses the width percentage.
		menuSpacing = MotionUtil.applyPercent(menuSpacing, w);
		// The axis used for each field is fixed and does not follow its name. textOffsetX,
		// arrowOffset, shadowOffset and progressWidth use h, while cursorY, boardY and progressY
		// use w.
		rowGap = MotionUtil.applyPercent(rowGap, h);
	    textOffsetX = MotionUtil.applyPercent(textOffsetX, h);
	    textOffsetY = MotionUtil.applyPercent(textOffsetY, h);
	    iconSize = MotionUtil.applyPercent(iconSize, w);
        iconPadding = MotionUtil.applyPercent(iconPadding, w);
        lineGap = MotionUtil.applyPercent(lineGap, h);
        bottomMargin = MotionUtil.applyPercent(bottomMargin, h);
        // Both panel sides get the same percent, so equal defaults stay equal. On a portrait
        // screen (width less than height) the width percentage is used; otherwise, including a
        // square screen, the height percentage is. On a 320x240 screen, for example, h is
        // 100*(240-320)/320 = -25 and is applied to both 100 defaults, while w (33) is ignored
        // here.
        if (screenWidth < screenHeight) {
            panelWidth = MotionUtil.applyPercent(panelWidth, w);
            panelHeight = MotionUtil.applyPercent(panelHeight, w);
        } else {
            panelWidth = MotionUtil.applyPercent(panelWidth, h);
            panelHeight = MotionUtil.applyPercent(panelHeight, h);
        }
        // The boss numbers go through the width percentage like the pixel sizes do, so on a
        // 360-pixel-wide screen both are adjusted by 50 percent together with the layout values.
        bossEnergy = MotionUtil.applyPercent(bossEnergy, w);
        bossHitDamage = MotionUtil.applyPercent(bossHitDamage, w);
        titleOffset = MotionUtil.applyPercent(titleOffset, w);
        scrollX = MotionUtil.applyPercent(scrollX, w);
        scrollY = MotionUtil.applyPercent(scrollY, w);
        cursorX = MotionUtil.applyPercent(cursorX, w);
        footerY = MotionUtil.applyPercent(footerY, h);
        cursorY = MotionUtil.applyPercent(cursorY, w);
        arrowOffset = MotionUtil.applyPercent(arrowOffset, h);
        // All four board values use the width percentage, so the board's position and size change
        // together when only the width differs from 240.
        boardX = MotionUtil.applyPercent(boardX, w);
        boardY = MotionUtil.applyPercent(boardY, w);
        boardWidth = MotionUtil.applyPercent(boardWidth, w);
        boardHeight = MotionUtil.applyPercent(boardHeight, w);
        shadowOffset = MotionUtil.applyPercent(shadowOffset, h);
        textSpacing = MotionUtil.applyPercent(textSpacing, h);
        fontSize = MotionUtil.applyPercent(fontSize, w);
        bottomBarY = MotionUtil.applyPercent(bottomBarY, h);
        progressY = MotionUtil.applyPercent(progressY, w);
        progressWidth = MotionUtil.applyPercent(progressWidth, h);
        // loadingBarWidth follows the width percentage and loadingBarHeight the height percentage.
        // On a 360x320 screen, only the width changes.
        loadingBarWidth = MotionUtil.applyPercent(loadingBarWidth, w);
        loadingBarHeight = MotionUtil.applyPercent(loadingBarHeight, h);
	}

}
