/*
 * Holds the game's shared global state as public static fields: screen size, menu flags, image
 * assets, the ordered table of story levels and the numeric tuning values for layout and gameplay.
 * Every field initializer and static block runs once, top to bottom, the first time the class is
 * touched, so all the ImageResource and LevelData objects are built at that moment rather than on
 * demand. scaleLayout then rewrites most tuning values in place, using the percentage by which
 * screenWidth and screenHeight differ from a 240 by 320 baseline. The two screen fields must
 * therefore be assigned before scaleLayout is called. Each call scales the values left by the
 * previous one, not the initial values.
 */
package com.garlevel.GamePlay;

import menu.MotionUtil;
import com.garlevel.util.ImageResource;

/**
 * Has only static members, so every screen that uses it reads and writes the same values with no
 * instance to pass around.
 */
public final class GameData {

    /**
     * Stays 0 until assigned from outside. scaleLayout reads it, and with 0 the width ratio
     * becomes 100 * (0 - 240) / 240 = -100.
     */
    public static int screenWidth;
    /**
     * Read only by scaleLayout in this class. A height of 320 gives a ratio of 0, and a height of
     * 640 gives 100.
     */
    public static int screenHeight;

    static {
        String[][] startMenuStrings = {
            {"Story Mode"}, {"Sound on", "Sound off"}, {"Credit"}, {"Exit"}
        };

        String[][] pauseMenuStrings = {
            {"Resume"}, {"Sound on", "Sound Off"}, {"Objective"}, {"Restart"}, {"Quit"}
        };
    }

    /**
     * A public mutable flag, so any class can flip it directly. Nothing here reacts to the change.
     */
    public static boolean musicEnabled = true;
    public static int startMenuIndex   = 5;

    // Constructed without keeping a reference.
    static {
        new ImageResource("appon_logo", (byte) 0);
    }

    ///////////////////////////////////////////////////////////////////////
    //////////////////           Assets From File      //////////////////
    ///////////////////////////////////////////////////////////////////////
    public static ImageResource arrowImage = new ImageResource("arrow_01", (byte) 0);
    /**
     * Unlike the final assets below, these references can be reassigned at runtime by any class.
     */
    public static ImageResource woodImage = new ImageResource("ch_wood", (byte) 0);
    public static ImageResource lockedImage = new ImageResource("locked", (byte) 0);
    public static ImageResource selectionImage = new ImageResource("selection", (byte) 0);
    public static ImageResource downArrowImage = new ImageResource("down_arrow", (byte) 0);
    public static ImageResource pauseImage = new ImageResource("i_pause", (byte) 0);
    public static ImageResource storyboard1Image = new ImageResource("storyboard_01", (byte) 0);
    public static ImageResource storyboard2Image = new ImageResource("storyboard_02", (byte) 0);

    /**
     * Final fields. The reference is fixed once class initialization builds it.
     */
    public final static ImageResource dakaruImage = new ImageResource("dakaru", (byte) 0);
    public final static ImageResource backgroundImage = new ImageResource("bg", (byte) 0);
    public final static ImageResource splashNameImage = new ImageResource("splash_name", (byte) 0);
    public final static ImageResource boyImage = new ImageResource("boy", (byte) 0);
    public final static ImageResource splashImage = new ImageResource("splash", (byte) 0);
    public final static ImageResource menuButton0Image = new ImageResource("menu_b0", (byte) 0);
    public final static ImageResource menuButton1Image = new ImageResource("menu_b1", (byte) 0);
    /**
     * Loads the same name as backgroundImage but constructs a second ImageResource. Whether the
     * underlying image data is shared depends on ImageResource.
     */
    public final static ImageResource menuBackgroundImage = new ImageResource("bg", (byte) 0);
    public final static ImageResource soundButton0Image = new ImageResource("sound_b0", (byte) 0);
    public final static ImageResource soundButton1Image = new ImageResource("sound_b1", (byte) 0);
    public final static ImageResource soundIconImage = new ImageResource("i_sound", (byte) 0);
    public final static ImageResource soundMuteIconImage = new ImageResource("i_sound_mute", (byte) 0);
    public final static ImageResource lastScreenImage = new ImageResource("lastscreen", (byte) 0);

    public final static ImageResource facebookLikeImage = new ImageResource("APPON_Facbook_like", (byte) 0);
    public final static ImageResource cancelImage = new ImageResource("cancel", (byte) 0);
    public final static ImageResource fbLikeImage = new ImageResource("Fb_like", (byte) 0);
    /**
     * The resource name is passed exactly as spelled here, so the asset must carry that same name.
     */
    public final static ImageResource cancelSelectionImage = new ImageResource("cancel_slection", (byte) 0);




    // Story pages in play order
    public static LevelData[] storyPages = {
        new LevelData(
            new String[]{ " Long time ago.... ", "A cunning magician Azog desired to have mermaids treasure.", " He cast spell on a young fisher boy and sent him to the water.", " Get me the mermaid and I will set you free"},
            new int[]{0, 0}, 0, 0, 75, 100, new int[]{-2,10}, new int[]{0, 6, 1, 3, 2, 4, 5, 9, 12, 8}, new int[]{1,1,1,1,1,1,1,1,1,1}, new int[]{}, false, 0, null, 0, false, 0, 0, false, false, false, new String[]{}, new int[]{}, false, new String[]{}, new int[]{}, false, 50, 30, 15
            ),

        new LevelData(
            new String[]{" Now I will teach you how to create Net. Press fire or tap on screen to create Link", " Every link creation costs some Mana.", " Each link dissolves in some time.", " Create a close loop to create Net.", " Thats nice.. Fishes captured in net will provide you Mana for continuing making net.", " Also you can move while you are not making net. press navigational keys or drag the charactor. Continue your journey ahead... "},
            new int[]{0,0,0,0,0,0}, 0, 0, 110, 110, new int[]{-2,10}, new int[]{0, 6}, new int[]{5,5}, new int[]{}, false, 0, null, 0, false, 0, 0, false, false, false, new String[]{}, new int[]{}, false, new String[]{}, new int[]{}, false, 50, 30, 15
            ),

        new LevelData(
            new String[]{" You need golden net to catch mermaid. To get golden net you will have to catch golden fishes.", " Before that you must continue practicing to improve your skills. Catch 10 fishes for practice."},
            new int[]{0,0}, 0, 0, 110, 110, new int[]{-2,10}, new int[]{0, 6}, new int[]{5,3},  new int[]{}, false, 0, null, 0, false, 0, 0, false, false, false, new String[]{}, new int[]{}, false, new String[]{}, new int[]{}, false, 50, 30, 15
            ),


        new LevelData(
            new String[]{" So far, so pretty good. Gold fishes Likes to eat water worms.", " Worms gets attracted by the shining objects." , " Collect 20 lighting fishes. I will make shining gem out of it. Those are going to help you to catch worms."},
            new int[]{0,0, 0, 0}, 0, 1, 110, 110, new int[]{0,20}, new int[]{0, 6, 7}, new int[]{5,3, 5},  new int[]{}, true, 15, " Crabs can cut your link if they come across any so finish your net before they do so.", 0, false, 0, 0, false, false, false, new String[]{}, new int[]{}, false, new String[]{}, new int[]{}, false, 50, 30, 15
            ),

        new LevelData(
            new String[]{" I will be dropping some shining gems one by one to attract worms.", " 20 worms should be enough for us. Take care I have only limited gems so be cautious and do hurry."},
            new int[]{0,0}, 0, 2, 110, 110, new int[]{2,20}, new int[]{0, 6}, new int[]{5,5}, new int[]{}, false, 0, null, 10, true, 0, 0, false, false, false, new String[]{}, new int[]{}, false, new String[]{}, new int[]{}, false, 50, 30, 15
            ),

        new LevelData(
            new String[]{" I guess these worms wont be enough. You will have to catch more worms.", " But these crabs are cutting my net, Its hard to catch worms. ", " Hmm... Ok, if you get me 15 red fishes then I will create a magical stone which will be useful to kill crabs."},
            new int[]{0,1,0}, 0, 2, 110, 110, new int[]{11,15}, new int[]{0, 6, 17}, new int[]{5,5, 2}, new int[]{1}, false, 0, null, 0, false, 0, 0, false, false, false, new String[]{}, new int[]{}, false, new String[]{}, new int[]{}, false, 50, 30, 15
            ),


        new LevelData(
            new String[]{" Now you have unlocked the magical stones. You will find many different types of stones in your journey.", " Every time you need to catch 5 fishes related to that stones and it will provide you one magical stones. Like catch 5 red fishes and it will generate the stones, use it to kill 3 crabs."},
            new int[]{0,0}, 0, 3, 110, 110, new int[]{1,3}, new int[]{0, 6, 17}, new int[]{5,3, 2}, new int[]{1}, false, 0, null, 0, true, 0, 0, false, false, false, new String[]{}, new int[]{}, false, new String[]{}, new int[]{}, false, 50, 30, 15
            ),

        new LevelData(
            new String[]{" That stone was very useful, how can I get more such things.", " I have one more trick to ease your tasks. Catch those turtles and I am going to make a magical stones which will slow down fishes"},
            new int[]{1,0}, 0, 2, 110, 110, new int[]{9,60}, new int[]{0, 6, 17}, new int[]{4,4, 2}, new int[]{3, 1}, false, 0, null, 0, true, 0, 0, false, false, false, new String[]{}, new int[]{}, false, new String[]{}, new int[]{}, false, 50, 30, 15
            ),

        new LevelData(
            new String[]{" Ok, now you can get another magical stone, which will slow down the fishes ", " You should use this stone to catch fast fishes and ease your fishing.", " Catch any 100 fishes and you will feel the difference. "},
            new int[]{0,0, 0}, 0, 1, 110, 110, new int[]{-2,100}, new int[]{0, 6, 17}, new int[]{4,4, 2}, new int[]{3}, false, 0, null, 0, true, 0, 0, false, false, false, new String[]{}, new int[]{}, false, new String[]{}, new int[]{}, false, 50, 30, 15
            ),


        new LevelData(
            new String[]{" Get me those lighting fishes now."},
            new int[]{0}, 0, 2, 110, 110, new int[]{0,40}, new int[]{0, 6, 7, 17}, new int[]{3,3,3, 2}, new int[]{1, 3}, false, 0, null, 0, true, 0, 0, false, false, false, new String[]{}, new int[]{}, false, new String[]{}, new int[]{}, false, 50, 30, 15
            ),

        new LevelData(
            new String[]{" Ok its done.. I am again going to drop shining gems that I made so far. Use them to collect 50 worms."},
            new int[]{0}, 0, 2, 110, 110, new int[]{2,50}, new int[]{0, 6, 17}, new int[]{3,3, 2}, new int[]{1}, false, 0, null, 15, true, 0, 0, false, false, false, new String[]{}, new int[]{}, false, new String[]{}, new int[]{}, false, 50, 30, 15
            ),


        new LevelData(
            new String[]{" Its time you get more stable net, Current net strings dissolve pretty fast.", " If you get me 30 fishes which can provide me iron, I can improvise strength of your net strings."},
            new int[]{0,0}, 0, 2, 110, 110, new int[]{4,30}, new int[]{0, 6, 9, 17}, new int[]{2,3,3, 2}, new int[]{3, 1}, false, 0, null, 0, true, 0, 0, false, false, false, new String[]{}, new int[]{}, false, new String[]{}, new int[]{}, false, 50, 30, 15
            ),

        new LevelData(
            new String[]{" I would need more iron to strengthen the net links. ", "Do more fishing and get me more iron. 70 more fishes will be enough for us. "},
            new int[]{0,0}, 1, 2, 110, 110, new int[]{4,70}, new int[]{0, 6, 9, 17}, new int[]{3,3,4, 2}, new int[]{1}, true, 16, "Stay away from Octopus or it will eat you alive.", 0, true, 0, 0, true, false, false, new String[]{}, new int[]{}, false, new String[]{}, new int[]{}, false, 50, 30, 15
            ),


        new LevelData(
            new String[]{" Yeah.. I have converted your net strings to iron. You are going to receive iron mana from now onwards.", " These crabs wont be able to cut your net easily now. ", " Lets feel the new net for some time. Catch any 100 fishes."},
            new int[]{0,0,0}, 1, 2, 110, 110, new int[]{-2,100}, new int[]{0, 6, 17}, new int[]{4,4, 2}, new int[]{1, 3}, false, 0, null, 0, true, 0, 1, true, false, false, new String[]{}, new int[]{}, false, new String[]{}, new int[]{}, false, 70, 30, 15
            ),

        new LevelData(
            new String[]{" Now onwards I will create more magical stone to ease your journey.", " Catch 40 purple fishes and I will make new magical stone."},
            new int[]{0,0,0}, 1, 3, 110, 110, new int[]{10,40}, new int[]{0, 6, 17}, new int[]{4,4,3}, new int[]{2, 1, 3}, false, 0, null, 0, true, 0, 1, true, false, false, new String[]{}, new int[]{}, false, new String[]{}, new int[]{}, false, 70, 30, 25
            ),


        new LevelData(
            new String[]{" You got another magical Stone. You can use all the magical stones (Other than slowdown) to kill crabs.", " Try catching any 100 fishes and you will get to know. "},
            new int[]{0,0,0}, 0, 3, 110, 110, new int[]{-2,100}, new int[]{0, 6, 17}, new int[]{5,4,3}, new int[]{2}, false, 0, null, 0, true, 0, 1, true, false, false, new String[]{}, new int[]{}, false, new String[]{}, new int[]{}, false, 70, 30, 25
            ),


        new LevelData(
            new String[]{" Gold fishes and are way smarter and hard to catch so better to have more magical powers.", " Catch 50 blue fishes and those will be sufficient to create another stone."},
            new int[]{0,0,0}, 1, 2, 110, 110, new int[]{8,50}, new int[]{0, 6, 17}, new int[]{4,4,3}, new int[]{4, 1, 3, 2}, false, 0, null, 0, true, 0, 1, true, false, false, new String[]{}, new int[]{}, false, new String[]{}, new int[]{}, false, 70, 30, 25
            ),


        new LevelData(
            new String[]{" Lets learn this blue stone effect now. Once you collect this stone there is one line appears, stretch it and collect as much fishes as much possible "},
            new int[]{0,0}, 1, 3, 110, 110, new int[]{-2,100}, new int[]{0, 6, 17, 11}, new int[]{4,4,3,1}, new int[]{4}, false, 0, null, 0, true, 0, 1, true, false, true, new String[]{"I saw mermaid oh, "}, new int[]{1,0,1}, true, new String[]{}, new int[]{}, false, 70, 30, 25
            ),


        new LevelData(
            new String[]{" Its time we unlock the magic of last but not the least stone. Its also known as whirlpool stone.", " Collect 50 yellow fishes and that will be it."},
            new int[]{0,0,0}, 1, 3, 110, 110, new int[]{12,50}, new int[]{0, 6, 17}, new int[]{4,4,3}, new int[]{5, 1, 3, 4}, false, 0, null, 0, true, 0, 1, true, false, true, new String[]{}, new int[]{}, false, new String[]{}, new int[]{}, false, 70, 30, 25
            ),


        new LevelData(
            new String[]{" Now if you collect 5 yellow fishes it will generate one whirlpool stone.", " Use it and collect 100 fishes. "},
            new int[]{0,0}, 1, 3, 110, 110, new int[]{-2,100}, new int[]{0, 6, 17}, new int[]{5,5,3}, new int[]{5}, false, 0, null, 0, true, 0, 1, true, false, true, new String[]{}, new int[]{}, false, new String[]{}, new int[]{}, false, 70, 30, 25
            ),



        new LevelData(
            new String[]{" I have given you everything you need to catch gold fishes.", "This will convert your net strings to gold strings to catch mermaid.", " To start with lets catch 50 golden fishes."},
            new int[]{0,0,0}, 2, 1, 110, 110, new int[]{5,50}, new int[]{0, 6, 17, 11}, new int[]{4,4,3,1}, new int[]{1,5,4}, false, 0, null, 11, true, 0, 1, true, true, true, new String[]{" That is surprising. She saved my life from that deadly octopus.", " Haha.. She is just a stupid fish, she is not aware of our plan.", " This is your plan not mine, I am just stuck here"}, new int[]{1,0,1}, true, new String[]{}, new int[]{}, false, 70, 30, 25
            ),



        new LevelData(
            new String[]{" You are very close to end your journey and return happily to home.", " Lets go last time for catching golden fishes and get me 75 of them.", " I am feeling very bad for that mermaid.", " Only think about your safe return home."},
            new int[]{0,0,1,0}, 2, 3, 110, 110, new int[]{5,75}, new int[]{0, 6, 17, 11}, new int[]{4,4,3,1}, new int[]{1,2,5,4}, false, 0, null, 20, true, 0, 1, true, true, true, new String[]{}, new int[]{}, false, new String[]{"I am genius  I knew you could do this. Its time... Get me the mermaid now I dont have patience anymore.", " You are certainly the most evil person. I really cannot imagine what you will do with that innocent mermaid.", " I will never catch and handover the mermaid to you, no matter if I have to stay here forever.", " : What...!!!"}, new int[]{0,1,1,0}, true, 70, 30, 25
            ),

        new LevelData(
            new String[]{" You think you can get away with it!", " You have no idea what I am capable of. I will summon the most deadly fishes of the sea. I think that might change your decision. "},
            new int[]{0,0}, 1, 1, 110, 110, new int[]{6,20}, new int[]{0, 6, 13, 14, 17}, new int[]{4,4, 1, 1, 2}, new int[]{1,5}, false, 0, null, 0, true, 0, 2, false, false, false, new String[]{}, new int[]{}, false, new String[]{"That is it?"}, new int[]{1}, false, 70, 30, 25
            ),

        new LevelData(
            new String[]{" This is it...", " You know what... Now only thing I want is to kill you, I can get that mermaid some other day but you will have a miserable death.", " I am ready to face anything."},
            new int[]{1,0,1}, 2, 1, 110, 110, new int[]{6,20}, new int[]{0, 6, 14, 13, 17}, new int[]{4,4, 1, 1, 2}, new int[]{1,5}, false, 0, null, 0, true, 0, 2, false, false, false, new String[]{}, new int[]{}, false, new String[]{}, new int[]{}, false, 70, 30, 25
            ),

        new LevelData(
            new String[]{" Enough now... I am coming to get you., Be ready to face death himself. "},
            new int[]{0}, 0, 0, 110, 110, new int[]{14,20}, new int[]{0, 6}, new int[]{3,3},  new int[]{1, 2,5,3,4}, false, 0, null, 0, true, 0, 2, false, false, true, new String[]{}, new int[]{}, false, new String[]{}, new int[]{}, false, 70, 30, 25
            ),

        ///// End Game Screen here
        new LevelData(
            new String[]{" Fisher boy fought bravely and trapped wizard in his own created spell. ", "Magic of spell vanished once wizard was killed and boy returned to home.", " It is said that, Mermaids treasure is still a mystery and no one ever found it."}, new int[]{2,2 ,2}, 0, 0, 75, 100, new int[]{-2,10}, new int[]{0, 6, 1, 3, 2, 4, 5, 9, 12, 8}, new int[]{1,1,1,1,1,1,1,1,1,1}, new int[]{}, false, 0, null, 0, false, 0, 0, false, false, false, new String[]{}, new int[]{}, false, new String[]{}, new int[]{}, false, 50, 30, 15
            ),
    };

    ///////////////////////////////////////////////////
    //      Game Play Tuning Values
    ///////////////////////////////////////////////////

    public static int hudOffsetY = 30;
    /**
     * Not touched by scaleLayout, so it stays 40 on every screen size.
     */
    public static int hudOffsetX = 40;
    /**
     * Package-private rather than public, so only classes in com.garlevel.GamePlay can read it.
     * scaleLayout does not rescale it.
     */
    static int hudMargin = 10;

    /**
     * Fixed value that scaleLayout leaves alone.
     */
    public static int pauseMenuOffset  = 10;

    /**
     * The three text layout values below are never rescaled, so text positions stay in unscaled
     * units on every screen.
     */
    public static int textMarginTop   = 50;
    public static int textMarginLeft  = 30;
    public static int textLineSpacing = 15;

    /**
     * scaleLayout rescales none of the map, viewport or camera values in this group.
     */
    public static int mapWidth        = 200;
    public static int mapHeight       = 100;
    public static int viewportWidth   = 200;
    public static int viewportHeight  = 100;
    public static int cameraOffsetX   = 50;

    /**
     * Scaled by the width ratio. moveSpeed, playerSpeedY and jumpSpeed below are scaled by the
     * height ratio instead, and gravity by the width ratio.
     */
    public static int playerStartX    = 15;
    public static int moveSpeed       = 2;
    public static int playerSpeedY    = 5;
    public static int jumpSpeed       = 7;
    public static int gravity         = 48;

    /**
     * fishSpawnRate scales with width, while netStrength and netLinkCount scale with height.
     */
    public static int fishSpawnRate   = 2;
    public static int netStrength     = 10;
    public static int netLinkCount    = 2;
    /**
     * leftBound and rightBound use whichever ratio belongs to the shorter screen side. topBound
     * and bottomBound always use the width ratio.
     */
    public static int leftBound       = 100;
    public static int rightBound      = 100;
    public static int topBound        = 100;
    public static int bottomBound     = 10;
    private static int scoreLimit          = 50;
    public static int manaCount       = 0;
    /**
     * lives and maxLives are also passed through the width-based scaling, like the distance
     * values.
     */
    public static int lives           = 1;
    public static int maxLives = 2;

    private static int timerLimit          = 280;
    /**
     * hitRadius scales with width while catchRadius scales with height, so on a non-proportional
     * screen the two radii drift apart.
     */
    public static int hitRadius       = 14;
    public static int catchRadius     = 20;

    /**
     * All four boss values, bossY included, are scaled by the width ratio.
     */
    public static int bossX           = 180;
    public static int bossY           = 30;
    public static int bossSpeed       = 50;
    public static int bossHits        = 2;

    /**
     * stoneCount and stoneTimer scale with height, while stoneType scales with width.
     */
    public static int stoneCount        = 20;
    public static int stoneType     = 3;
    public static int stoneTimer      = 305;

    /**
     * Scaled by the height ratio, while whirlpoolX uses the width ratio.
     */
    public static int whirlpoolTimer = 305;

    /**
     * Not passed through applyPercent. scaleLayout stores the raw height percentage here, for
     * example 50 for a 480-pixel-tall screen.
     */
    public static int scrollOffset = 0;
    /**
     * goldStartY follows the width ratio and goldCount the height ratio.
     */
    public static int goldStartY = 280;
    public static int goldCount = 6;

    /**
     * Must run after screenWidth and screenHeight are set. Each assignment feeds a field's current
     * value back into MotionUtil.applyPercent, so a second call scales already-scaled values
     * again.
     */
    public static void scaleLayout() {

        // Multiplying by 100 before dividing keeps the percentage. Dividing first would give 0 for
        // any width under 480. With integer division a width of 320 gives 8000 / 240 = 33, the
        // fraction dropped. A width of 176 gives -6400 / 240 = -26, truncated toward zero.
        int wR = 100 * (screenWidth - 240)/240;
        // The same idea against the 320 baseline. A height of 480 gives 16000 / 320 = 50, and a
        // height of 240 gives -25, so screens smaller than the baseline produce negative
        // percentages.
        int hR = 100 * (screenHeight - 320)/320;
        // scrollOffset keeps the height percentage itself rather than a scaled field value. It is
        // set before any other field changes.
        scrollOffset = hR;

        playerStartX  = MotionUtil.applyPercent(playerStartX, wR);
        // Vertical speeds use the height percentage. On a 240 by 480 screen wR is 0 and hR is 50,
        // so only height-based values change.
        moveSpeed = MotionUtil.applyPercent(moveSpeed, hR);
        playerSpeedY      = MotionUtil.applyPercent(playerSpeedY, hR);
        jumpSpeed = MotionUtil.applyPercent(jumpSpeed, hR);
        // gravity uses the width percentage even though the speeds above use the height
        // percentage.
        gravity = MotionUtil.applyPercent(gravity, wR);
        fishSpawnRate  = MotionUtil.applyPercent(fishSpawnRate, wR);
        netStrength   = MotionUtil.applyPercent(netStrength, hR);
        netLinkCount   = MotionUtil.applyPercent(netLinkCount, hR);
        // In portrait the width is the shorter side and its percentage is used. In landscape or
        // square screens the height percentage is used. On a 480 by 320 screen hR is 0, so the
        // bounds keep their values even though wR is 100.
        if(screenWidth < screenHeight){
            leftBound   = MotionUtil.applyPercent(leftBound, wR);
            rightBound        = MotionUtil.applyPercent(rightBound, wR);
        }
        else{
            leftBound   = MotionUtil.applyPercent(leftBound, hR);
            rightBound        = MotionUtil.applyPercent(rightBound, hR);
        }
        // These two always use the width percentage, whatever the orientation.
        topBound         = MotionUtil.applyPercent(topBound, wR);
        bottomBound      = MotionUtil.applyPercent(bottomBound, wR);

        // Score, mana and lives values pass through the same width-based scaling as distances.
        scoreLimit        = MotionUtil.applyPercent(scoreLimit, wR);
        manaCount           = MotionUtil.applyPercent(manaCount, wR);
        lives     = MotionUtil.applyPercent(lives, wR);
        maxLives           = MotionUtil.applyPercent(maxLives, wR);
        // timerLimit follows the height percentage, while the radius on the next line follows the
        // width percentage.
        timerLimit       = MotionUtil.applyPercent(timerLimit, hR);
        hitRadius     = MotionUtil.applyPercent(hitRadius, wR);
        catchRadius           = MotionUtil.applyPercent(catchRadius, hR);

        // The whole boss group uses only the width percentage.
        bossX    = MotionUtil.applyPercent(bossX, wR);
        bossY        = MotionUtil.applyPercent(bossY, wR);
        bossSpeed      = MotionUtil.applyPercent(bossSpeed, wR);
        bossHits             = MotionUtil.applyPercent(bossHits, wR);

        stoneCount        = MotionUtil.applyPercent(stoneCount, hR);
        // stoneSpacing is declared below this method. Static initializers have already set it to
        // 10 during class initialization, before any call can reach this line.
        stoneSpacing           = MotionUtil.applyPercent(stoneSpacing, hR);
        stoneType          = MotionUtil.applyPercent(stoneType, wR);
        stoneTimer      = MotionUtil.applyPercent(stoneTimer, hR);

        // whirlpoolX is declared after the method but is initialized to 190 at class
        // initialization, so this reads that value on the first call.
        whirlpoolX = MotionUtil.applyPercent(whirlpoolX, wR);
        whirlpoolTimer = MotionUtil.applyPercent(whirlpoolTimer, hR);

        // goldStartY, a vertical start position, is scaled by the width percentage, and goldCount
        // by the height percentage.
        goldStartY = MotionUtil.applyPercent(goldStartY, wR);
        goldCount = MotionUtil.applyPercent(goldCount, hR);

    }

    /**
     * Initialized in textual order after the fields above it, and always before scaleLayout can
     * run, because the method needs the class to be initialized first.
     */
    private static int stoneSpacing = 10;
    /**
     * scaleLayout overwrites this field with its width-scaled value on each call.
     */
    private static int whirlpoolX = 190;
}
