/*
 * Runs the whole game as a full-screen canvas state machine: a background thread repaints about
 * every 125 ms, and each paint first advances the logic for the current state and then draws
 * whatever state results. Heavy loading is split into numbered steps, one per frame, counted by
 * stepCount, which setState resets to zero so every new state starts its sequence at step 1.
 * Startup loads the layout, font, sprite sets, saved records and menus, and from there the intro,
 * sound prompt, main menu and gameplay follow through setState calls. Key and pointer events go to
 * whichever screen or menu object belongs to the current state, and one shared instance holds the
 * sprite sets and menus other classes read.
 */
package com.garlevel.GamePlay;

import com.garlevel.util.DistanceUtil;
import com.garlevel.util.ImageCache;
import com.garlevel.util.LogReader;
import com.garlevel.util.SoundManager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import level.LevelMap;
import level.LevelProgress;
import menu.ImageStore;
import menu.MenuView;
import menu.MotionUtil;
import menu.ScreenBounds;
import sprite.ImageFont;
import sprite.SpriteSet;
import widgets.CheckBoxWidget;
import widgets.LabelWidget;

public final class GameCanvas extends Canvas  implements Runnable{

	
    /**
     * Current UI state, one of the constants below; its default of 0 equals INIT, so a new canvas
     * begins by running the startup steps.
     */
    private int state;

    /**
     * Step counter for the multi-frame sequences of INIT, LOADING_INGAME, UNLOADING_INGAME,
     * STATE_LOADING and STATE_LEVEL_SELECT; each paint increments it before choosing a step, so
     * the first step is case 1.
     */
    private int stepCount = 0;

    // the various UI states of the game
    public static final int SPLASH_SCREEN = 0;
    public static final int INTRO_SCREEN = 1;
    public static final int LOADING_INGAME = 2;
    static final int UNLOADING_INGAME = 4;
    public static final int MAIN_MENU = 3;
    public static final int GAME_RUNNING = 5;
    public static final int GAME_OVER = 6;
    public static final int PAUSED = 7;
    private static final int LOAD_NEXT = 9;
    private static final int NEW_GAME = 10;
    public static final int GAME_WON = 11;
    public static final int LEVEL_CLEARED = 12;
    public static final int STATE_LOADING = 13;
    public static final int STATE_SOUND_PROMPT = 15;
    static final int STATE_LEVEL_SELECT = 8;
    static final int STATE_LOAD_FACEBOOK = 16;
    /**
     * INIT shares the value 0 with SPLASH_SCREEN, so both names select the same branches in paint.
     */
    private static final int INIT = 0;
    public static final int STATE_FACEBOOK = 17;
    
  

 	/**
 	 * Frames spent in the current state, reset by setState; only GAME_RUNNING advances it, to time
 	 * the start of the music.
 	 */
 	private int stateTimer;

    private LevelMap hud;
    private SoundPrompt soundPrompt;
    private ExitDialog retryMenu;
    private WinScreen replayMenu;
    public MenuScreen nextMenu;
	/**
	 * Set by input during the intro and consumed on the next paint, so the state change itself
	 * happens inside paint.
	 */
	private boolean introSkipRequested;

	private MenuView mainMenu;
    MenuView gameWinMenu ;
    MenuView ingameMenu;
	/**
	 * Guards GameConfig.scaleLayout so it runs at most once per canvas even if the init steps run
	 * again.
	 */
	private boolean countSetupDone;
	/**
	 * True between hideNotify and showNotify; setState skips starting the menu music while it is
	 * set.
	 */
	private boolean hidden;
    
  
  
    /**
     * Loaded only while the INIT state is drawn and cleared after each draw, so it is not kept
     * once startup ends.
     */
    private Image logo;

    /**
     * Shared canvas; gameplay objects reach the world and the menus through getInstance.
     */
    private static GameCanvas instance;
    public  static  SpriteSet fishRes;
    public static SpriteSet enemyRes;
    public static SpriteSet boyRes;
	public  GamePlayScreen world; 
	public static boolean flagActive=false;
	public static SpriteSet mermaidRes;
	

	/**
	 * Restored from the "liked" record during init step 6.
	 */
	public static int likeCount;
	public static SpriteSet dakaruRes;
	public static SpriteSet manaBarRes;
	private MenuView gameOverMenu;
	/**
	 * Set by pointerPressed and cleared by keyPressed; its value at the moment a menu is loaded is
	 * what loadMenu receives for the main, shared and like menus.
	 */
	public static boolean pointerDown=false;
	private MenuView facebookMenu;
	ImageFont font;
	LevelProgress level;
	
   

    /**
     * Counts intro frames; paint uses it modulo 4 to blink the prompt text.
     */
    private static int frameTick = 0;

    
    /**
     * Any exception from the ImageCache lookup is printed and null is returned, so callers get
     * null rather than an exception.
     */
    private static Image loadImage(String path) {
        try {
            return ImageCache.getInstance().get(path);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    GameCanvas() {
        setFullScreenMode(true);
        // Starts run(), which keeps repainting for the life of the application; the init steps are
        // then driven from paint.
        new Thread(this).start();
        DistanceUtil.debugEnabled = false;
    
        SoundManager.getInstance().loadSounds();
    
        
    }

   public final int getState() {
        return state;
    }

    /**
     * Changing state resets both counters, so the next paint starts the new state's step sequence
     * at case 1 and GAME_RUNNING times its music from zero. It also switches music: track 0 for
     * the main menu unless muted or hidden, track 1 after a stop for a won game or cleared level,
     * track 2 after a stop for game over.
     */
    public final void setState(int newState) {
        stepCount = 0;                      // force the state initialization to run
        this.state = newState;
        stateTimer = 0;

        
        // The hidden check keeps music off while the canvas is not shown; showNotify restarts
        // track 0 for the main menu.
        if (newState == MAIN_MENU && !SoundManager.getInstance().isMuted()&&!hidden){
        	  SoundManager.getInstance().play(0);
        	
        }
        if (newState == GAME_WON || newState == LEVEL_CLEARED) {
            if (!SoundManager.getInstance().isMuted()) {
                SoundManager.getInstance().stopPlayer();
            	SoundManager.getInstance().play( 1);
            }
        }
        
        if(newState==GAME_OVER&&!SoundManager.getInstance().isMuted()){
        	System.out.println("Over");
            SoundManager.getInstance().stopPlayer();
        	SoundManager.getInstance().play(2);
        }
        
    }

    /**
     * Gameplay objects fill in and show this menu before switching to GAME_OVER.
     */
    public final MenuView getGameOverMenu() {
        return gameOverMenu;
    }


    /**
     * Runs one startup step per call, from paint while the state is INIT, so the logo drawn in the
     * same paint stays on screen between steps. Order matters: the font and empty sprite sets from
     * steps 3 and 4 must exist before step 5 loads them and registers the font for the shared
     * menus, and step 7 loads the splash image the intro draws right after step 8.
     */
    private void runInitStep() {
       
        stepCount++;                        // increment the step counter
        LogReader.log(" count "+stepCount);

        // perform the appropriate step in the initialization sequence
        switch (stepCount) {
            // The intro and loading screens draw with these GameConfig values rather than calling
            // getWidth and getHeight.
            case 1:
               
                GameConfig.screenWidth = getWidth();
                GameConfig.screenHeight = getHeight();
               
                break;

            case 2:
                if(!countSetupDone){
                	 GameConfig.scaleLayout();
                	 countSetupDone=true;
                }
               
                break;

            
            case 3:
                font = new ImageFont(SpriteSet.open("/font.GT"), "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()_+:-/?,.~", true);
                fishRes = new SpriteSet();
                boyRes = new SpriteSet();
               
                break;
                
	            case 4:
	                 mermaidRes = new SpriteSet();
	                 enemyRes = new SpriteSet();
	                 manaBarRes = new SpriteSet();
	                dakaruRes = new SpriteSet();
	             
	            
	                break;
	           
           
            case 5:
                fishRes.load(SpriteSet.open("/fish.GT"), true);
                boyRes.load(SpriteSet.open("/boy.GT"), true);
                mermaidRes.load(SpriteSet.open("/mermaid.GT"), true);
                enemyRes.load(SpriteSet.open("/enemy.GT"), true);
                manaBarRes.load(SpriteSet.open("/mana_bar.GT"), true);
                dakaruRes.load(SpriteSet.open("/dakaru.GT"), true);
               
              
                loadSharedMenus();

             

                break;

            case 6:
            	
            	 
                byte unlockedData[];
	            // Saved values are parsed as decimal text; when a record is absent the static
	            // field keeps what it already holds. Data that is not a number makes parseInt
	            // throw NumberFormatException, which this method does not catch.
	            if ((unlockedData = DistanceUtil.readRecord("unlocked")) != null) {
	                LevelProgress.unlocked = Integer.parseInt(new String(unlockedData));
	            }
	            byte likeData[];
	            if ((likeData = DistanceUtil.readRecord("liked")) != null) {
	            	GameCanvas.likeCount = Integer.parseInt(new String(likeData));
	            }
	             // These objects are built after the records are read, and loadGameSpecificMenus
	             // relies on the font created in step 3.
	             level=new LevelProgress(font, "Home", "Select");
                world = new GamePlayScreen( font, "", "pause");
               hud = new LevelMap();   
               loadGameSpecificMenus() ;
                 
                break;

            case 7:
            	replayMenu = new WinScreen(font, "Home", "Replay");
                 retryMenu = new ExitDialog(font, "Home", "Retry");
                nextMenu = new MenuScreen(font, "Home", "Next");
                soundPrompt = new SoundPrompt(font, "N0", "Yes");
                GameConfig.splashImage.load();
            	break; 
               
            case 8:
               // Leaving INIT here also resets stepCount, and the same paint then draws the intro
               // splash loaded in step 7.
               setState(INTRO_SCREEN);
                break;

             
           
        }
    }

    public static GameCanvas getInstance() {
        if (instance == null) {
            instance = new GameCanvas();
        }
        return instance;
    }
  
    /**
     * Each frame runs in two passes: the first switch advances logic or load steps, possibly
     * calling setState, and the second switch draws the state that is current afterwards. So a
     * step that changes state, such as LOADING_INGAME step 3 moving to GAME_RUNNING, already shows
     * the new screen in that same frame.
     */
    protected final void paint(Graphics g) {
        switch (state) {
            case INIT:
                runInitStep();
                break;

            case INTRO_SCREEN:
                frameTick++;

                // check if the user has requested to skip the intro
                if (introSkipRequested) {
                    // release the intro image
                	GameConfig.splashImage.release();
                	setState(GameCanvas.STATE_SOUND_PROMPT);
                	introSkipRequested = false;
                   
                }
                break;

            // Loading for gameplay spreads over three frames; the progress bar drawn below grows
            // with stepCount.
            case LOADING_INGAME:
                
                stepCount++;
                
                switch (stepCount) {
              

                    case 1:
                        // turn off menu music
                        if (!SoundManager.getInstance().isMuted()) {
                            SoundManager.getInstance().stopPlayer();
                        }

                        // load the images used by the main screen
                        GameConfig.gameBackground.load();
                        GameConfig.boyImage.load();
                        break;

                    case 2:
                        // load the images used by the in-game menu
                        GameConfig.downArrowIcon.load();
                        GameConfig.pauseIcon.load();   
                        break;

                    case 3:
                        // initialize the main game screen
                        world.reset();
                        GameConfig.dakaruImage.load();
                        // world.reset runs before the state change, so the first GAME_RUNNING
                        // frame updates a freshly reset world.
                        setState(GAME_RUNNING);
                        break;

                   
                }
                break;

            // Release steps sit on counts 1, 5 and 6; counts 2 to 4 only advance the counter, so
            // unloading takes six frames before STATE_LOADING rebuilds the main menu.
            case UNLOADING_INGAME:
               
                stepCount++;
                
                switch (stepCount) {
                  
                    case 1:
                        // release the images used by the game screen
                    	GameConfig.gameBackground.release();
                       
                    	GameConfig.boyImage.release();
                           break;
                    case 5:
                        // release the in-game menu images
                        GameConfig.pauseIcon.release();
                        
                    	GameConfig.downArrowIcon.release();
                          break;
                    case 6:
                        GameConfig.dakaruImage.release();

                        
                        setState(STATE_LOADING);
                        break;

                   
                }
                break;

            case GAME_RUNNING:
                stateTimer++;
                // start the music a few frames after entering the game
                if (!SoundManager.getInstance().isMuted() && stateTimer == 5) {
                    SoundManager.getInstance().play(0);
                }
                // Exceptions from world.update are logged by message only, so a failing frame
                // still goes on to draw the world in the second pass.
                try {
                    world.update();
                } catch (Exception e) {
                    LogReader.log("" + e.getMessage());
                }
                break;

            // Loads the next level in one frame, then rebuilds the main menu through STATE_LOADING
            // before returning to MAIN_MENU.
            case LOAD_NEXT:
               
                // load the next level
                LevelProgress.loadNextLevel();
                setState(STATE_LOADING);
                break;

            

     

            // Step 1 builds the main menu and step 2 shows it; the bar drawn below already spans
            // barWidth after step 1.
            case STATE_LOADING:
            	
            	stepCount++;
                
                switch (stepCount) {
                	case 1:
                		loadMainMenu();
                		
                		break;
                		
                	case 2:
                		setState(MAIN_MENU);
                		break;
                }
                break;

                
           
            // Step 1 loads the level selection and step 2 shows it as NEW_GAME.
            case STATE_LEVEL_SELECT:
            stepCount++;
            switch(stepCount){
            case 1:
            	level.load();
            	break;
        case 2:
           setState(NEW_GAME);
        	break;
            }
            break;

          
            // The loader ends by switching to STATE_FACEBOOK, so this case runs once per request
            // and the second pass draws the new menu in the same frame.
            case STATE_LOAD_FACEBOOK:
                loadFacebookMenu();
                break;
             
        }

       
        switch (state) {
        case INIT:
            try {
                // The logo is reloaded each INIT frame because the field is cleared after drawing.
                // Centring uses (canvas - image) >> 1; a 240-wide canvas and a 100-wide logo give
                // x = 70.
                if (logo == null) {
                    logo = Image.createImage("/appon_logo.png");
                }
                g.setColor(0xffffff);
                g.fillRect(0, 0, getWidth(), getHeight());
                g.drawImage(logo, (getWidth() - logo.getWidth())>>1 , (getHeight() - logo.getHeight())>>1, 0);
                logo = null;
            } catch (Exception e) {
                e.printStackTrace();

            }
            break;

        case INTRO_SCREEN:
        	 	
            	g.drawImage(GameConfig.splashImage.getImage(), 0, 0, 0);
            	// The prompt is drawn when frameTick % 4 is 1, 2 or 3 and hidden when it is 0, so
            	// at about 125 ms a frame it blinks off for one frame in four.
            	if(frameTick%4==1||frameTick%4==2||frameTick%4==3){
    			font.setAlignment(1);
    			// The two lines sit two and one line heights above the bottom edge, centred
    			// horizontally.
    			font.drawString(g, "Touch / press Fire to",GameConfig.screenWidth/2 ,GameConfig.screenHeight-(font.getLineHeight()<<1),Graphics.BASELINE|Graphics.HCENTER);
    			font.drawString(g, "Continue",GameConfig.screenWidth/2 ,GameConfig.screenHeight-font.getLineHeight(),Graphics.BASELINE|Graphics.HCENTER);
            	}
            break;
        case LOADING_INGAME:
        case STATE_LEVEL_SELECT:
        case STATE_LOADING: {
            // fill the background
            g.setColor(0x00ff);
            g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);

            // initialize stuff to draw the progress bars
            int barWidth = GameConfig.loadingBarWidth;
            int barHeight = GameConfig.loadingBarHeight;
            int frameWidth = barWidth + barHeight;
            int x = (GameConfig.screenWidth >> 1) - (barWidth >> 1) - (barHeight >> 1);
            int y = GameConfig.screenHeight - (GameConfig.screenHeight >> 3) - (barHeight >> 1);

          

            // draw the appropriate progress bars for the current state
            if (state == LOADING_INGAME ) {
                // Each step fills half a barWidth; with barWidth 100, steps 1 and 2 give 50 and
                // 100. Step 3 switches to GAME_RUNNING before the draw pass, so it never appears
                // here.
                drawProgressBar(g, frameWidth, barHeight, x, y, stepCount * barWidth / 2);
                break;
            }

            if (state == STATE_LOADING) {
                // Each step adds a full barWidth, so in the example above step 1 already fills 100
                // of the 110-wide frame.
                drawProgressBar(g, frameWidth, barHeight, x, y, (stepCount * barWidth));
                break;
            }
            
            if (state == STATE_LEVEL_SELECT ) {
                drawProgressBar(g, frameWidth, barHeight, x, y, (stepCount * barWidth));
                break;
            }
            break;
        }
        case MAIN_MENU:
              mainMenu.paint(g);
            break;
        
            
       
        case GAME_RUNNING:
           world.paintAll(g);
            break;

        case PAUSED: {
        	world.paint(g);
        	
            // Widget 3's text follows the mute setting on every paused frame, so a toggle made
            // through the menu shows on the next paint.
            LabelWidget label=(LabelWidget)MotionUtil.getWidget(GameCanvas.getInstance().ingameMenu, 3);
            if (SoundManager.getInstance().isMuted()) {
            	label.setText("Sound Off");
            }
            else{
            	
            	label.setText("Sound On");
            }

            GameCanvas.getInstance().ingameMenu.paint(g);
        	break;
        }

            
        // Each end state draws the world and then its own overlay: replay for a won game, retry
        // for game over, next for a cleared level.
        case GAME_OVER:
        case LEVEL_CLEARED:
        case GAME_WON:
            // paint the main screen
           world.paint(g);
         
         
            // determine which menu to paint, 
            // based on the current game state
                if (state == GAME_WON) {
                	replayMenu.paintAll(g);
	              
                } 
                else if(state==GAME_OVER){
             	  retryMenu.paintAll(g);
                
                }
                else {
                	
                	 nextMenu.paintAll(g);
                	
                }
           
            return;

     

        case NEW_GAME:
            level.paintAll(g);
            break;
		
		
        case STATE_SOUND_PROMPT:
           soundPrompt.paintAll(g);
		break;
		
       
           

            case STATE_FACEBOOK: 
            	
                getInstance().facebookMenu.paint(g);
                break;
        }
    }

    /**
     * Thread which handles screen updating at approximately 8 FPS.
     */
    public final void run() {
        // Each pass repaints, waits for the paint to finish, then yields until 125 ms have passed
        // since the pass began, giving about 8 frames a second; a paint slower than 125 ms starts
        // the next frame at once.
        while(true){
        	
    	long now = System.currentTimeMillis();	
         repaint();                             // repaint the canvas
         serviceRepaints();                      // wait for repaint to finish
   	
       while (System.currentTimeMillis() - now < 125L) {
           Thread.yield();
       }
        }
    
    }

    
    
    /**
     * Notification that a key has been pressed on the keyboard.
     * 
     * @param keyCode any 12-key or extended key code
     */
    protected final void keyPressed(int keyCode) {
        int gameAction = getGameAction(keyCode);  // determine the matching game action
        // Key input clears both pointer flags, so menus loaded afterwards receive pointerDown as
        // false.
        pointerDown=false;
        ScreenBounds.pointerHeld=false;
        // perform the appropriate action for the current state
        switch (state) {

            // Only flags the skip; paint performs it on its next frame.
            case INTRO_SCREEN:
                introSkipRequested = true;
                break;

            case MAIN_MENU:
            	
               mainMenu.keyPressed(keyCode, gameAction);
                break;

           
           
           
            case GAME_RUNNING:
               world.keyPressed(keyCode, gameAction);
                break;

            case GAME_OVER:
                retryMenu.keyPressed(keyCode, gameAction);
                break;

                case PAUSED:
                	System.out.println("keyypresse -1");
                	getInstance().ingameMenu.keyPressed(keyCode, gameAction);
                	break; 

               

               
           
           

            case NEW_GAME:
            	level.keyPressed(keyCode, gameAction);
                break;
            case GAME_WON:
                replayMenu.keyPressed(keyCode , gameAction);
                 break;
            case LEVEL_CLEARED:
                nextMenu.keyPressed(keyCode, gameAction);
                break; 
		    
          case STATE_SOUND_PROMPT:
          soundPrompt.keyPressed(keyCode, gameAction);
		break;

               
               
            case STATE_FACEBOOK:
                getInstance().facebookMenu.keyPressed(keyCode, gameAction);
                break;

        }
    }

    /**
     * Notification that a key on the keyboard has been released.
     * 
     * @param keyCode any 12-key or extended key code
     */
    protected final void keyReleased(int keyCode) {


        // perform the appropriate action for the current state
        switch (state) {

            case MAIN_MENU:
            	getGameAction(keyCode);
                break;

            case PAUSED:
            	getGameAction(keyCode);
            	System.out.println("callKeyReleased ");
            	break;    
           
            case STATE_FACEBOOK:
            	getGameAction(keyCode);
                break;
        }
    }

    /**
     * Notification that the pointer has been dragged by means of a touch screen.
     * 
     * @param x the horizontal position of the pointer
     * @param y the vertical position of the pointer
     */
    protected final void pointerDragged(int x, int y) {
       

        // perform the appropriate action for the current state
        switch (state) {

            

            case GAME_RUNNING:
                world.onPointerDragged(x, y);
                break;

            case PAUSED:
            	System.out.println("callPointerDragged ");
            	getInstance().ingameMenu.onPointerDragged(x, y);
            	break;
           
            case STATE_FACEBOOK: 
                getInstance().facebookMenu.onPointerDragged(x, y);
                break;
        }
    }

    /**
     * Notification that the pointer has been released by means of a touch screen.
     * 
     * @param x the horizontal position of the pointer
     * @param y the vertical position of the pointer
     */
    protected final void pointerReleased(int x, int y) {
      

        // perform the appropriate action for the current state
        switch (state) {

               

            case MAIN_MENU:
            	this.mainMenu.onPointerReleased(x, y);
                break;

            
           
            
                case GAME_RUNNING:
                world.onPointerReleased(x, y);
                break;

            case PAUSED:
            	System.out.println("callPointerReleased");
            	getInstance().ingameMenu.onPointerReleased(x, y);
            	break;    

            case STATE_FACEBOOK:
                 System.out.println("pointer released");
                 getInstance().facebookMenu.onPointerReleased(x, y);
                break;

        }
    }

    /**
     * Notification that the pointer has been pressed by means of a touch screen.
     * 
     * @param x the horizontal position of the pointer
     * @param y the vertical position of the pointer
     */
    protected final void pointerPressed(int x, int y) {
       
       // Both pointer flags are set before routing, so handlers and any menu built afterwards see
       // a pointer in use.
       pointerDown=true;
     
       ScreenBounds.pointerHeld=true;

        // perform the appropriate action for the current state
        switch (state) {

            // As with a key press, only the flag is set here and paint handles the skip.
            case INTRO_SCREEN:
               
            	introSkipRequested = true;  
           
                break;

            case MAIN_MENU:
            	mainMenu.onPointerPressed(x, y);
                break;

            
           
            case GAME_RUNNING:
            	
            	world.onPointerPressed(x, y);
                break;

            case GAME_OVER:
             retryMenu.onPointerPressed(x, y);
                break;

               case PAUSED:
               	System.out.println("callPointerPressed");
               	getInstance().ingameMenu.onPointerPressed(x, y);
               	break;    

           
              case NEW_GAME:
            	  level.onPointerPressed(x, y);
                   break; 
				    case GAME_WON:
				        replayMenu.onPointerPressed(x, y);
				        break;
				    case LEVEL_CLEARED:
				        nextMenu.onPointerPressed(x, y);
				        break;
		    
				          
				   case STATE_SOUND_PROMPT:
				        soundPrompt.onPointerPressed(x, y);
				        break;
				            
				        case STATE_FACEBOOK: 
					        System.out.println("pointer pressed");
					        getInstance().facebookMenu.onPointerPressed(x, y);
					        break;
        }
    }

    
    /**
     * Returns the win/lose menu.
     * 
     * @return the menu instance
     */
    public final MenuView getGameWinMenu() {
        return this.gameWinMenu;
    }
    
    /**
     * The whole screen is refilled first, covering paint's own background, then the frame is
     * filled and outlined in black and the progress is drawn inset by 2 px. With fillWidth 100 and
     * barHeight 10 the fill covers 98 by 7 pixels from (x + 2, y + 2).
     */
    private static void drawProgressBar(Graphics g, int barWidth, int barHeight, int x, int y, int fillWidth) {

    	
        g.setColor(0x99ff);
        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);

        
        // frame the progress bar
        g.setColor(0x99ff);
        g.fillRect(x, y, barWidth, barHeight);
        g.setColor(0x000000);
        g.drawRect(x, y, barWidth, barHeight);

        // fill the bar to represent how much has been loaded
        g.setColor(0x00ff);
       
        g.fillRect(x + 2, y + 2, fillWidth - 2, barHeight - 3);
      
    }

  

    /**
     * Helper function to unload the main menu and its images.
     */
    public final void releaseMenus() {
        // Releases the images that loadMainMenu loaded and empties every ImageStore slot.
        mainMenu.release();
        
        GameConfig.menuButtonImage1.release();
       
        GameConfig.menuButtonImage0.release();
        GameConfig.splashImage.release();
       
        GameConfig.soundButtonImage0.release();
        GameConfig.soundButtonImage1.release();
        GameConfig.soundIcon.release();
        GameConfig.soundMuteIcon.release();
        ImageStore.getInstance().clear();
      
    }

    

    
    
 

    /**
     * Puts the font into ImageStore slot 0 before each load, then builds the win/lose and
     * game-over menus; a load failure is printed and leaves that field unset. Called from init
     * step 5, after the sprite sets and font exist.
     */
    private void loadSharedMenus() {

        ImageStore.getInstance().put(0, font);
        try {
        	gameWinMenu = MotionUtil.loadMenu(SpriteSet.open("/gamewinlose.menuex"), 240, 320, getWidth(), getHeight(),pointerDown);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        ImageStore.getInstance().put(0, font);
        try {
        	// dakaruImage is loaded before the game-over menu is built; LOADING_INGAME loads it
        	// again and UNLOADING_INGAME releases it.
        	GameConfig.dakaruImage.load();
        	gameOverMenu = MotionUtil.loadMenu(SpriteSet.open("/gameover.menuex"), 240, 320, getWidth(), getHeight(),pointerDown);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills ImageStore slots 0 to 6 before building the main menu; slot 0 first gets the font and
     * is then replaced by the splash image. The GameConfig images are loaded before the ImageCache
     * lookups.
     */
    private void loadMainMenu() {
    	
    	 ImageStore.getInstance().put(0, font);
    	 GameConfig.splashImage.load();
    	 GameConfig.menuButtonImage1.load();
    	 GameConfig.menuButtonImage0.load();
    	 GameConfig.soundButtonImage0.load();
    	 GameConfig.soundButtonImage1.load();
    	 GameConfig.soundIcon.load();
    	 GameConfig.soundMuteIcon.load();
    	 ImageStore.getInstance().put(0, loadImage("splash"));
    	 
    	 
    	 ImageStore.getInstance().put(1, loadImage("menu_b1"));
    	 ImageStore.getInstance().put(2, loadImage("menu_b0"));
         ImageStore.getInstance().put(3, loadImage("sound_b0"));
         ImageStore.getInstance().put(4, loadImage("sound_b1"));
    	 ImageStore.getInstance().put(5, loadImage("i_sound"));
    	 ImageStore.getInstance().put(6, loadImage("i_sound_mute"));
        try {
        	
        	mainMenu = MotionUtil.loadMenu(SpriteSet.open("/mainmenue.menuex"), 360, 640, getWidth(), getHeight(), pointerDown);
        	// A saved unlocked count above 1 relabels widget 8 as "Continue"; the check box then
        	// mirrors the mute state, and the listener receives this canvas to act on.
        	if(LevelProgress.unlocked>1){
                LabelWidget label=(LabelWidget)MotionUtil.getWidget(mainMenu, 8);
                label.setText("Continue");
        	}
             CheckBoxWidget checkbox=(CheckBoxWidget)MotionUtil.getWidget(mainMenu, 6);
            checkbox.setChecked(SoundManager.getInstance().isMuted());
            mainMenu.setListener(new ServiceEventHandler(this));
           
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

    /**
     * Built once during init step 6; unlike the other menus it always passes false instead of
     * pointerDown.
     */
    private void loadGameSpecificMenus() {

        ImageStore.getInstance().put(0, font);
        
        try {
        	ingameMenu= MotionUtil.loadMenu(SpriteSet.open("/ingameMenu.menuex"), 240, 320, getWidth(), getHeight(), false);
           
        } catch (Exception e) {
        	e.printStackTrace();
        }
        	
       
        ingameMenu.setListener(new GameMenuListener(this));
    }
    

    /**
     * Stops music and, only when the game is actively playing, shows the in-game menu and pauses,
     * so returning to the app lands on the pause menu.
     */
    protected final void hideNotify() {
    	this.hidden=true;
    	 if (!SoundManager.getInstance().isMuted()) {
             SoundManager.getInstance().stopPlayer();
       }
    	 if (this.state == GAME_RUNNING && world.getSubState() == GamePlayScreen.STATE_PLAYING) {
         MotionUtil.showMenu(ingameMenu);
         this.setState(PAUSED);
 }
    }

    /**
     * Music resumes for the main menu, gameplay and level selection when not muted; other states,
     * PAUSED included, stay silent here.
     */
    protected final void showNotify() {
    	super.showNotify();
        this.hidden=false;
        if (this.state == MAIN_MENU||this.state==GAME_RUNNING || this.state == NEW_GAME) {
           

            if (!SoundManager.getInstance().isMuted()) {
            	SoundManager.getInstance().play(0);
            }

          
        }
       
    }

    /**
     * Loads the four like-menu images into GameConfig and ImageStore slots 0 to 3, builds the
     * menu, attaches its listener and switches state; it runs from paint while in
     * STATE_LOAD_FACEBOOK.
     */
    private void loadFacebookMenu() {

    	GameConfig.facebookLikeBanner.load();
    	GameConfig.cancelButtonImage.load();
    	GameConfig.facebookLikeButton.load();
    	GameConfig.cancelSelectionImage.load();
    	ImageStore.getInstance().put(0, loadImage("APPON_Facbook_like"));
    ImageStore.getInstance().put(1, loadImage("cancel"));
    	ImageStore.getInstance().put(2, loadImage("Fb_like")); 
    	ImageStore.getInstance().put(3, loadImage("cancel_slection")); 

        try {
        	facebookMenu = MotionUtil.loadMenu(SpriteSet.open("/facebook.menuex"), 240, 320,getWidth(), getHeight(),pointerDown);
           
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
      
        facebookMenu.setListener(new LikeActionListener(this));
        setState(GameCanvas.STATE_FACEBOOK);
    }
}
