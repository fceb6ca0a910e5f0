/*
 * Runs the front-end screens of a 128x128 game: a loading bar, a two-page intro, the main menu,
 * paged text pages, local top scores, a server hall of fame, an exit prompt, high-score name entry
 * and score submission. The static screenState picks the screen. setScreen switches it and
 * prepares that screen's text and images, paint draws it each frame, and handleInput reads the
 * canvas's keysDown bits and calls setScreen to move on. Almost all state is static and shared
 * with PenaltyKickScreen, GameCanvas, HighScoreTable and ScoreSyncThread, and handing control to
 * the game is done by setting canvas.state to 1. Paging needs paint to run before input, because
 * the list helpers store the itemsPerPage value that handleInput divides by.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Everything is static except the intro pause counters and frameCount, so static callers such as
 * setScreen and loadScores act on the same state whichever instance paints.
 */
public final class MenuScreen
{
    /**
     * Wrapped lines of the current text page. setScreen empties the old Vector and replaces it
     * with a fresh wrapText result, and both paint and the paging limits in handleInput read it.
     */
    private static Vector textLines = new Vector();
    /**
     * These fonts are created once; fontSmall is also the font wrapText measures with, so wrapped
     * widths match what the list helpers draw.
     */
    public static final Font fontSmall = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
    public static final Font fontSmallBold = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL);
    public static final Font fontMediumBold = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_MEDIUM);
    public static final Font fontLargeBold = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_LARGE);
    /**
     * Multi-tap tables for name entry: digit key n cycles through keyNChars, letters first and the
     * digit last; key 0 has one entry, so repeating it keeps '0'.
     */
    public static final char[] key0Chars = {'0'};
    public static final char[] key1Chars = {'1','.','-'};
    public static final char[] key2Chars = {'A','B','C','2'};
    public static final char[] key3Chars = {'D','E','F','3'};
    public static final char[] key4Chars = {'G','H','I','4'};
    public static final char[] key5Chars = {'J','K','L','5'};
    public static final char[] key6Chars = {'M','N','O','6'};
    public static final char[] key7Chars = {'P','Q','R','S','7'};
    public static final char[] key8Chars = {'T','U','V','8'};
    public static final char[] key9Chars = {'W','X','Y','Z','9'};

    /**
     * Hall-of-fame fetch flags. scoreRequested is set by the OK key, scoreFetchStarted stops
     * ScoreSyncThread(0) from being started twice, and scoreLoaded is set by loadScores; paint
     * chooses what to show from the first and last, and Back clears all three.
     */
    protected static boolean scoreRequested;
    protected static boolean scoreFetchStarted;
    protected static boolean scoreLoaded;
    protected static boolean startPressed;
    /**
     * Screen id as matched in paint and handleInput; 10 is never stored, because setScreen(10)
     * stores 2 through setScreen(2).
     */
    protected static int screenState;
    /**
     * Level read from and written back to scoreStore; it is at least 1 after setScreen(0).
     */
    protected static int gameLevel;
    protected static int playerScore;
    /**
     * Highlighted main-menu row, kept in 0..menuItems.length-1 by the wraparound in handleInput.
     */
    protected static int menuSelection;

    private static int playerPosition; //position at which this player is in the list of locally stored top scores
    private static int loadProgress; //used with the progress bar
    /**
     * Paint frames counted on the waiting screen before the fetch thread is started; both OK and
     * Back reset it.
     */
    private static int fetchWait;

    /**
     * Decremented once per paint during name entry while the name is under 8 chars, and set back
     * to 20 by every digit key.
     */
    private static int charTimeout = 20; //if it hits 0 this char is no longer replaceable in player name
    /**
     * Digit of the last multi-tap key pressed, compared with the next key to choose between
     * cycling the last char and appending a new one.
     */
    private static int lastKeyIndex;
    /**
     * Position in the current key's table; set to 0 on each append and wrapped back to 0 past the
     * table's end.
     */
    private static int charIndex = 0;

    static int listCursor; //index that keeps track of which page of text is showing (most of the text screens are multi-page)
    /**
     * Lines per page, stored by drawScrollList or drawScrollListAlt on each paint and used by
     * handleInput as the divisor for the last page index.
     */
    static int itemsPerPage;
    /**
     * Running y of the next list line, reset from linePosY at the start of each draw call.
     */
    private static int listY;

    /**
     * handleInput maps rows 0 to 5 to actions by position, so the order here must match its
     * selection switch; drawMenu overwrites entry 0 while a game is active.
     */
    private static String[] menuItems = {"New Game","Controls","Top Score","Hall Of Fame","About","Exit"};    //Main menu items

    /**
     * Ten hall-of-fame rows filled from server text by loadScores, which restores these
     * placeholders before every parse.
     */
    private static String[] playerNames = {"empty","empty","empty","empty","empty","empty","empty","empty","empty","empty"};
    private static String[] playerScores = {"--","--","--","--","--","--","--","--","--","--"};

    /**
     * Seed entries handed to HighScoreTable in setScreen(0); names and scores pair up by index.
     */
    public static String[] defaultNames = {"ROCKY","MIRAGE","MASTER","FLINT","BOULDER"};
    public static int[] defaultScores = {50,40,30,20,10};
    /**
     * Taken from nameBuffer on confirm and stored together with playerScore at playerPosition.
     */
    protected static String playerName;

    /**
     * Holds at most 8 chars, because every append checks the length first.
     */
    private static StringBuffer nameBuffer = new StringBuffer(); //used to hold the name in high score entry screen
    /**
     * Static, so the constructor's argument is the canvas that static setScreen uses in case 10.
     */
    private static GameCanvas canvas;
    /**
     * Last started worker thread; Back on the hall of fame drops it after
     * ScoreSyncThread.closeConnection().
     */
    private static ScoreSyncThread scoreWorker;

    /**
     * Loaded in setScreen(0) and released as screens move on: loadingImage on the intro,
     * introImage and pressImage on the main menu. The two arrows are loaded on the first menu
     * visit and kept, since both list helpers draw them.
     */
    static Image loadingImage;
    static Image introImage;
    static Image pressImage;
    static Image auImage; //arrow
    static Image adImage; //arrow
    protected static HighScoreTable scoreStore;

    /**
     * Intro box state: the half-size grows by 2 per frame from 1 to 31, rectPhase counts finished
     * intro pages (0, then 1), and textPending tells handleInput the box is full with text drawn;
     * pendingText holds raw text only until it is wrapped into wrappedText.
     */
    static int rectHeight = 1;
    static int rectWidth = 1;
    static int rectPhase = 0;
    static boolean textPending = false;
    static String pendingText;
    static Vector wrappedText;

    /**
     * Per-instance intro timers: textPaused blocks the Next key while pauseTicks counts 11 input
     * ticks before page two is wrapped, and waitTicks delays the box animation by 21 paint frames.
     */
    boolean textPaused = false;
    int pauseTicks = 0;
    int waitTicks = 0;

    /**
     * Construction runs setScreen(0), so making this object loads the start-up images, the score
     * store and the saved level.
     */
    public MenuScreen(GameCanvas canvas) {
        this.canvas = canvas;
        setScreen(0);
    }

    /**
     * Sets screenState and builds what paint reads for the target screen; an id with no case
     * changes nothing. Call it before a screen's first paint so textLines, listCursor and images
     * match that screen.
     */
    public static final void setScreen(int stateID) {
        switch(stateID) {
            case 0: //loading screen at start of game
                MenuScreen.screenState = 0;
                try {
                    loadingImage = Image.createImage("/loading.png");
                    introImage = Image.createImage("/intro.png");
                    pressImage = Image.createImage("/press5.png");
                } catch (Exception e) {
                    System.out.println("Exception during creating loading img "+e);
                }
                // The table is built from the defaults and load() is called before level is read,
                // so level is whatever load() left there.
                scoreStore = new HighScoreTable("CPK",defaultNames,defaultScores);
                scoreStore.load();
                // An empty store means the first run. It starts at level 1 and writes 1 back so
                // the level is never 0 afterwards.
                if (scoreStore.level == 0) {
                    gameLevel = 1;
                    scoreStore.level = 1;
                } else {
                    gameLevel = scoreStore.level; // get level from rms
                }
                System.out.println("get level from rms "+scoreStore.level);
                System.out.println("get sound from rms "+scoreStore.soundEnabled);
            break;
            case 1: //intro
                // Page one is wrapped to 100 px here; handleInput wraps page two later at the same
                // width.
                wrappedText = new Vector();
                pendingText = "Penalty kicks is now an exciting part of soccer. but in the old days, it was a popular game in itself,";
                startPressed = false;
                wrappedText = wrapText(pendingText,100);
                pendingText = null;
                MenuScreen.screenState = 1;
                loadingImage = null;
            break;
            case 2: //main menu
                MenuScreen.screenState = 2;
                try {
                    // Intro images are dropped on reaching the menu, and arrows are created only
                    // if still null; createImage exceptions are swallowed, leaving an arrow null.
                    if (introImage != null) {
                        introImage = null;
                    }
                    if (pressImage != null) {
                        pressImage = null;
                    }
                    if (auImage == null) {
                        auImage = Image.createImage("/au.png");
                    }
                    if (adImage == null) {
                        adImage = Image.createImage("/ad.png");
                    }
                } catch (Exception e){
                    //missing arrow images are ignored
                }
            break;
            case 3: //how to play
                MenuScreen.screenState = 3;
                textLines.removeAllElements();
                // '^' marks forced breaks for wrapText; this page is measured at 150 px while the
                // other text pages use 110.
                textLines = wrapText("SELECT APPROPRIATE ^ANGLE AND POWER ^TO HIT THE BALL. ^AVOID SELECTING ^ANGLE ON THE ^DANGER SPOTS ^INDICATED BY RED DOTS.",150);
            break;
            case 4: //controls
                MenuScreen.screenState = 4;
                // Each paged screen except how-to-play starts again at page 0.
                listCursor = 0;
                textLines.removeAllElements();
                // The "^^" pair emits the current line and then an empty one, leaving a blank line
                // between the two paragraphs.
                textLines = wrapText("PRESS 5 / ^JOYSTICK TO SHOOT. ^^USE THE NUMERIC KEYPAD TO SAVE GOALS AFTER THE USER TAKES A SHOT. USE THE ANGLE AND HEIGHT INDICATORS AS REFERENCES."
                        ,110);
            break;
            case 5:
                MenuScreen.screenState = 5;
            break;
            case 6: //top scores
                MenuScreen.screenState = 6;
            break;
            case 7: //hall of fame
                MenuScreen.screenState = 7;
                listCursor = 0;
                fetchWait = 0;
                textLines.removeAllElements();
                textLines = wrapText("LIST OF TOP 10 PLAYERS AND THEIR SCORE. DOWNLOADING DATA MAY ^TAKE SOME TIME. THIS FUNCTIONALITY IS AVAILABLE ONLY WITH COMPATIBLE HANDSETS AND OPERATOR NETWORKS."
                        ,110);
            break;
            case 8: //about
                MenuScreen.screenState = 8;
                listCursor = 0;
                textLines.removeAllElements();
                textLines = wrapText("^CAVEMAN'S PENALTY KICKS  ^^\u00a9 2007 NORTHWIND GAMES  ^^ALL RIGHTS RESERVED. ^WWW.NORTHWIND.EXAMPLE",110);
            break;
            case 9: //exit
                MenuScreen.screenState = 9;
                listCursor = 0;
                textLines.removeAllElements();
                // Paint draws these exit lines centred without paging, so the text must stay
                // short.
                textLines = wrapText("DO YOU REALLY ^WANT TO ^EXIT ?",110);
            break;
            case 10: //switch to the game screen
                // screenState becomes 2 first, so the main menu shows when control returns here.
                // With no game running, a new PenaltyKickScreen takes gameLevel; with one running,
                // a level of 2 or more wraps back to 1; either way canvas.state 1 hands control to
                // the game.
                setScreen(2);
                if (!GameCanvas.gameActive) {
                    try {
                        canvas.screen = new PenaltyKickScreen(canvas);
                        System.out.println("\n\n g_iGamelevel CHANGE_SCREEN by MENU -> GameScreen "+gameLevel);
                        PenaltyKickScreen.level = gameLevel;
                    } catch (Exception e) {
                        System.out.println("error in creation game object menu class"+e);
                    }
                }else {
                    if(PenaltyKickScreen.level>=2){  //loops back to the first level
                        PenaltyKickScreen.level=1;
                        System.out.println("\n\n\n Hey Thts LAST LEVEL :- reseting to 1" +"\n\n\n");

                    }

                }
                canvas.state = 1;
            break;
            case 11: //enter name for high score screen
                MenuScreen.screenState = 11;
                // Each visit gets a fresh timeout; nameBuffer itself is cleared by confirm or
                // cancel, not here.
                charTimeout = 20;
            break;
            case 12: //submit score
                MenuScreen.screenState = 12;
                listCursor = 0;
                textLines.removeAllElements();
                textLines = wrapText("WANNA COMPETE WITH OTHER GAMERS? ^SUBMIT YOUR SCORE NOW ... ^^(NOTE: THIS FUNCTION IS AVAILABLE "
                   +" ONLY WITH COMPATIBLE HANDSETS & OPERATOR NETWORKS.)",110);
            break;
        }
    }


    /**
     * Draws the current screen at fixed 128x128 coordinates. Some cases also advance state: the
     * intro box grows, the hall of fame counts frames and starts the fetch thread, and name entry
     * counts down charTimeout, so these timings follow the paint rate.
     */
    public final void paint(Graphics g) {
        switch(screenState) {
            case 0: //loading screen at start of game
                g.setColor(255,255,255);
                g.fillRect(0,0,128,128);
                g.drawImage(loadingImage,64,55,Graphics.TOP|Graphics.HCENTER);
                g.setColor(0x00ff00);
                // The bar grows 2 px per input tick from x=15; loadProgress reaches 46 before the
                // intro starts, so the last bar drawn is about 90 px wide.
                g.fillRect(15,98,loadProgress*2,5);
            break;
            case 1: //intro
                if (!startPressed) {
                    g.drawImage(introImage,0,0,Graphics.TOP|Graphics.LEFT);
                    // The prompt is skipped whenever frameCount is a multiple of 5 (5, 10, ...),
                    // which makes it blink.
                    frameCount++;
                    if (frameCount%5!= 0) { //blink the prompt
                        g.drawImage(pressImage,61,113,Graphics.TOP|Graphics.HCENTER);
                    }
                }else if (startPressed) {
                    // The box is centred on (64,64) with half-sizes 2*rectWidth and 2*rectHeight,
                    // plus one pixel of border. With rectWidth 1 it starts at x=61 and is 5 wide;
                    // at 31 it starts at x=1 and is 125 wide.
                    if (waitTicks > 20) {
                        g.setColor(0x999999);
                        g.fillRect(64-2*rectWidth-1,64-2*rectHeight-1,4*rectWidth+1,4*rectHeight+1); //the '-1' and '+1' entities adjust for the border
                        g.setColor(0x666666);
                        g.drawRect(64-2*rectWidth-1,64-2*rectHeight-1,4*rectWidth+1,4*rectHeight+1);
                        // Growth stops once rectHeight reaches 31 (1, 3, ..., 31). After that the
                        // wrapped text is drawn each frame and textPending is raised for
                        // handleInput; both branches draw the same way.
                        if (rectHeight >= 30 || rectPhase != 0) {
                            if (rectPhase == 0) {
                                MenuScreen.drawScrollList(g,wrappedText,10,15,74,5,0);
                            }else {
                                MenuScreen.drawScrollList(g,wrappedText,10,15,74,5,0);
                            }
                            textPending = true;
                        }else {
                            rectHeight +=2;
                            rectWidth +=2;
                        }
                    }else waitTicks++;
                    // The Next label appears only once the box has finished growing.
                    if (rectHeight > 30) {
                        g.setColor(0xffffff);
                        g.setFont(fontSmallBold);
                        g.drawString("Next",126,126,Graphics.BOTTOM|Graphics.RIGHT);
                    }
                }
            break;
            case 2: //main menu
                g.setColor(134,134,134); //grey background
                g.fillRect(0,0,128,128);
                // drawMenu may rewrite menuItems[0] before drawing it.
                drawMenu(g,menuItems);
                g.setColor(0xffffff);
                g.setFont(fontSmallBold);
                g.drawString("Press 5",64,126,Graphics.BOTTOM|Graphics.HCENTER);
            break;
            case 3: //how to play
                g.setColor(0xffffff);
                g.fillRect(0,0,128,128);
                // How-to-play uses the centred variant, with 10 lines per page 15 px apart.
                MenuScreen.drawScrollList(g,textLines,10,15,10,20,listCursor);
                g.setColor(0x000000);
                g.drawString("Back",126,126,Graphics.BOTTOM|Graphics.RIGHT);
            break;
            case 4: //controls
                g.setColor(0x868686);
                g.fillRect(0,0,128,128);
                g.setColor(0xffffff);
                g.setFont(fontLargeBold);
                g.drawString("CONTROLS",64,5,Graphics.TOP|Graphics.HCENTER);
                // Seven lines per page, 12 px apart, left-aligned at x=10 from y=23.
                MenuScreen.drawScrollListAlt(g,textLines,7,12,20,20,listCursor);
                g.setColor(0xffffff);
                g.setFont(fontSmallBold);
                g.drawString("Back",126,126,Graphics.BOTTOM|Graphics.RIGHT);
            break;
            // Case 5 shares the top-score drawing.
            case 5:
            case 6: //top scores
                g.setColor(0x868686);
                g.fillRect(0,0,128,128);
                g.setColor(0xffffff);
                g.setFont(fontSmallBold);
                g.drawString("Back",126,126,Graphics.BOTTOM|Graphics.RIGHT);
                g.drawString("Ok",2,126,Graphics.BOTTOM|Graphics.LEFT);
                drawTopScores(g);
            break;
            case 7: //hall of fame
                g.setColor(0x868686);
                g.fillRect(0,0,128,128);
                // Three phases come from the flags: info text before OK, a waiting message while
                // fetching, then the table once loadScores has run. With scoreLoaded set but
                // scoreRequested clear, only the Back label is drawn.
                if (!scoreRequested && !scoreLoaded) { //informative message only here
                    g.setColor(0xffffff);
                    g.setFont(fontLargeBold);
                    g.drawString("HALL OF FAME",64,5,Graphics.TOP|Graphics.HCENTER);
                    MenuScreen.drawScrollListAlt(g,textLines,7,12,20,20,listCursor);
                    g.setColor(0xffffff);
                    g.setFont(fontSmallBold);
                    g.drawString("OK",2,126,Graphics.BOTTOM|Graphics.LEFT);
                }else if (scoreRequested && !scoreLoaded) {
                    g.setColor(0xffffff);
                    g.setFont(fontLargeBold);
                    g.drawString("GETTING SCORE ...",64,25,Graphics.TOP|Graphics.HCENTER);
                    // The waiting message is shown for 5 frames (fetchWait 0 to 5) before the
                    // thread starts; scoreFetchStarted then stops a second start on later frames.
                    if (fetchWait < 5) {
                        fetchWait++;
                    }else if (!scoreFetchStarted) {
                        scoreFetchStarted = true;
                        try {
                            scoreWorker = new ScoreSyncThread(0);
                            scoreWorker.start();
                        } catch (Exception e) {
                            System.out.println("Exception in in");
                        }
                    }
                }else if (scoreRequested && scoreLoaded) {
                    drawHallOfFame(g);
                }
                g.setColor(0xffffff);
                g.setFont(fontSmallBold);
                g.drawString("Back",126,126,Graphics.BOTTOM|Graphics.RIGHT);
            break;
            case 8: //about
                g.setColor(0x868686);
                g.fillRect(0,0,128,128);
                g.setColor(0xffffff);
                g.setFont(fontLargeBold);
                g.drawString("ABOUT",64,5,Graphics.TOP|Graphics.HCENTER);
                g.setColor(0xffffff);
                g.setFont(fontSmallBold);
                g.drawString("Back",126,126,Graphics.BOTTOM|Graphics.RIGHT);
                MenuScreen.drawScrollListAlt(g,textLines,7,12,20,20,listCursor);
            break;
            case 9: //exit
                g.setColor(0x868686);
                g.fillRect(0,0,128,128);
                g.setColor(0xffffff);
                g.setFont(fontLargeBold);
                g.drawString("EXIT",64,5,Graphics.TOP|Graphics.HCENTER);
                g.setColor(0xffffff);
                g.setFont(fontSmall);
                // Exit lines are centred, 15 px apart from y=40.
                for (int x=0;x<textLines.size();x++) {
                    g.drawString((String)textLines.elementAt(x),64,40+x*15,Graphics.TOP|Graphics.HCENTER);
                }
                g.setColor(0xffffff);
                g.setFont(fontSmallBold);
                g.drawString("YES",2,126,Graphics.BOTTOM|Graphics.LEFT);
                g.drawString("NO",128,126,Graphics.BOTTOM|Graphics.RIGHT);
            break;
            case 11: //name entry
                g.setColor(0x868686);
                g.fillRect(0,0,128,128);
                // The timeout runs only while another char can still be appended; at 8 chars it
                // stays where it was.
                if (nameBuffer.length()<8) {
                    if (charTimeout > 0) {
                        charTimeout--;
                    }
                }
                g.setColor(0xffffff);
                g.setFont(fontSmall);
                g.drawString("YOU HAVE A",64,5,Graphics.TOP|Graphics.HCENTER);
                g.drawString("NEW HIGH SCORE ...",64,15,Graphics.TOP|Graphics.HCENTER);
                g.drawString("ENTER YOUR NAME",64,27,Graphics.TOP|Graphics.HCENTER);
                g.drawString(nameBuffer.toString(),25,59,Graphics.TOP|Graphics.LEFT);
                // The cursor bar is placed just past the name's measured width.
                g.drawString("|",25+fontSmall.stringWidth(nameBuffer.toString()),59,Graphics.TOP|Graphics.LEFT);
                g.setClip(0,0,128,128);
                g.setColor(0x61cbf8);
                g.drawRect(20,55,85,20);
                g.drawString("PRESS * TO CLEAR..",64,90,Graphics.TOP|Graphics.HCENTER);
                g.setColor(0xffffff);
                g.setFont(fontSmallBold);
                g.drawString("Ok",2,126,Graphics.BOTTOM|Graphics.LEFT);
                g.drawString("Cancel",128,126,Graphics.BOTTOM|Graphics.RIGHT);
            break;
            case 12: //submit score
                g.setColor(0x868686);
                g.fillRect(0,0,128,128);
                g.setColor(0xffffff);
                g.setFont(fontSmallBold);
                g.drawString("OK",2,126,Graphics.BOTTOM|Graphics.LEFT);
                g.drawString("CANCEL",128,126,Graphics.BOTTOM|Graphics.RIGHT);
                // The submit screen uses the same 7-line paging as the other text pages.
                MenuScreen.drawScrollListAlt(g,textLines,7,12,20,20,listCursor);
            break;
        }
    }


    /**
     * Reacts to canvas.keysDown bits for the current screen, once per tick. Several bits are
     * tested in one call, so where the checks are not exclusive a single tick can trigger more
     * than one action.
     */
    public final void handleInput () {
        switch(MenuScreen.screenState) {
            case 0: //loading screen at start of game
                // The loading screen moves on by ticks alone: the 46th call switches to the intro.
                loadProgress++;
                if (loadProgress > 45) {
                    MenuScreen.setScreen(1);
                }
            break;
            case 1: //intro
                // Bits 0x4020 start the intro animation; bit 0x10000 then advances pages, but only
                // while no pause is running.
                if ((canvas.keysDown & 0x4020)!=0) {
                    startPressed = true;
                }else if ((canvas.keysDown & 0x10000)!=0 && !textPaused) {
                    if (startPressed) {
                        // The first press after the box is full clears page one and starts the
                        // pause, and wrappedText stays empty until the pause ends. A press at
                        // rectPhase 1 resets the box and goes to the main menu.
                        if (rectPhase < 1 && textPending) {
                            textPaused = true;
                            rectPhase++;
                            textPending = false;
                            if (wrappedText.size() !=0) {
                                wrappedText.removeAllElements();
                            }
                        }else if (rectPhase == 1) {
                            rectHeight = 0;
                            rectWidth = 0;
                            if (wrappedText.size() !=0) {
                                wrappedText.removeAllElements();
                            }
                            wrappedText = null;
                            MenuScreen.setScreen(2);
                        }
                    }
                }
                // After 11 ticks the second page is wrapped into wrappedText, which paint then
                // draws in the same box.
                if (textPaused) {
                    pauseTicks++;
                    if (pauseTicks > 10) {
                        textPaused = false;
                        pendingText = "which later on became a part of soccer. go back in time and play the first penalty kicks tournament ever!";
                        wrappedText = wrapText(pendingText,100);
                        pendingText = null;
                    }
                }
            break;
            case 2: //main menu
                // Up bits 0x404 and down bits 0x900 move the selection with wraparound; for
                // example, up from row 0 goes to row 5.
                if ((canvas.keysDown & 0x404)!= 0) {
                    menuSelection--;
                    if (menuSelection < 0) {
                        menuSelection = menuItems.length-1;
                    }
                }else if ((canvas.keysDown & 0x900)!= 0) {
                    menuSelection++;
                    if (menuSelection > menuItems.length-1) {
                        menuSelection = 0;
                    }
                }
                // Any of bits 0xc020 acts on the highlighted row.
                if ((canvas.keysDown & 0xc020)!=0) {
                    System.out.println("MEnuScrren Fire Event _ g_iMenuSelect "+menuSelection);
                    switch (menuSelection) {
                        case 0: //new game
                            if (introImage !=null) {
                                introImage = null;
                            }

                            // New game resets PenaltyKickScreen to its loading state and flags a
                            // restart. It builds a new game screen only when none is active,
                            // starting at level 1, and then hands over with canvas.state 1.
                            PenaltyKickScreen.characterSel = 0;
                            PenaltyKickScreen.restartPending = true;
                            PenaltyKickScreen.setState(PenaltyKickScreen.STATE_0_LOADING);
                             System.out.println("00");
                            if (!GameCanvas.gameActive) {
                                 System.out.println("01");

                                try {
                                    canvas.screen = new PenaltyKickScreen(canvas);
                                    PenaltyKickScreen.level =1;
                                } catch (Exception e) {
                                    System.out.println("error in creation game object menu class"+e);

                                }
                            }
                          System.out.println("02");
                            canvas.state = 1;
                             System.out.println("03");
                        break;
                        case 1: //controls
                            MenuScreen.setScreen(4);
                        break;
                        case 2:  //top score
                            MenuScreen.setScreen(6);
                        break;
                        case 3: //hall of fame
                            MenuScreen.setScreen(7);
                        break;
                        case 4: //about
                            MenuScreen.setScreen(8);
                        break;
                        case 5: //exit
                            MenuScreen.setScreen(9);
                        break;
                    }
                }
            break;
            case 3: //how to play
                if ((canvas.keysDown & 0x400)!= 0) {
                    if (listCursor != 0) {
                        listCursor--;
                    }
                }
                if ((canvas.keysDown & 0x800)!= 0) {
                    // The last page index is (lines-1)/itemsPerPage; for example, 12 lines at 7
                    // per page gives 1, so the cursor stays in 0..1.
                    if (listCursor < (textLines.size()-1)/itemsPerPage) {
                        listCursor++;
                    }
                }
                if ((canvas.keysDown & 0x10000)!= 0) {
                    // When this menu was opened from inside the game, Back clears the flag and
                    // resumes through setScreen(10); otherwise it returns to the main menu.
                    if (PenaltyKickScreen.leavingGame) {
                        PenaltyKickScreen.leavingGame = false;
                        MenuScreen.setScreen(10);
                    }else {
                        MenuScreen.setScreen(2);
                    }
                }
            break;
            case 4: //controls
                if ((canvas.keysDown & 0x10000)!= 0) {
                    if (textLines.size() != 0) {
                        textLines.removeAllElements();
                    }
                    // Leaving from the in-game menu: game images that are still null are reloaded
                    // before the game resumes. playerFrames is reallocated first, so both walk
                    // frames are always reloaded.
                    if (PenaltyKickScreen.leavingGame) { //reload the game images before going back to the game
                        PenaltyKickScreen.playerFrames = new Image[2];
                        try {
                            if (PenaltyKickScreen.playerFrames[0] == null) {
                                PenaltyKickScreen.playerFrames[0] = Image.createImage("/op_walk01.png");
                            }
                            if (PenaltyKickScreen.playerFrames[1] == null) {
                                PenaltyKickScreen.playerFrames[1] = Image.createImage("/op_walk03.png");
                            }
                            if (PenaltyKickScreen.imgRight == null) {
                                PenaltyKickScreen.imgRight = Image.createImage("/right.png");
                            }
                            if (PenaltyKickScreen.imgWrong == null) {
                                PenaltyKickScreen.imgWrong = Image.createImage("/wrong.png");
                            }
                            if (PenaltyKickScreen.imgFlyingDino == null) {
                                PenaltyKickScreen.imgFlyingDino = Image.createImage("/flyingdino.png");
                            }
                            if (PenaltyKickScreen.imgTime == null) {
                                PenaltyKickScreen.imgTime = Image.createImage("/time.png");
                            }
                            if (PenaltyKickScreen.imgLock == null) {
                                PenaltyKickScreen.imgLock = Image.createImage("/lock.png");
                            }
                            if (PenaltyKickScreen.imgArrowRight == null) {
                                PenaltyKickScreen.imgArrowRight = Image.createImage("/ar.png");
                            }
                            if (PenaltyKickScreen.imgArrowLeft == null) {
                                PenaltyKickScreen.imgArrowLeft = Image.createImage("/al.png");
                            }
                            if (PenaltyKickScreen.imgArrows == null) {
                                PenaltyKickScreen.imgArrows = Image.createImage("/arrows.png");
                            }
                            if (PenaltyKickScreen.imgBlackArrows == null) {
                                PenaltyKickScreen.imgBlackArrows = Image.createImage("/black_arrows.png");
                            }
                        } catch (Exception e) {
                            System.out.println("Problem in loading game-screen images from menu-screen case HOW2PLAY_PAGE:");
                        }
                        // The flag is cleared before resuming, so a later Back on these screens
                        // goes to the main menu.
                        PenaltyKickScreen.leavingGame = false;
                        MenuScreen.setScreen(10);
                    }else {
                        MenuScreen.setScreen(2);
                    }
                }
                // Bit 0x1000 goes straight to the game from the controls screen, whether or not
                // the menu was opened from the game.
                if ((canvas.keysDown & 0x1000)!= 0) {
                    MenuScreen.setScreen(10);
                }
                if ((canvas.keysDown & 0x400)!= 0) {
                    if (listCursor != 0) {
                        listCursor--;
                    }
                }
                if ((canvas.keysDown & 0x800)!= 0) {
                    if (listCursor < (textLines.size()-1)/itemsPerPage) {
                        listCursor++;
                    }
                }
            break;
            case 6: //top scores
                 if ((canvas.keysDown & 0x10000)!=0) {
                    if (PenaltyKickScreen.leavingGame) {
                        PenaltyKickScreen.leavingGame = false;
                        MenuScreen.setScreen(10);
                    }else {
                        MenuScreen.setScreen(2);
                    }

                }
                // Bit 0x8000 moves on to score submission.
                if ((canvas.keysDown & 0x8000)!=0) {
                    MenuScreen.setScreen(12);
                }
            break;
            case 7: //hall of fame, scores from the server
                if ((canvas.keysDown & 0x400)!= 0) {
                    if (listCursor != 0) {
                        listCursor--;
                    }
                }
                if ((canvas.keysDown & 0x800)!= 0) {
                    if (listCursor < (textLines.size()-1)/itemsPerPage) {
                        listCursor++;
                    }
                }
                // OK only marks the request; paint shows the wait and starts the thread. Resetting
                // fetchWait restarts the 5-frame delay.
                if ((canvas.keysDown & 0x8000)!=0) {
                    fetchWait = 0;
                    if (!scoreRequested) {
                        scoreRequested = true;
                    }
                }
                // Back closes the connection and clears all fetch flags, so the next visit starts
                // again from the info text.
                if ((canvas.keysDown & 0x10000)!=0) {
                    ScoreSyncThread.closeConnection();
                    scoreWorker = null;
                    fetchWait = 0;
                    scoreLoaded = false;
                    scoreFetchStarted = false;
                    scoreRequested = false;
                    MenuScreen.setScreen(2);
                }
            break;
            case 8: //about
                 if ((canvas.keysDown & 0x10000)!=0) {
                    if (PenaltyKickScreen.leavingGame) { //from subscribed users menu
                        PenaltyKickScreen.leavingGame = false;
                        MenuScreen.setScreen(10);
                    }else { //from main menu
                        MenuScreen.setScreen(2);
                    }
                }
                if ((canvas.keysDown & 0x400)!= 0) {
                    if (listCursor != 0) {
                        listCursor--;
                    }
                }
                if ((canvas.keysDown & 0x800)!= 0) {
                    if (listCursor < (textLines.size()-1)/itemsPerPage) {
                        listCursor++;
                    }
                }
            break;
            case 9: //exit
                if ((canvas.keysDown & 0x10000)!=0) {
                    if (PenaltyKickScreen.leavingGame) {
                        PenaltyKickScreen.leavingGame = false;
                        MenuScreen.setScreen(10);
                    }else {
                        MenuScreen.setScreen(2);
                    }
                }
                // The level is saved into the store and the canvas is then shut down.
                if ((canvas.keysDown & 0x8000)!=0) {
                    // The current level is copied into the store's level before shutdown, and
                    // setScreen(0) reads it back as the starting level.
                    scoreStore.level = gameLevel;
                    canvas.shutdown(); //exits the game
                }
            break;
            case 11: //name entry for high score
                // Confirm needs a non-empty name. The score is inserted at the row found by
                // checkScore, and the top-score screen is shown.
                if ((canvas.keysDown & 0x8000)!=0 && nameBuffer.length() > 0) {
                    if (nameBuffer.length() > 0) {
                        playerName = nameBuffer.toString();
                        nameBuffer.setLength(0);
                    }
                    scoreStore.insertScore(playerPosition,playerScore,playerName);
                    MenuScreen.setScreen(6);
                    System.out.println(playerName +" g_iPlayerPosition "+ playerPosition);
                }
                // Cancel discards the typed name and returns to the main menu without saving the
                // score.
                if ((canvas.keysDown & 0x10000)!=0) {
                    nameBuffer.setLength(0);
                    MenuScreen.setScreen(2);
                }
                // Two separate bits each delete the last char; an empty name stays empty.
                if ((canvas.keysDown & 0x20000)!=0) {
                    if (nameBuffer.length() > 0) {
                        nameBuffer.setLength(nameBuffer.length()-1);
                    }
                }
                if ((canvas.keysDown & 0x40000)!=0) {
                    if (nameBuffer.length() > 0) {
                         nameBuffer.setLength(nameBuffer.length()-1);
                    }
                }

                // Digit keys 0 to 9 share one pattern. While under 8 chars, a new char is appended
                // when the name is empty, the key differs from the last one, or charTimeout has
                // reached 0; otherwise the last char cycles through the key's table. For example,
                // pressing 2 three times within 20 frames gives "A", then "B", then "C"; a fourth
                // press gives "2" and a fifth wraps to "A".
                if ((canvas.keysDown & 0x1)!= 0) {
                    if (nameBuffer.length() < 8 && (nameBuffer.length() == 0 || lastKeyIndex != 0 || (lastKeyIndex == 0 && charTimeout == 0)) ) {
                        lastKeyIndex = 0;
                        charIndex = 0;
                        nameBuffer.append(key0Chars[charIndex]);
                    }else if (nameBuffer.length() < 8 || (nameBuffer.length() ==8 && charTimeout > 0)) {
                        if (charIndex < key0Chars.length-1) {
                            charIndex++;
                        }else {
                            charIndex = 0;
                        }
                        nameBuffer.setCharAt(nameBuffer.length()-1,key0Chars[charIndex]);
                    }
                    // Each press restarts the 20-frame window in which repeating the same key
                    // cycles instead of appending.
                    charTimeout = 20;
                }
                if ((canvas.keysDown & 0x2)!= 0) {
                    if (nameBuffer.length() < 8 && (nameBuffer.length() == 0 || lastKeyIndex != 1 || (lastKeyIndex == 1 && charTimeout == 0)) ) {
                        lastKeyIndex = 1;
                        charIndex = 0;
                        nameBuffer.append(key1Chars[charIndex]);
                    }else if (nameBuffer.length() < 8 || (nameBuffer.length() ==8 && charTimeout > 0)) {
                        if (charIndex < key1Chars.length-1) {
                            charIndex++;
                        }else {
                            charIndex = 0;
                        }
                        nameBuffer.setCharAt(nameBuffer.length()-1,key1Chars[charIndex]);
                    }
                    charTimeout = 20;
                }
                if ((canvas.keysDown & 0x4)!= 0) {
                    if (nameBuffer.length() < 8 && (nameBuffer.length() == 0 || lastKeyIndex != 2 || (lastKeyIndex == 2 && charTimeout == 0)) ) {
                        lastKeyIndex = 2;
                        charIndex = 0;
                        nameBuffer.append(key2Chars[charIndex]);
                    }else if (nameBuffer.length() < 8 || (nameBuffer.length() ==8 && charTimeout > 0)) {
                        if (charIndex < key2Chars.length-1) {
                            charIndex++;
                        }else {
                            charIndex = 0;
                        }
                        nameBuffer.setCharAt(nameBuffer.length()-1,key2Chars[charIndex]);
                    }
                    charTimeout = 20;
                }
                if ((canvas.keysDown & 0x8)!= 0) {
                    if (nameBuffer.length() < 8 && (nameBuffer.length() == 0 || lastKeyIndex != 3 || (lastKeyIndex == 3 && charTimeout == 0)) ) {
                        lastKeyIndex = 3;
                        charIndex = 0;
                        nameBuffer.append(key3Chars[charIndex]);
                    }else if (nameBuffer.length() < 8 || (nameBuffer.length() ==8 && charTimeout > 0)) {
                        if (charIndex < key3Chars.length-1) {
                            charIndex++;
                        }else {
                            charIndex = 0;
                        }
                        nameBuffer.setCharAt(nameBuffer.length()-1,key3Chars[charIndex]);
                    }
                    charTimeout = 20;
                }
                if ((canvas.keysDown & 0x10)!= 0) {
                    if (nameBuffer.length() < 8 && (nameBuffer.length() == 0 || lastKeyIndex != 4 || (lastKeyIndex == 4 && charTimeout == 0)) ) {
                        lastKeyIndex = 4;
                        charIndex = 0;
                        nameBuffer.append(key4Chars[charIndex]);
                    }else if (nameBuffer.length() < 8 || (nameBuffer.length() ==8 && charTimeout > 0)) {
                        if (charIndex < key4Chars.length-1) {
                            charIndex++;
                        }else {
                            charIndex = 0;
                        }
                        nameBuffer.setCharAt(nameBuffer.length()-1,key4Chars[charIndex]);
                    }
                    charTimeout = 20;
                }
                if ((canvas.keysDown & 0x20)!= 0) {
                    if (nameBuffer.length() < 8 && (nameBuffer.length() == 0 || lastKeyIndex != 5 || (lastKeyIndex == 5 && charTimeout == 0)) ) {
                        lastKeyIndex = 5;
                        charIndex = 0;
                        nameBuffer.append(key5Chars[charIndex]);
                    }else if (nameBuffer.length() < 8 || (nameBuffer.length() ==8 && charTimeout > 0)) {
                        if (charIndex < key5Chars.length-1) {
                            charIndex++;
                        }else {
                            charIndex = 0;
                        }
                        nameBuffer.setCharAt(nameBuffer.length()-1,key5Chars[charIndex]);
                    }
                    charTimeout = 20;
                }
                if ((canvas.keysDown & 0x40)!= 0) {
                    if (nameBuffer.length() < 8 && (nameBuffer.length() == 0 || lastKeyIndex != 6 || (lastKeyIndex == 6 && charTimeout == 0)) ) {
                        lastKeyIndex = 6;
                        charIndex = 0;
                        nameBuffer.append(key6Chars[charIndex]);
                    }else if (nameBuffer.length() < 8 || (nameBuffer.length() ==8 && charTimeout > 0)) {
                        if (charIndex < key6Chars.length-1) {
                            charIndex++;
                        }else {
                            charIndex = 0;
                        }
                        nameBuffer.setCharAt(nameBuffer.length()-1,key6Chars[charIndex]);
                    }
                    charTimeout = 20;
                    // This break ends handling for the call, so when key 6 is down the checks for
                    // keys 7, 8 and 9 are skipped; keys 7 and 8 do the same for the keys after
                    // them.
                    break;
                }
                if ((canvas.keysDown & 0x80)!= 0) {
                    if (nameBuffer.length() < 8 && (nameBuffer.length() == 0 || lastKeyIndex != 7 || (lastKeyIndex == 7 && charTimeout == 0)) ) {
                        lastKeyIndex = 7;
                        charIndex = 0;
                        nameBuffer.append(key7Chars[charIndex]);
                    }else if (nameBuffer.length() < 8 || (nameBuffer.length() ==8 && charTimeout > 0)) {
                        if (charIndex < key7Chars.length-1) {
                            charIndex++;
                        }else {
                            charIndex = 0;
                        }
                        nameBuffer.setCharAt(nameBuffer.length()-1,key7Chars[charIndex]);
                    }
                    charTimeout = 20;
                    break;
                }
                if ((canvas.keysDown & 0x100)!= 0) {
                    if (nameBuffer.length() < 8 && (nameBuffer.length() == 0 || lastKeyIndex != 8 || (lastKeyIndex == 8 && charTimeout == 0)) ) {
                        lastKeyIndex = 8;
                        charIndex = 0;
                        nameBuffer.append(key8Chars[charIndex]);
                    }else if (nameBuffer.length() < 8 || (nameBuffer.length() ==8 && charTimeout > 0)) {
                        if (charIndex < key8Chars.length-1) {
                            charIndex++;
                        }else {
                            charIndex = 0;
                        }
                        nameBuffer.setCharAt(nameBuffer.length()-1,key8Chars[charIndex]);
                    }
                    charTimeout = 20;
                    break;
                }
                if ((canvas.keysDown & 0x200)!= 0) {
                    System.out.println("  11111111 ");
                   if (nameBuffer.length() < 8 && (nameBuffer.length() == 0 || lastKeyIndex != 9 || (lastKeyIndex == 9 && charTimeout == 0)) ) {
                        lastKeyIndex = 9;
                        charIndex = 0;
                        System.out.println("  222222 ");
                        nameBuffer.append(key9Chars[charIndex]);
                         System.out.println("  333333333 ");
                    }else if (nameBuffer.length() < 8 || (nameBuffer.length() ==8 && charTimeout > 0)) {
                        System.out.println("  444444 ");
                        if (charIndex < key9Chars.length-1) {
                            charIndex++;
                        }else {
                            charIndex = 0;
                        }
                         System.out.println("  55555555 ");
                        nameBuffer.setCharAt(nameBuffer.length()-1,key9Chars[charIndex]);
                         System.out.println("  6666666 ");
                    }
                    charTimeout = 20;
                }
             break;
            case 12: //submit score
                // OK starts ScoreSyncThread(1) and leaves at once through finally, even if
                // starting it throws: to the game if the menu was opened from it, otherwise to the
                // main menu. The thread is not waited on.
                if ((canvas.keysDown & 0x8000)!=0) {
                    try {
                        scoreWorker = new ScoreSyncThread(1);
                        scoreWorker.start();
                    } catch (Exception e) {
                        System.out.println("error in connection "+e);
                    } finally {
                        if (PenaltyKickScreen.leavingGame) {
                            PenaltyKickScreen.leavingGame = false;
                            MenuScreen.setScreen(10);
                        }else {
                            MenuScreen.setScreen(2);
                        }
                    }
                }
                if ((canvas.keysDown & 0x10000)!=0) {
                    if (PenaltyKickScreen.leavingGame) {
                        PenaltyKickScreen.leavingGame = false;
                        MenuScreen.setScreen(10);
                    }else {
                        MenuScreen.setScreen(2);
                    }
                }
                if ((canvas.keysDown & 0x400)!= 0) {
                    if (listCursor != 0) {
                        listCursor--;
                    }
                }
                if ((canvas.keysDown & 0x800)!= 0) {
                    if (listCursor < (textLines.size()-1)/itemsPerPage) {
                        listCursor++;
                    }
                }
            break;
        }
    }

    /**
     * Draws page pageIndex of textList, with linesPerPage lines per page, each line centred on
     * linePosX-10 and lineHeight px below the last, starting from linePosY+3. It also stores
     * linesPerPage in itemsPerPage for handleInput. The arrows follow the shared listCursor, not
     * pageIndex: down while more pages follow, up after the first.
     */
    public static final void drawScrollList(Graphics g,Vector textList,int linesPerPage,int lineHeight,int linePosX,int linePosY,int pageIndex) {
        int pages = (textList.size()-1)/linesPerPage;
        int index = (pageIndex)*linesPerPage;
        itemsPerPage = linesPerPage;
        listY = linePosY;
        g.setColor(0xffffff);
        g.setFont(fontSmall);
        if (index+linesPerPage < textList.size()) {
            for (int x=index;x<index+linesPerPage;x++) {
                g.drawString(textList.elementAt(x).toString(),linePosX-10,listY+3,Graphics.TOP|Graphics.HCENTER);
                listY+=lineHeight;
            }
        }else {
            for (int x=index;x<textList.size();x++) {
                g.drawString(textList.elementAt(x).toString(),linePosX-10,listY+3,Graphics.TOP|Graphics.HCENTER);
                listY+=lineHeight;
            }
        }
        // pages is the last page index, (size-1)/linesPerPage; 0 means everything fits on one
        // page.
        if (pages != 0) { //won't show up/down arrows if all the text fits on the page and takes only 1 page
                if (listCursor >= 0 && listCursor < pages) {
                    g.drawImage(adImage,64,114,Graphics.TOP|Graphics.HCENTER);
                }
                if (listCursor > 0 && listCursor <= pages) {
                    g.drawImage(auImage,64,100,Graphics.TOP|Graphics.HCENTER);
                }
        }
    }


    /**
     * Same paging and arrows as drawScrollList, but each line is left-aligned at linePosX-10
     * instead of centred.
     */
    public static final void drawScrollListAlt(Graphics g,Vector textList,int linesPerPage,int lineHeight,int linePosX,int linePosY,int pageIndex) {
        int pages = (textList.size()-1)/linesPerPage;
        int index = (pageIndex)*linesPerPage;
        itemsPerPage = linesPerPage;
        listY = linePosY;
        g.setColor(0xffffff);
        g.setFont(fontSmall);
        if (index+linesPerPage < textList.size()) {
            for (int x=index;x<index+linesPerPage;x++) {
                g.drawString(textList.elementAt(x).toString(),linePosX-10,listY+3,Graphics.TOP|Graphics.LEFT);
                listY+=lineHeight;
            }
        }else {
            for (int x=index;x<textList.size();x++) {
                g.drawString(textList.elementAt(x).toString(),linePosX-10,listY+3,Graphics.TOP|Graphics.LEFT);
                listY+=lineHeight;
            }
        }
        if (pages != 0) { //won't show up/down arrows if all the text fits on the page and takes only 1 page
                if (listCursor >= 0 && listCursor < pages) {
                    g.drawImage(adImage,64,114,Graphics.TOP|Graphics.HCENTER);
                }
                if (listCursor > 0 && listCursor <= pages) {
                    g.drawImage(auImage,64,100,Graphics.TOP|Graphics.HCENTER);
                }
        }
    }


    /**
     * Splits text into lines whose fontSmall width stays under lineSize-10 px, breaking only at
     * spaces, so a longer word is never split. '^' ends the current line, but a word still being
     * read is not yet on that line, so '^' belongs right after a space. For example, "A ^B" gives
     * "A " then "B", and "^^" leaves an empty line.
     */
    public static final Vector wrapText(String text,int lineSize) {
        Vector v = new Vector(0);

        String currentWord = "";
        String currentLine = "";
        int charCount = 0;
        int textLen = text.length();
        while (charCount < textLen) {
            char c = text.charAt(charCount);
            charCount++;
            if (c=='^') { //forced line break
                v.addElement(currentLine);
                currentLine = "";
            }else if (c==' ') {
                currentWord+=c;
                if (fontSmall.stringWidth(currentLine+currentWord) < lineSize-10) {
                    currentLine +=currentWord;
                    currentWord = "";
                }else {//line is full, the word starts the next one
                    v.addElement(currentLine);
                    currentLine = "";
                    currentLine +=currentWord;
                    currentWord = "";
                }
            }else {
                currentWord +=c;
            }
        }
        // The last open word is joined or put on its own line by the same width test. This step
        // reads the first char of currentWord, so the text has to end inside a word; each text in
        // this class does.
        if (fontSmall.stringWidth(currentLine+currentWord) < lineSize-10) {
            if (currentWord.charAt(0) == '^') {
                currentWord = currentWord.substring(1);
            }
            currentLine +=currentWord;
            v.addElement(currentLine);
        }else {
           if (currentWord.charAt(0) == '^') {
                currentWord = currentWord.substring(1);
            }
            v.addElement(currentLine);
            v.addElement(currentWord);
        }
        return v;
    }


    /**
     * Draws the rows 15 px apart from y=5, with the selected row in red. While a game is active it
     * rewrites items[0] in the passed array itself, so with menuItems that label stays after the
     * call.
     */
    public final void drawMenu(Graphics g, String items[]) {
        if (GameCanvas.gameActive) {
            if (PenaltyKickScreen.restartPending) {
                items[0] = "PLAY AGAIN";
            }else {
                items[0] = "RESUME";
            }
        }
        for (byte i=0;i < items.length;i++) {
            if (i==menuSelection) {
                g.setColor(0xff0000);
                g.drawString("" + items[i],64,5+i*15,Graphics.TOP|Graphics.HCENTER);
            }else {
                g.setColor(0xffffff);
                g.drawString("" + items[i],64,5+i*15,Graphics.TOP|Graphics.HCENTER);
            }
        }
    }

    /**
     * Lists every name in scoreStore with the score at the same index, one row per name, 12 px
     * apart from y=35.
     */
    private static final void drawTopScores(Graphics g) {
        g.setColor(0xffffff);
        g.setFont(fontMediumBold);
        g.drawString("TOP SCORE",64,1,Graphics.TOP|Graphics.HCENTER);
        g.setFont(fontSmallBold);
        g.drawString("NAME",20,25,Graphics.TOP|Graphics.HCENTER);
        g.drawString("SCORE",104,25,Graphics.TOP|Graphics.HCENTER);
        g.setFont(fontSmall);
        int cnt = scoreStore.names.length;
        for (int x=0;x<cnt;x++) {
            g.drawString(scoreStore.names[x],10,35+x*12,Graphics.TOP|Graphics.LEFT);
            g.drawString(""+scoreStore.scores[x],94,35+x*12,Graphics.TOP|Graphics.LEFT);
        }
    }

    /**
     * Decides after a game whether the score earns a local top-score place. If findInsertIndex
     * returns -1, the player goes to the main menu with row 0 selected; otherwise name entry opens
     * and the row is kept in playerPosition for the insert on confirm. The print loop reads the
     * first five entries.
     */
    protected final void checkScore(int score) {
        this.playerScore = score;
        playerName = "";
        playerPosition = -1;
        playerPosition = scoreStore.findInsertIndex(score);
        if (playerPosition != -1) {
            for (byte i = 0;i<5;i++) {
                System.out.println(""+scoreStore.names[i] +"   "+scoreStore.scores[i]);
            }
            MenuScreen.setScreen(11);
        }else {
            menuSelection = 0;
            MenuScreen.setScreen(2);
        }
    }
    /**
     * Draws the ten rows 13 px apart from y=25, numbered from 1 and upper-cased, skipping any slot
     * whose name or score is null.
     */
    public static final void drawHallOfFame(Graphics g) {
        g.setColor(0xffffff);
        g.setFont(fontLargeBold);
        g.drawString("NO.",10,5,Graphics.TOP|Graphics.LEFT);
        g.drawString("NAME",40,5,Graphics.TOP|Graphics.LEFT);
        g.drawString("SCORE",80,5,Graphics.TOP|Graphics.LEFT);
        for (byte i = 0;i < playerNames.length;i++) {
            if (playerNames [i] !=null && playerScores[i] != null) {
                g.drawString(i+1+".",10,20+i*13+5,Graphics.TOP|Graphics.LEFT);
                g.drawString(playerNames [i].toUpperCase(),40,20+i*13+5,Graphics.TOP|Graphics.LEFT);
                g.drawString(playerScores [i].toUpperCase(),80,20+i*13+5,Graphics.TOP|Graphics.LEFT);
            }
        }
    }

    //parses "name~~score~~name~~score..." received from the score server
    static final void loadScores(String scores) {
        // Each load first resets all ten slots, so rows missing from the new text do not keep
        // earlier values.
        for (byte i = 0;i < 10;i++) {
            playerNames[i] = "empty";
            playerScores[i] = "--";
        }
        String nextMsgValue = null;
        String msgValue_1 = null;
        String msgValue_2 = null;
        int slot = 0;
        scores = scores.trim();
        // The exact text "null~~null" counts as no data and leaves the placeholders.
        if (!scores.equals("null~~null")) {
            // Each pass takes the name up to the first '~' and skips the two-char separator, then
            // takes the score the same way. For example, "AL~~40~~BO~~30~~" fills slot 0 with AL
            // and 40, leaves "BO~~30~~", fills slot 1, and stops once 2 chars or fewer remain.
            while (scores.length() > 2) {
                msgValue_1 = scores.substring(0,scores.indexOf('~'));
                playerNames[slot] = msgValue_1;
                nextMsgValue = scores.substring(msgValue_1.length()+2,scores.length());
                msgValue_2 = nextMsgValue.substring(0,nextMsgValue.indexOf('~'));
                playerScores[slot] = msgValue_2;
                scores = nextMsgValue.substring(msgValue_2.length()+2,nextMsgValue.length());
                slot++;
            }
        }
        // Set even when no data came back, so paint switches to the table either way.
        scoreLoaded = true;
    }

    /**
     * Intro frame counter used only for the blinking prompt; it only ever increases.
     */
    int frameCount;
}
