/*
 * Runs the penalty-kick game screen as a state machine: update reads key bits from
 * GameCanvas.keysDown and advances the current state, and paint draws that state on a
 * 128-pixel-square area. In a match the two sides take turns, tracked by the userTurn/opponentTurn
 * pair. The kicker stops a swinging angle needle and a power marker, calculateShot maps the two to
 * a shot id 0–19, the ball animation plays that id, and the keeper's dive, from keys or from
 * decideKeeperShot, decides goal, save or miss. drawAimGauge and drawTimingBar advance the kick's
 * phases from inside paint, so a kick moves on only while update and paint both run. drawResult
 * scores each kick, swaps turns and, after the opponent's fifth kick, picks the next state. Most
 * game state lives in static fields, and the screen also reads and writes fields of GameCanvas and
 * MenuScreen.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Pitch images, the trig table and the ball animation are instance fields, while sprites, flags,
 * counters and icons are static. Loading fills the instance resources only when
 * GameCanvas.gameActive is false, so the static state carries over between instances and a repeat
 * load with the game active skips all resource work.
 */
final class PenaltyKickScreen {

    /**
     * System fonts shared by every state's paint code: the large bold face is used for headlines
     * such as GOAL and LOADING, the medium bold face for page titles, and the small plain face for
     * body text and soft-key labels.
     */
    public static final Font fontSmall = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final Font fontSmallBold = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    public static final Font fontMediumBold = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    public static final Font fontLargeBold = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);

    /** Game state */
    public static final int STATE_0_LOADING = 0;
    public static final int STATE_1_LEVELSELECT = 1;
    public static final int STATE_2_LEVELDESCRIPTION = 2;
    public static final int STATE_3_KICKING = 3;
    public static final int STATE_4_PAUSED = 4;
    public static final int STATE_5_LEVELCOMPLETED = 5;
    public static final int STATE_6_GAMEOVER = 6;
    public static final int STATE_7_YOULOSE = 7;
    public static final int STATE_8_FINALMESSAGE = 8;
    public static final int STATE_9_SCOREBOARD = 9;
    public static final int STATE_10_RESTART = 10;
    /**
     * These values are what update and paint switch on. setState does extra entry work for
     * STATE_6, STATE_8, STATE_14 and STATE_20 (wrapping message text, clearing text lines,
     * preparing the match), so assigning state directly would skip that work.
     */
    public static final int STATE_14_CHOOSECHARACTER = 14;
    public static final int STATE_20_MATCHDESC = 20;
    public static final int STATE_21_MATCHLOADING = 21;

    /**
     * Current difficulty level, configured by setLevel for values 1 to 8. drawResult also uses it
     * to decide when the tournament ends: with the two characters loadCharacterData sets up, a win
     * at level 1 moves to level 2 and a win at level 2 shows the final message.
     */
    static int level;
    static int state;
    /**
     * Counts update calls in STATE_0_LOADING. On a first load each value selects one loading step,
     * and paint draws the loading bar (loadStep − 1) × 4 pixels wide, so at step 16 the bar is 60
     * px.
     */
    static int loadStep;
    /**
     * Index into menuItems on the pause screen; update wraps it between 0 and 4 in both
     * directions.
     */
    static int menuSel;
    /**
     * Running score for the whole game. drawResult adds goalScores[userIconIndex] for each user
     * goal and savedScores[userIconIndex] for each user save, and the game-over and final-message
     * states pass it to MenuScreen's checkScore.
     */
    static int score;
    /**
     * Set by New Game and by the two end screens. When loading finds GameCanvas.gameActive already
     * true, this flag makes it call resetVariables before opening the match description, and it is
     * cleared afterwards.
     */
    protected static boolean restartPending;
    /**
     * Pause menu entries; update's STATE_4 switch acts on the selected index, so the order of this
     * array decides what each choice does.
     */
    private String[] menuItems = {"Resume", "New Game", "Controls", "About", "Exit"};

    /** resources */
    Image imgSkyTile;
    /**
     * Pitch images created in loading steps 0 and 2. The red and green goal post variants are
     * painted over the plain posts on alternate paints to flash after a shot.
     */
    Image imgGrass;
    Image imgGoalPost;
    Image imgGoalPost1;
    Image imgGoalPostRed;
    Image imgGoalPostRed1;
    Image imgGoalPostGreen;
    Image imgGoalPostGreen1;
    /**
     * Held only between loading step 12's createImage and the ball Animation built from it; the
     * step sets it back to null right afterwards.
     */
    Image imgWatermelon;
    /**
     * Two character icons: index 0 belongs to character 1 and index 1 to character 2, matching how
     * loadCharacterData sets userIconIndex and opponentIconIndex. They appear on the choose-player
     * page, the match description, the result banner and the unlock message.
     */
    static Image[] playerFrames;
    /**
     * Scratch slot for a character sheet while loadCharacters builds each Animation; that method
     * sets it back to null after each use.
     */
    static Image characterImage;
    /**
     * Drawn at flyerX, flyerY during any kick whose keeper is character 1, carrying that keeper in
     * from the left.
     */
    static Image imgFlyingDino;
    static Image imgRight;
    static Image imgWrong;
    static Image imgLock;
    static Image imgArrowRight;
    static Image imgArrowLeft;
    static Image imgArrows;
    static Image imgBlackArrows;
    static Image imgTime;

    //flag
    static boolean leavingGame;
    /**
     * True while the power bar slides up at the start of a kick; drawTimingBar clears it once the
     * bar stops at y 116.
     */
    static boolean kickActive;
    /**
     * Lets drawTimingBar advance timerValue. It starts when the aim box has finished dropping and
     * stops when a shot is chosen or time runs out.
     */
    static boolean timerRunning;
    /**
     * Set by drawAimGauge once the rising meter passes y 115. drawTimingBar then slides the bar
     * back down and, at rest, counts kickTick through the ball animation to the result.
     */
    static boolean kickReturning;
    /**
     * Power marker direction: powerRising moves gaugeY up towards meterY + 22 and powerAtMax moves
     * it back towards meterY + 7; exactly one is true while the marker swings.
     */
    static boolean powerRising;
    static boolean powerAtMax;
    /**
     * Needle direction: angleDecreasing moves angle from 360 towards 180 and angleIncreasing back
     * towards 360.
     */
    static boolean angleDecreasing;
    static boolean angleIncreasing;
    /**
     * heightDropping moves meterY down from its rest value 138 at the start of a kick, so the aim
     * box climbs the screen; heightRising moves it back to 138 once a shot is chosen.
     */
    static boolean heightDropping;
    static boolean heightRising;
    /**
     * While true the needle and the power marker move each paint; clearing it freezes the angle
     * and gaugeY values that calculateShot and isInKickZone read.
     */
    static boolean swingActive;
    /**
     * The user has chosen a shot this turn, by the fire key or by the timeout. It blocks a second
     * choice, lets the chosen ball animation start and lets decideKeeperShot run.
     */
    static boolean kickSet;
    /**
     * The keeper has dived for the current kick, by a key, by an automatic catch or by
     * decideKeeperShot. drawResult counts an on-target shot with no dive as a goal.
     */
    static boolean shotReady;
    /**
     * The AI has chosen its shot this turn; it ends the AI's search for a stopping moment and
     * starts the missTick count that brings the meter back.
     */
    static boolean opponentShotSet;
    /**
     * Becomes true at kickTick 1, once the bar is back at rest; the user's dive keys do nothing
     * before it.
     */
    static boolean kickAllowed;
    /**
     * Set at kickTick equal to exitAnimFrames (45). paint calls drawResult while it is true, and
     * drawResult clears it when the turn ends.
     */
    static boolean resultPending;
    /**
     * A save deflection has been started on resultSprite; paint then draws resultSprite and no
     * longer draws the ball once it is behind the posts.
     */
    static boolean keeperSaveShown;
    /**
     * The dive was made while the ball's frame was inside kickZoneStart..kickZoneEnd. A save needs
     * this together with a dive value equal to calculatedShot + 1.
     */
    static boolean kickLanded;
    /**
     * Set when the user's ball animation starts at kickTick 18 and cleared by decideKeeperShot
     * after its last step, so the computer keeper decides once per user kick.
     */
    static boolean shotDecided;
    /**
     * Loop flag for shuffleOpponentKicks, which keeps drawing until it finds a value not yet used.
     */
    static boolean randomPending;
    /**
     * Banner motion flags read by drawBanner: sliding in moves bannerY down to 0, sliding out
     * moves it back to −42.
     */
    static boolean bannerSlidingIn;
    static boolean bannerSlidingOut;
    /**
     * Shows the score strip for popupDuration paint calls after a user goal or save, on levels 1
     * and 2 only.
     */
    static boolean scorePopup;
    /**
     * Ends the goal-post flashing after 15 blink ticks; drawTimingBar sets it false again when the
     * next ball animation starts.
     */
    static boolean blinkDone;
    /**
     * Set when a keeper save is detected, which stops the post flashing; paint clears it when the
     * ball reaches frame 7.
     */
    static boolean ballCaught;
    /**
     * Set when the shot clock reaches 69 with no shot chosen. While it is set, drawAimGauge leaves
     * swingActive alone as the meter rises.
     */
    static boolean timedOut;

    /**
     * watermelonSprite plays the ball: animation 20 while the aim box settles, then the chosen
     * shot id. resultSprite plays the save deflections 21–24. Both are created in resetVariables
     * from the loaded ball animation.
     */
    public static DeflectAnimation watermelonSprite;
    public static DeflectAnimation resultSprite;
    /**
     * Built by loadCharacters. userPlayerSprite uses opponentCharacter's files and is shown and
     * posed as the keeper during the user's kicks; opponentPlayerSprite uses userCharacter's
     * files, is shown during the opponent's kicks and is posed by the user's dive keys.
     */
    public static LevelScreen userPlayerSprite;
    public static LevelScreen opponentPlayerSprite;

    /** clocking variables */
    static int powerBarX;
    /**
     * powerBarX/Y place the bar under the pitch that holds the shot clock. It rests at y 138 and
     * slides up to 116 during a kick, and timerBarY stays 4 px below its top edge.
     */
    static int powerBarY;
    static int timerBarX;
    static int timerBarY;
    /**
     * Shot clock measured in pixels of timer-bar width. It grows by kickStartStep every third
     * paint while timerRunning is set and the bar is at rest; at 69 the user's shot is forced. On
     * opponent turns it also times the AI's stop window.
     */
    static int timerValue;
    /**
     * Per-paint speed of the power bar. Going up it starts at 8 and drops by one each paint;
     * coming down it starts at 1 and grows by one each paint, so the bar eases in and out.
     */
    static int barSpeed;
    /**
     * Free-running paint counter used only to step the shot clock on every third paint.
     */
    static int pulseTick;
    /**
     * Top-left of the aim box. meterY rests at 138 and drops to 81 on the user's turn or 93 on the
     * opponent's; every power row is measured from meterY + 7.
     */
    static int meterX;
    static int meterY;
    static int meterSpeed;
    /**
     * gaugeY is the power marker, kept between meterY + 7 and meterY + 22; its offset from meterY
     * + 7 selects the power row. gaugeX, gaugeWidth and gaugeHeight place the 6×15 bar it moves
     * in.
     */
    static int gaugeX;
    static int gaugeY;
    /**
     * Pixels the power marker moves per paint; every level sets 1.
     */
    static int powerStep;
    static int gaugeWidth;
    static int gaugeHeight;
    /**
     * The marker's offset from meterY + 7, saved on each swing paint and added back while the box
     * moves, so the marker keeps its row.
     */
    static int powerGap;
    /**
     * Counts paints with the bar back at rest after a kick: 1 allows dive keys, 18 starts the ball
     * animation, and exitAnimFrames (45) ends the kick and shows the result.
     */
    static int kickTick;
    /**
     * The user's shot id from calculateShot or from the timeout, −1 from the start of a kick until
     * chosen; opponentChosenShot is the AI's shot id.
     */
    static int chosenShot;
    static int opponentChosenShot;
    /**
     * opponentPhaseTick counts update calls in the opponent's turn. opponentTargetTick is the
     * latest timerValue at which the AI may stop its gauges; it is −1 from phase tick 20 until
     * tick 40.
     */
    static int opponentPhaseTick;
    static int opponentTargetTick;
    /**
     * Update calls in the user's turn: tick 1 poses the keeper and advances userKickIndex, tick 35
     * starts the kick.
     */
    static int userPhaseTick;
    /**
     * After the AI has chosen its shot, missTick counts update calls; once it passes missTimeout
     * (40) the meter is sent back up.
     */
    static int missTick;
    static int missTimeout;
    /**
     * Amount added to timerValue per clock step; every level sets 1.
     */
    static int kickStartStep;
    /**
     * kickTick value at which the kick ends and the result is shown.
     */
    static int exitAnimFrames;
    /**
     * Paint calls of drawResult for the current kick, compared with resultDuration, resultEnd and
     * nextStepTick.
     */
    static int resultTick;
    /**
     * The keeper's dive value for the current kick, 1–9, or 0 while no dive has been made; a save
     * needs it to equal calculatedShot + 1.
     */
    static int keeperShotValue;
    /**
     * Ball frames in which a dive counts as landed, inclusive at both ends; set per level by
     * setLevel.
     */
    static int kickZoneEnd;
    static int kickZoneStart;
    /**
     * AI intention for its kick, 1–5: values 1–3 stop inside isInKickZone and values 4–5 stop
     * outside it.
     */
    static int opponentSide;
    /**
     * Off-target intentions counted in this match; cleared when a new match starts from the match
     * description.
     */
    static int opponentCountdown;
    /**
     * Random dives decideKeeperShot has made this match; once it reaches maxWrongShots the
     * computer keeper picks the matching dive for every later on-target shot of the match.
     */
    static int saveCount;
    /**
     * decideKeeperShot's step counter: at shotDelay (6) the pose is chosen, at shotDelay + 2 the
     * save is checked, and past shotDelay + 10 the counter resets.
     */
    static int keeperTick;
    static int shotDelay;
    /**
     * Keeper pose chosen by decideKeeperShot, as a sprite state 2–10; its dive value is this minus
     * one.
     */
    static int keeperShot;
    /**
     * Update calls after a failed dive by a user keeper of character 1; at 15 that keeper gets
     * pose 22.
     */
    static int missedCount;
    /**
     * Goals per side in the current match, tallied at resultTick 10 from userResults and
     * opponentResults.
     */
    static int userPoints;
    static int opponentPoints;
    /**
     * Page of the match description: 0 shows the user's card, 1 the VS page, 2 the opponent's
     * card; a key press at 2 makes 3, which starts the match.
     */
    static int matchStage;
    /**
     * Banner layout: five 8-pixel result boxes per side, cardSpacing (10) apart, from userCardX 14
     * to 54 and from opponentCardX 64 to 104.
     */
    static int cardSpacing;
    static int userCardX;
    static int opponentCardX;
    /**
     * Banner top edge: −42 hides the 16-px banner, 0 shows it; it moves bannerStep (6) pixels per
     * paint.
     */
    static int bannerY;
    static int bannerStep;
    /**
     * Choose-player cursor, 0 or 1, copied into chosenCharacter on every change.
     */
    static int characterSel;
    /**
     * resultDuration is the number of drawResult paints that show the outcome; resultEnd and
     * nextStepTick, set at resultTick 10, start the verdict and end the turn.
     */
    static int resultDuration;
    static int resultEnd;
    static int nextStepTick;
    /**
     * Vertical position of the result boxes and text offsets inside them; all message boxes are
     * drawn at y 30.
     */
    static int resultBoxY;
    static int resultBoxYAlt;
    static int resultTextOffset;
    static int resultSubOffset;
    /**
     * Paints the score strip has been visible; compared with popupDuration.
     */
    static int popupTick;
    static int popupDuration;
    /**
     * Pixel width passed to MenuScreen.wrapText for the character descriptions.
     */
    static int textWrapWidth;
    /**
     * decideKeeperShot picks the matching dive when the kick's opponentKickOrder value is at or
     * below this threshold.
     */
    static int correctThreshold;
    /**
     * Cap on random dives per match by the computer keeper.
     */
    static int maxWrongShots;
    /**
     * Paints of the current goal-post flash, up to 15.
     */
    static int blinkTick;
    /**
     * Layout of the unlock message: lines start at messageY and are messageLineSpacing (12) px
     * apart.
     */
    static int messageLineSpacing;
    static int messageY;
    /**
     * Position of the flying keeper; flyerX runs from −40 to 148 in steps of 4.
     */
    static int flyerY;
    /**
     * Last raw result of randomInRange, shared by all callers whatever range they ask for.
     */
    static int lastRandom;
    /**
     * Shot id of the current kick, 0–8 on target and 9–19 off target, set by calculateShot or by
     * the timeout and read by the keeper and result code.
     */
    static int calculatedShot;
    /**
     * Index in characterList of the current opponent; with one entry left after the user's
     * character is removed, only index 0 exists.
     */
    static int opponentIndex;
    /**
     * Index 0–4 of the current kick for each side, −1 before the first; these also index
     * userResults and opponentResults.
     */
    static int userKickIndex;
    static int opponentKickIndex;
    /**
     * (0, 1) means the user kicks and the computer keeps goal; (1, 0) means the opponent kicks and
     * the user keeps goal. Every turn test checks both values, and swapTurns flips them.
     */
    static int userTurn;
    static int opponentTurn;
    /**
     * Character ids 1 or 2 taken from characterList; they name the /Character<id>.png and .anu
     * files loadCharacters reads.
     */
    static int userCharacter;
    static int opponentCharacter;
    static int flyerX;
    static int randomIndex;
    /**
     * playerFrames index of each side's icon: 0 for character 1, 1 for character 2.
     */
    static int userIconIndex;
    static int opponentIconIndex;
    /**
     * Paints spent on the VS page; at 10 the description moves to stage 2.
     */
    static int vsFrames;
    /**
     * Highest character index the player may choose. A chosenCharacter above it shows the lock on
     * choose-player and cannot start a match.
     */
    static int unlockedLevel;

    /** Result variables */
    DecimalValue angleFixed = new DecimalValue(0L, 0L);
    /**
     * Fixed-point scratch values for building trigTable; loading step 15 sets both to null after
     * the last slice.
     */
    DecimalValue scratchFixed = new DecimalValue(0L, 0L);
    // Sine and cosine values per degree, scaled by 1000.
    short[][] trigTable = new short[2][361];
    /**
     * Needle tip, recomputed on each paint of the aim box.
     */
    static short needleX;
    static short needleY;
    /**
     * Needle length in pixels.
     */
    static short defaultNeedleLength = 15;
    static short needleLength = defaultNeedleLength;
    /**
     * Needle angle in degrees and also the trigTable column; angleStep is 13 on every level.
     */
    static short angle;
    static short angleStep;
    /**
     * Result code per kick: 0 not taken, 1 goal, 2 saved, 3 missed. drawBanner draws a tick for 1
     * and a cross for 2 or 3.
     */
    static int[] userResults = {0, 0, 0, 0, 0};
    static int[] opponentResults = {0, 0, 0, 0, 0};
    /**
     * Marks which of the values 0–6 shuffleOpponentKicks has already handed out.
     */
    static int[] usedShots = new int[7];
    /**
     * Five distinct values from 0–6, one per user kick; decideKeeperShot compares the value for
     * the current kick with correctThreshold.
     */
    static int[] opponentKickOrder = new int[5];
    /**
     * Points indexed by userIconIndex, which is 0 or 1, so a goal earns 100 or 250 and a save 50
     * or 100.
     */
    static int[] goalScores = {100, 250, 350, 500, 600, 750, 850, 1000};
    static int[] savedScores = {50, 100, 150, 250, 350, 450, 600, 800};
    /**
     * Character ids available as opponents; loadCharacterData refills it with 1 and 2 and removes
     * the user's own.
     */
    static Vector characterList = new Vector();
    /**
     * Ball animation loaded in loading step 12; resetVariables builds both DeflectAnimation
     * objects from it.
     */
    com.motionstudio.Animation animation;
    static Random random;
    /**
     * Wrapped text for the game-over and final screens, filled by setState.
     */
    static Vector messageLines = new Vector();
    /**
     * Wrapped lines of the character description on the match description pages; paint re-wraps it
     * each frame and state changes clear it.
     */
    static Vector textLines = new Vector();
    static StringBuffer textBuffer = new StringBuffer();
    /**
     * Character index 0 or 1 picked on choose-player; loadCharacterData maps 0 to character 1 and
     * 1 to character 2.
     */
    static int chosenCharacter;

    /**
     * Names and abilities indexed by chosenCharacter on the choose-player page.
     */
    String[] playerNames =
    {
        "NAME: GRATOK ", "NAME: TOM HOGGS", "NAME: QUADROPUS", "NAME: WEBSTER"
    };
    String[] playerSpecials =
    {
        "BATON FIGHTER", "CAST AWAY EASILY", "BEST CO-ORDINATION", "MASTER OF WEB"
    };
    /**
     * Canvas passed to the constructor, reused when New Game creates a fresh screen.
     */
    GameCanvas owner;
    /**
     * Running y position of drawTextLines, kept as a field between lines.
     */
    int textY;

    /**
     * Starts in loading; the first update calls then create the resources step by step.
     */
    public PenaltyKickScreen(GameCanvas owner) {
        this.owner = owner;
        setState(STATE_0_LOADING);
    }

    /** Game class initializers */
    public final void resetVariables() {
        // Restores counters, layout, scores and turn order for a new game. It runs at loading step
        // 16 on a first load, and from the loading short path when a restart is pending. The two
        // DeflectAnimation objects are built from animation, which loading step 12 sets, so this
        // needs that step to have run on this object.
        loadStep = 0;
        menuSel = 0;
        score = 0;
        opponentIndex = 0;
        chosenCharacter = 0;
        score = 0;
        unlockedLevel = 0;
        // timerBarX sits 19 px right of the bar's left edge and timerBarY 4 px below its top, so
        // the clock fill starts just after the clock icon drawn at powerBarX + 5.
        powerBarX = 14;
        powerBarY = 138;
        timerBarX = powerBarX + 19;
        timerBarY = powerBarY + 4;
        barSpeed = 8;
        meterX = 36;
        meterY = 138;
        meterSpeed = 11;
        gaugeX = 83;
        gaugeY = meterY + 7;
        gaugeWidth = 6;
        gaugeHeight = 15;
        // With angleIncreasing set, the first swing paint adds 13 to 360, clamps back to 360 and
        // turns the needle round to sweep down.
        angle = 360;
        powerRising = true;
        angleIncreasing = true;
        // After a reset the user takes the first kick.
        userTurn = 0;
        opponentTurn = 1;
        missTimeout = 40;
        exitAnimFrames = 45;
        keeperShotValue = 0;
        shotDelay = 6;
        flyerX = -40;
        // Starting at −1 lets each side's phase tick 1 raise its index to 0 for the first kick.
        opponentKickIndex = -1;
        userKickIndex = -1;
        for (byte i = 0; i < userResults.length; i++) {
            userResults[i] = 0;
            opponentResults[i] = 0;
        }
        opponentPoints = 0;
        userPoints = 0;
        saveCount = 0;
        resultPending = false;
        userPhaseTick = 0;
        opponentPhaseTick = 0;
        // Banner boxes start at x 14 and 64, and the banner starts hidden at y −42.
        userCardX = 14;
        opponentCardX = 64;
        bannerY = -42;
        bannerStep = 6;
        cardSpacing = 10;
        chosenCharacter = 0;
        // resultEnd and nextStepTick are set again at resultTick 10 of every result, so these are
        // only starting values.
        resultDuration = 40;
        resultEnd = resultDuration;
        nextStepTick = 50 + resultEnd;
        resultBoxY = 30;
        resultBoxYAlt = 30;
        resultTextOffset = 12;
        resultSubOffset = 30;
        popupDuration = 80;
        textWrapWidth = 123;
        messageY = 5;
        messageLineSpacing = 12;
        ballCaught = false;
        flyerY = 1;
        scorePopup = false;
        // Level 1 after a reset; loading step 16 then applies its settings with setLevel.
        level = 1;

        System.out.println("initializeAllVariables()");
        watermelonSprite = new DeflectAnimation(animation);
        resultSprite = new DeflectAnimation(animation);
    }

    /**
     * Sets difficulty values for levels 1–8; any other value leaves the previous settings. All
     * levels share powerStep 1, angleStep 13 and kickStartStep 1 and differ only in the dive
     * window kickZoneStart..kickZoneEnd, correctThreshold and maxWrongShots. At level 5, for
     * example, a dive lands in ball frames 4–7, the computer keeper guesses right when the kick's
     * order value is 3 or less, and it makes at most 2 random dives per match.
     */
    public final void setLevel(int level) {
        System.out.println("Game Level " + level + " set ");

        switch (level) {
            case 1:
                powerStep = 1;
                angleStep = 13;
                kickStartStep = 1;
                // Levels 1 and 2 match: dive window frames 3–6, right guesses only for order
                // values 0 and 1 (two of the seven values), and up to 4 random dives.
                kickZoneEnd = 6;
                kickZoneStart = 3;
                correctThreshold = 1;
                maxWrongShots = 4;
                break;

            case 2:
                powerStep = 1;
                angleStep = 13;
                kickStartStep = 1;
                kickZoneEnd = 6;
                kickZoneStart = 3;
                correctThreshold = 1;
                maxWrongShots = 4;
                break;

            case 3:
                powerStep = 1;
                angleStep = 13;
                kickStartStep = 1;
                kickZoneEnd = 6;
                kickZoneStart = 3;
                correctThreshold = 2;
                maxWrongShots = 3;
                break;

            case 4:
                powerStep = 1;
                angleStep = 13;
                kickStartStep = 1;
                kickZoneEnd = 6;
                kickZoneStart = 4;
                correctThreshold = 2;
                maxWrongShots = 3;
                break;

            case 5:
                powerStep = 1;
                angleStep = 13;
                kickStartStep = 1;
                kickZoneEnd = 7;
                kickZoneStart = 4;
                correctThreshold = 3;
                maxWrongShots = 2;
                break;

            case 6:
                powerStep = 1;
                angleStep = 13;
                kickStartStep = 1;
                kickZoneEnd = 7;
                kickZoneStart = 5;
                correctThreshold = 3;
                maxWrongShots = 2;
                break;

            case 7:
                powerStep = 1;
                angleStep = 13;
                kickStartStep = 1;
                kickZoneEnd = 7;
                kickZoneStart = 5;
                correctThreshold = 4;
                maxWrongShots = 2;
                break;

            case 8:
                powerStep = 1;
                angleStep = 13;
                kickStartStep = 1;
                kickZoneEnd = 7;
                kickZoneStart = 5;
                correctThreshold = 5;
                maxWrongShots = 2;
                break;
        }
    }

    /** Update and paint routines */
    public final void update() {

        // Advances the current state once per call, testing key bits in GameCanvas.keysDown.
        // During a kick this method runs the phase ticks, the AI's shot and the user's dive keys,
        // while the meter, bar, clock and ball timing advance in paint's helpers.
        switch (state) {
            case STATE_0_LOADING:
                // On a first load resources are created one step per call, and most steps only
                // load what is still null. With GameCanvas.gameActive already true, no step runs
                // and the counter just climbs past 17.
                if (GameCanvas.gameActive == false) {
                    try {
                        switch (loadStep) {
                            case 0:
                                System.out.println("In loading 0");
                                if (imgSkyTile == null) {
                                    imgSkyTile = Image.createImage("/skytile_1.png");
                                }

                                if (imgGrass == null) {
                                    imgGrass = Image.createImage("/middle_grass_8.png");
                                }
                                break;

                            case 1:
                                System.out.println("In loading 1");
                                if (imgLock == null) {
                                    imgLock = Image.createImage("/lock.png");
                                }
                                if (imgArrowRight == null) {
                                    imgArrowRight = Image.createImage("/ar.png");
                                }
                                if (imgArrowLeft == null) {
                                    imgArrowLeft = Image.createImage("/al.png");
                                }
                                break;

                            case 2:
                                System.out.println("In loading 2");
                                if (imgGoalPost == null) {
                                    imgGoalPost = Image.createImage("/goalpost.png");
                                }
                                if (imgGoalPost1 == null) {
                                    imgGoalPost1 = Image.createImage("/goalpost1.png");
                                }
                                if (imgGoalPostRed == null) {
                                    imgGoalPostRed = Image.createImage("/goalpost_red.png");
                                }
                                if (imgGoalPostRed1 == null) {
                                    imgGoalPostRed1 = Image.createImage("/goalpost_red1.png");
                                }
                                if (imgGoalPostGreen == null) {
                                    imgGoalPostGreen = Image.createImage("/goalpost_green.png");
                                }
                                if (imgGoalPostGreen1 == null) {
                                    imgGoalPostGreen1 = Image.createImage("/goalpost_green1.png");
                                }
                                break;

                            case 3:
                                System.out.println("In loading 3");
                                // The trig table is filled in four slices: 179–224 here, 225–269
                                // at step 10, 270–314 at step 14 and 315–360 at step 15, so no
                                // single call computes more than 46 degrees.
                                for (short deg = 179; deg < 225; deg++) {
                                    // Cosines of the negated angle.
                                    scratchFixed = DecimalValue.cos(DecimalValue.toRadians(new DecimalValue(-deg)));
                                    scratchFixed = DecimalValue.truncate(scratchFixed.multiplyByLong(1000L));
                                    trigTable[1][deg] = (short) Integer.parseInt(scratchFixed.toString());

                                    // Sines.
                                    scratchFixed = DecimalValue.sin(DecimalValue.toRadians(new DecimalValue(deg)));
                                    scratchFixed = DecimalValue.truncate(scratchFixed.multiplyByLong(1000L));
                                    trigTable[0][deg] = (short) Integer.parseInt(scratchFixed.toString());
                                }
                                break;

                            case 4:
                                System.out.println("In loading 4");
                                if (imgArrows == null) {
                                    imgArrows = Image.createImage("/arrows.png");
                                }
                                if (imgBlackArrows == null) {
                                    imgBlackArrows = Image.createImage("/black_arrows.png");
                                }
                                break;

                            case 5:
                                System.out.println("In loading 5");
                                if (imgFlyingDino == null) {
                                    imgFlyingDino = Image.createImage("/flyingdino.png");
                                }
                                break;

                            case 6:
                                System.out.println("In loading 6");
                                // These images load on every run of this step, and playerFrames is
                                // replaced by a fresh two-slot array, so both icons are loaded
                                // again here.
                                imgRight = Image.createImage("/right.png");
                                imgWrong = Image.createImage("/wrong.png");
                                playerFrames = new Image[2];
                                if (playerFrames[0] == null) {
                                    playerFrames[0] = Image.createImage("/op_walk01.png");
                                }
                                if (playerFrames[1] == null) {
                                    playerFrames[1] = Image.createImage("/op_walk03.png");
                                }
                                break;

                            case 8:
                                System.out.println("In loading 8");
                                break;

                            case 9:
                                System.out.println("In loading 9");
                                imgTime = Image.createImage("/time.png");
                                break;

                            case 10:
                                for (short deg = 225; deg < 270; deg++) {
                                    // Cosines of the negated angle.
                                    scratchFixed = DecimalValue.cos(DecimalValue.toRadians(new DecimalValue(-deg)));
                                    scratchFixed = DecimalValue.truncate(scratchFixed.multiplyByLong(1000L));
                                    trigTable[1][deg] = (short) Integer.parseInt(scratchFixed.toString());

                                    // Sines.
                                    scratchFixed = DecimalValue.sin(DecimalValue.toRadians(new DecimalValue(deg)));
                                    scratchFixed = DecimalValue.truncate(scratchFixed.multiplyByLong(1000L));
                                    trigTable[0][deg] = (short) Integer.parseInt(scratchFixed.toString());
                                }
                                break;

                            case 12:
                                System.out.println("In loading 12");
                                if (imgWatermelon == null) {
                                    imgWatermelon = Image.createImage("/watermelon.png");
                                }
                                // The ball Animation is built from the image and a data file; the
                                // image field is released straight after.
                                animation = new com.motionstudio.Animation("/watermelon.anu", imgWatermelon, false);
                                imgWatermelon = null;
                                break;

                            case 14:
                                for (short deg = 270; deg < 315; deg++) {
                                    // Cosines of the negated angle.
                                    scratchFixed = DecimalValue.cos(DecimalValue.toRadians(new DecimalValue(-deg)));
                                    scratchFixed = DecimalValue.truncate(scratchFixed.multiplyByLong(1000L));
                                    trigTable[1][deg] = (short) Integer.parseInt(scratchFixed.toString());

                                    // Sines.
                                    scratchFixed = DecimalValue.sin(DecimalValue.toRadians(new DecimalValue(deg)));
                                    scratchFixed = DecimalValue.truncate(scratchFixed.multiplyByLong(1000L));
                                    trigTable[0][deg] = (short) Integer.parseInt(scratchFixed.toString());
                                }
                                break;

                            case 15:
                                for (short deg = 315; deg <= 360; deg++) {
                                    // Cosines of the negated angle.
                                    scratchFixed = DecimalValue.cos(DecimalValue.toRadians(new DecimalValue(-deg)));
                                    scratchFixed = DecimalValue.truncate(scratchFixed.multiplyByLong(1000L));
                                    trigTable[1][deg] = (short) Integer.parseInt(scratchFixed.toString());

                                    // Sines.
                                    scratchFixed = DecimalValue.sin(DecimalValue.toRadians(new DecimalValue(deg)));
                                    scratchFixed = DecimalValue.truncate(scratchFixed.multiplyByLong(1000L));
                                    trigTable[0][deg] = (short) Integer.parseInt(scratchFixed.toString());
                                }
                                // The fixed-point scratch values are no longer needed once the
                                // last slice is filled.
                                angleFixed = null;
                                scratchFixed = null;
                                break;

                            case 16:
                                System.out.println("In loading 16");
                                // Last step of a first load: reset all values, mark the game
                                // active so later loads take the short path, apply the level's
                                // settings and open the choose-player page.
                                resetVariables();

                                restartPending = false;
                                GameCanvas.gameActive = true;

                                if (level > 0) {
                                    setLevel(level);
                                    setState(STATE_14_CHOOSECHARACTER);
                                    System.out.println("\n\nABC\n\n");
                                } else {
                                    setLevel(1);
                                    setState(STATE_14_CHOOSECHARACTER);
                                    System.out.println("\n\nDEF\n\n");
                                }
                                System.out.println("  Loading all images ");
                                break;
                        }
                    } catch (Exception e) {
                        // A failed load is printed and the step is still counted below, so loading
                        // moves on to the next step.
                        System.out.println("exception in  g_iloadingCounter " + loadStep + " error is " + e);
                    }
                } else {
                    // Short path: nothing is loaded, and the check first succeeds on the 19th call
                    // counted from 0, when loadStep is 18. A pending restart resets all variables
                    // before the match description opens.
                    if (loadStep > 17) {
                        System.out.println("In loading 17");
                        if (restartPending) {
                            resetVariables();
                            setState(STATE_20_MATCHDESC);
                            restartPending = false;
                            System.out.println("\n\nGHI\n\n");
                        } else {
                            setState(STATE_20_MATCHDESC);
                            System.out.println("\n\nXYZ\n\n");
                        }
                        System.out.println("  don't Load all images ");
                    }
                }

                // Counted on both paths and after failures; the loading bar's width follows this
                // value.
                loadStep++;
                break;

            case STATE_1_LEVELSELECT:
                // Level selection wraps: below 1 it jumps to MenuScreen.gameLevel and above that
                // back to 1, so only reached levels can be chosen.
                if ((GameCanvas.keysDown & 0x404) != 0) {
                    level--;
                    if (level < 1) {
                        level = MenuScreen.gameLevel;
                    }
                } else if ((GameCanvas.keysDown & 0x900) != 0) {
                    level++;
                    if (level > MenuScreen.gameLevel) {
                        level = 1;
                    }
                }
                // Key mask 0x4020 acts as the confirm key in every state that waits for it.
                if ((GameCanvas.keysDown & 0x4020) != 0) {
                    return;
                }
                break;

            case STATE_2_LEVELDESCRIPTION:
                if ((GameCanvas.keysDown & 0x4020) != 0) {
                    setState(STATE_20_MATCHDESC);
                    return;
                }
                break;

            case STATE_3_KICKING:
                // Pausing only changes state; the rest of this call's kick logic and sprite
                // updates still run.
                if ((GameCanvas.keysDown & 0x10000) != 0) {
                    setState(STATE_4_PAUSED);
                }

                if (userTurn == 0 && opponentTurn == 1) {
                    if (userKickIndex < 5) {
                        // User kicks.
                        userPhaseTick++;
                        // Phase tick 1 poses the keeper (a character 1 keeper flies in from x −40,
                        // others stand at 64, 82) and raises userKickIndex, which goes from −1 to
                        // 0 on the first kick.
                        if (userPhaseTick == 1) {
                            if (opponentCharacter != 1) {
                                userPlayerSprite.setPosition(64, 82);
                                userPlayerSprite.setState(0);
                            } else if (opponentCharacter == 1) {
                                flyerX = (-40);
                                userPlayerSprite.setX(flyerX);
                                userPlayerSprite.setState(23);
                            }
                            if (userKickIndex < 5) {
                                userKickIndex++;
                            }
                            System.out.println("g_iNoOfUserKick " + userKickIndex);
                            gaugeY = meterY + 7;
                            kickTick = 0;
                        } else if (userPhaseTick == 35) {
                            timedOut = false;
                            kickSet = false;
                            kickActive = true;
                            timerValue = 0;
                            chosenShot = -1;
                            angle = 360;
                            gaugeY = meterY + 7;
                            System.out.println("Randomly selected Angle " + angle + "\t Power= " + gaugeY);
                            keeperShotValue = 0;
                            shotReady = false;
                            kickLanded = false;
                        }
                        // Flying keeper: flyerX moves 4 px per call from −40, carrying the keeper
                        // sprite 12 px to its right at y 102. After 24 calls flyerX is 56 and the
                        // keeper lands in pose 0; the flyer goes on to 148, past the right edge.
                        if (opponentCharacter == 1) {
                            if (flyerX < 148) {
                                flyerX += 4;
                            }
                            if (flyerX <= 56) {
                                if (flyerX % 2 == 0) {
                                    flyerY = -3;
                                } else {
                                    flyerY = 1;
                                }
                                userPlayerSprite.setPosition(flyerX + 12, 102);
                                if (flyerX == 56) {
                                    userPlayerSprite.setState(0);
                                }
                            } else {
                                if (userPlayerSprite.getAnimState() == 0 && userPlayerSprite.getFrame() <= 2) {
                                    userPlayerSprite.setPosition(64, 82);
                                } else if (userPlayerSprite.getAnimState() == 0 && userPlayerSprite.getFrame() > 2) {
                                    userPlayerSprite.setPosition(64, 82);
                                }
                            }
                        }

                        // The fire key picks the shot once per kick and only after the bar has
                        // finished rising and the box has settled, when kickActive and
                        // heightDropping are false. heightRising then sends the box back, and
                        // clearing swingActive keeps the values calculateShot just read.
                        if ((GameCanvas.keysDown & 0x4020) != 0) {
                            if ((!kickSet) && (!kickActive) && (!heightDropping)) {
                                kickSet = true;
                                heightRising = true;
                                chosenShot = calculateShot();
                                swingActive = false;
                                timerRunning = false;
                            }
                        }
                    }
                } else if (userTurn == 1 && opponentTurn == 0) {
                    // Opponent's turn: the user's own character is the keeper shown here, posed by
                    // the dive keys below.
                    if (opponentKickIndex < 5) {
                        // Opponent kicks, the user keeps goal.
                        opponentPhaseTick++;
                        // Tick 1 mirrors the user's turn: the keeper figure is posed or starts
                        // flying in, and opponentKickIndex advances from −1 to 0 on the first
                        // kick.
                        if (opponentPhaseTick == 1) {
                            shotReady = false;
                            kickAllowed = false;

                            if (userCharacter != 1) {
                                opponentPlayerSprite.setPosition(64, 82);
                                opponentPlayerSprite.setState(0);
                            } else if (userCharacter == 1) {
                                flyerX = (-40);
                                opponentPlayerSprite.setX(flyerX);
                                opponentPlayerSprite.setState(23);
                            }
                            if (opponentKickIndex < 5) {
                                opponentKickIndex++;
                            }
                            gaugeY = meterY + 7;
                            kickTick = 0;
                        }
                        // Same flight as on the user's turn, with the opponent-turn sprite riding
                        // along until flyerX reaches 56.
                        if (userCharacter == 1) {
                            if (flyerX < 148) {
                                flyerX += 4;
                            }
                            if (flyerX <= 56) {
                                if (flyerX % 2 == 0) {
                                    flyerY = -1;
                                } else {
                                    flyerY = 1;
                                }
                                opponentPlayerSprite.setPosition(flyerX + 12, 102);
                                if (flyerX == 56) {
                                    opponentPlayerSprite.setState(0);
                                }
                            } else {
                                if (opponentPlayerSprite.getAnimState() == 0 && opponentPlayerSprite.getFrame() <= 2) {
                                    opponentPlayerSprite.setPosition(64, 82);
                                } else if (opponentPlayerSprite.getAnimState() == 0 && opponentPlayerSprite.getFrame() > 2) {
                                    opponentPlayerSprite.setPosition(64, 82);
                                }
                            }
                        }

                        // Tick 20 starts the opponent's kick as tick 35 does for the user, with
                        // the marker 13 px into the bar, in power row 4. opponentTargetTick is −1,
                        // and since −1 >> 1 is −1, no timerValue fits the AI window below until
                        // tick 40.
                        if (opponentPhaseTick == 20) {
                            missedCount = 0;
                            shotReady = false;
                            opponentShotSet = false;
                            kickAllowed = false;
                            kickActive = true;
                            timerValue = 0;
                            chosenShot = -1;
                            opponentTargetTick = -1;
                            keeperShotValue = 0;
                            kickLanded = false;
                            angle = 360;
                            gaugeY = meterY + 7 + 13;
                            System.out.println("Randomly selected Angle " + angle + "\t Power= " + gaugeY);
                        } else if (opponentPhaseTick == 40) {
                            opponentTargetTick = randomInRange(20, 40);
                            opponentSide = randomInRange(1, 5);
                            if (opponentSide == 4 || opponentSide == 5) {
                                opponentCountdown++;
                                // Once two off-target choices have been counted in a match,
                                // every later choice in it is forced on target.
                                if (opponentCountdown >= 2) {
                                    opponentSide = 1;
                                }
                            }
                            if (opponentSide >= 1 && opponentSide <= 3) {
                                System.out.println("\n \n \n get Ready for Correct Kick");
                            } else {
                                System.out.println("\n \n \n get Ready for Wrong Kick");
                            }
                        }
                        // The AI may stop while timerValue is between half its target and the
                        // target, for a target of 30 that is 15 to 30. An on-target intention
                        // stops on the first call that finds angle and power inside isInKickZone,
                        // an off-target one on the first call that finds them outside; otherwise
                        // the gauges keep swinging.
                        if (timerValue >= (opponentTargetTick >> 1) && timerValue <= opponentTargetTick && !opponentShotSet) {
                            System.out.println("" + isInKickZone(angle, gaugeY));
                            if (opponentSide >= 1 && opponentSide <= 3) {
                                if (isInKickZone(angle, gaugeY)) {
                                    opponentShotSet = true;
                                    swingActive = false;
                                    timerRunning = false;
                                    opponentChosenShot = calculateShot();
                                    System.out.println("Correct g_iRndSelectedWatermelonShot = " + opponentChosenShot);
                                }
                            } else if (isInKickZone(angle, gaugeY) == false) {
                                opponentShotSet = true;
                                swingActive = false;
                                timerRunning = false;
                                opponentChosenShot = calculateShot();
                                System.out.println("Wrong g_iRndSelectedWatermelonShot = " + opponentChosenShot);
                            }
                        } else if (opponentShotSet) {
                            // After the timeout, bring the gauge back down.
                            missTick++;
                            if (missTick > missTimeout) {
                                heightRising = true;
                            }
                        }

                        // Keeper dive keys.
                        if ((GameCanvas.keysDown & 0x2) != 0) {
                            // Each of nine key masks, doubling from 0x2 to 0x200, gives dive value
                            // 1–9 and, for a keeper of character 1 or 2, pose value + 1 unless the
                            // shot is 7. Only the first dive after kickAllowed counts, and only
                            // the first matching mask in the chain is handled per call.
                            if (!shotReady && kickAllowed) {
                                shotReady = true;
                                keeperShotValue = 1;
                                if (userCharacter == 2 && calculatedShot != 7) {
                                    opponentPlayerSprite.setState(2);
                                } else if (userCharacter == 1 && calculatedShot != 7) {
                                    opponentPlayerSprite.setState(2);
                                }
                                // A dive lands when the ball has left idle animation 20 and its
                                // frame is within kickZoneStart..kickZoneEnd. At level 1 a dive at
                                // frame 4 lands and one at frame 2 clears kickLanded; a dive after
                                // the window leaves kickLanded as it was.
                                if (watermelonSprite.getAnimState() != 20 && (watermelonSprite.getAnimState() == 20 || watermelonSprite.getFrame() > (kickZoneStart - 1))) {
                                    if (watermelonSprite.getAnimState() != 20 && watermelonSprite.getFrame() >= kickZoneStart && watermelonSprite.getFrame() <= kickZoneEnd) {
                                        kickLanded = true;
                                    }
                                } else {
                                    kickLanded = false;
                                }
                                System.out.println("");
                                System.out.println("Kick @ " + watermelonSprite.getFrame());
                                System.out.println("");
                            }
                        } else if ((GameCanvas.keysDown & 0x4) != 0) {
                            if (!shotReady && kickAllowed) {
                                shotReady = true;
                                keeperShotValue = 2;
                                if (userCharacter == 2 && calculatedShot != 7) {
                                    opponentPlayerSprite.setState(3);
                                } else if (userCharacter == 1 && calculatedShot != 7) {
                                    opponentPlayerSprite.setState(3);
                                }
                                if (watermelonSprite.getAnimState() != 20 && (watermelonSprite.getAnimState() == 20 || watermelonSprite.getFrame() > (kickZoneStart - 1))) {
                                    if (watermelonSprite.getAnimState() != 20 && watermelonSprite.getFrame() >= kickZoneStart && watermelonSprite.getFrame() <= kickZoneEnd) {
                                        kickLanded = true;
                                    }
                                } else {
                                    kickLanded = false;
                                }
                                System.out.println("");
                                System.out.println("Kick @ " + watermelonSprite.getFrame());
                                System.out.println("");
                            }
                        } else if ((GameCanvas.keysDown & 0x8) != 0) {
                            if (!shotReady && kickAllowed) {
                                shotReady = true;
                                keeperShotValue = 3;
                                if (userCharacter == 2 && calculatedShot != 7) {
                                    opponentPlayerSprite.setState(4);
                                } else if (userCharacter == 1 && calculatedShot != 7) {
                                    opponentPlayerSprite.setState(4);
                                }
                                if (watermelonSprite.getAnimState() != 20 && (watermelonSprite.getAnimState() == 20 || watermelonSprite.getFrame() > (kickZoneStart - 1))) {
                                    if (watermelonSprite.getAnimState() != 20 && watermelonSprite.getFrame() >= kickZoneStart && watermelonSprite.getFrame() <= kickZoneEnd) {
                                        kickLanded = true;
                                    }
                                } else {
                                    kickLanded = false;
                                }
                                System.out.println("");
                                System.out.println("Kick @ " + watermelonSprite.getFrame());
                                System.out.println("");
                            }
                        } else if ((GameCanvas.keysDown & 0x10) != 0) {
                            if (!shotReady && kickAllowed) {
                                shotReady = true;
                                keeperShotValue = 4;
                                if (userCharacter == 2 && calculatedShot != 7) {
                                    opponentPlayerSprite.setState(5);
                                } else if (userCharacter == 1 && calculatedShot != 7) {
                                    opponentPlayerSprite.setState(5);
                                }
                                if (watermelonSprite.getAnimState() != 20 && (watermelonSprite.getAnimState() == 20 || watermelonSprite.getFrame() > (kickZoneStart - 1))) {
                                    if (watermelonSprite.getAnimState() != 20 && watermelonSprite.getFrame() >= kickZoneStart && watermelonSprite.getFrame() <= kickZoneEnd) {
                                        kickLanded = true;
                                    }
                                } else {
                                    kickLanded = false;
                                }
                                System.out.println("");
                                System.out.println("Kick @ " + watermelonSprite.getFrame());
                                System.out.println("");
                            }
                        } else if ((GameCanvas.keysDown & 0x20) != 0) {
                            if (!shotReady && kickAllowed) {
                                shotReady = true;
                                keeperShotValue = 5;
                                if (userCharacter == 2 && calculatedShot != 7) {
                                    opponentPlayerSprite.setState(6);
                                } else if (userCharacter == 1 && calculatedShot != 7) {
                                    opponentPlayerSprite.setState(6);
                                }
                                if (watermelonSprite.getAnimState() != 20 && (watermelonSprite.getAnimState() == 20 || watermelonSprite.getFrame() > (kickZoneStart - 1))) {
                                    if (watermelonSprite.getAnimState() != 20 && watermelonSprite.getFrame() >= kickZoneStart && watermelonSprite.getFrame() <= kickZoneEnd) {
                                        kickLanded = true;
                                    }
                                } else {
                                    kickLanded = false;
                                }
                                System.out.println("");
                                System.out.println("Kick @ " + watermelonSprite.getFrame());
                                System.out.println("");
                            }
                        } else if ((GameCanvas.keysDown & 0x40) != 0) {
                            if (!shotReady && kickAllowed) {
                                shotReady = true;
                                keeperShotValue = 6;
                                if (userCharacter == 2 && calculatedShot != 7) {
                                    opponentPlayerSprite.setState(7);
                                } else if (userCharacter == 1 && calculatedShot != 7) {
                                    opponentPlayerSprite.setState(7);
                                }
                                if (watermelonSprite.getAnimState() != 20 && (watermelonSprite.getAnimState() == 20 || watermelonSprite.getFrame() > (kickZoneStart - 1))) {
                                    if (watermelonSprite.getAnimState() != 20 && watermelonSprite.getFrame() >= kickZoneStart && watermelonSprite.getFrame() <= kickZoneEnd) {
                                        kickLanded = true;
                                    }
                                } else {
                                    kickLanded = false;
                                }
                                System.out.println("");
                                System.out.println("Kick @ " + watermelonSprite.getFrame());
                                System.out.println("");
                            }
                        } else if ((GameCanvas.keysDown & 0x80) != 0) {
                            if (!shotReady && kickAllowed) {
                                shotReady = true;
                                keeperShotValue = 7;
                                if (userCharacter == 2 && calculatedShot != 7) {
                                    opponentPlayerSprite.setState(8);
                                } else if (userCharacter == 1 && calculatedShot != 7) {
                                    opponentPlayerSprite.setState(8);
                                }
                                if (watermelonSprite.getAnimState() != 20 && (watermelonSprite.getAnimState() == 20 || watermelonSprite.getFrame() > (kickZoneStart - 1))) {
                                    if (watermelonSprite.getAnimState() != 20 && watermelonSprite.getFrame() >= kickZoneStart && watermelonSprite.getFrame() <= kickZoneEnd) {
                                        kickLanded = true;
                                    }
                                } else {
                                    kickLanded = false;
                                }
                                System.out.println("");
                                System.out.println("Kick @ " + watermelonSprite.getFrame());
                                System.out.println("");
                            }
                        } else if ((GameCanvas.keysDown & 0x100) != 0) {
                            if (!shotReady && kickAllowed) {
                                shotReady = true;
                                keeperShotValue = 8;
                                // Value 8 is the dive for shot 7. A character 2 keeper takes pose
                                // 9 for it whatever the shot, and a character 1 keeper is not
                                // posed by this key.
                                if (userCharacter == 2) {
                                    opponentPlayerSprite.setState(9);
                                }
                                if (watermelonSprite.getAnimState() != 20 && (watermelonSprite.getAnimState() == 20 || watermelonSprite.getFrame() > (kickZoneStart - 1))) {
                                    if (watermelonSprite.getAnimState() != 20 && watermelonSprite.getFrame() >= kickZoneStart && watermelonSprite.getFrame() <= kickZoneEnd) {
                                        kickLanded = true;
                                    }
                                } else {
                                    kickLanded = false;
                                }
                                System.out.println("");
                                System.out.println("Kick @ " + watermelonSprite.getFrame());
                                System.out.println("");
                            }
                        } else if ((GameCanvas.keysDown & 0x200) != 0) {
                            if (!shotReady && kickAllowed) {
                                shotReady = true;
                                keeperShotValue = 9;
                                if (userCharacter == 2 && calculatedShot != 7) {
                                    opponentPlayerSprite.setState(10);
                                } else if (userCharacter == 1 && calculatedShot != 7) {
                                    opponentPlayerSprite.setState(10);
                                }
                                if (watermelonSprite.getAnimState() != 20 && (watermelonSprite.getAnimState() == 20 || watermelonSprite.getFrame() > (kickZoneStart - 1))) {
                                    if (watermelonSprite.getAnimState() != 20 && watermelonSprite.getFrame() >= kickZoneStart && watermelonSprite.getFrame() <= kickZoneEnd) {
                                        kickLanded = true;
                                    }
                                } else {
                                    kickLanded = false;
                                }
                                System.out.println("");
                                System.out.println("Kick @ " + watermelonSprite.getFrame());
                                System.out.println("");
                            }
                        } else if ((userCharacter == 2 && calculatedShot == 7) && watermelonSprite.getFrame() == 3) {
                            opponentPlayerSprite.setState(9);
                            keeperShotValue = calculatedShot + 1;
                            shotReady = true;
                            kickLanded = true;
                        } else if ((userCharacter == 1 && calculatedShot == 7) && watermelonSprite.getFrame() == 7) {
                            opponentPlayerSprite.setState(9);
                            keeperShotValue = calculatedShot + 1;
                            shotReady = true;
                            kickLanded = true;
                        }

                        // Save check: the dive value equals shot + 1 and it landed. At ball frame
                        // 7 a character 2 keeper takes catch pose shot + 11, and resultSprite
                        // plays the deflection of the shot's power row (21 for row 1, 22 row 2, 23
                        // row 3, 24 row 4) at an x set by its column.
                        if (keeperShotValue == (calculatedShot + 1) && kickLanded) {
                            ballCaught = true;

                            if (watermelonSprite.getFrame() == 7) {
                                if (userCharacter == 2) {
                                    if (calculatedShot == 0) {
                                        opponentPlayerSprite.setState(11);
                                    } else if (calculatedShot == 1) {
                                        opponentPlayerSprite.setState(12);
                                    } else if (calculatedShot == 2) {
                                        opponentPlayerSprite.setState(13);
                                    } else if (calculatedShot == 3) {
                                        opponentPlayerSprite.setState(14);
                                    } else if (calculatedShot == 4) {
                                        opponentPlayerSprite.setState(15);
                                    } else if (calculatedShot == 5) {
                                        opponentPlayerSprite.setState(16);
                                    } else if (calculatedShot == 6) {
                                        opponentPlayerSprite.setState(17);
                                    } else if (calculatedShot == 7) {
                                        opponentPlayerSprite.setState(18);
                                    } else if (calculatedShot == 8) {
                                        opponentPlayerSprite.setState(19);
                                    }
                                }

                                if (calculatedShot == 12 || calculatedShot == 14 || calculatedShot == 13 || calculatedShot == 15 || calculatedShot == 16) {
                                    resultSprite.setY(82);
                                    if (calculatedShot == 12) {
                                        resultSprite.setX(-10);
                                    } else if (calculatedShot == 14) {
                                        resultSprite.setX(9);
                                    } else if (calculatedShot == 13) {
                                        resultSprite.setX(61);
                                    } else if (calculatedShot == 15) {
                                        resultSprite.setX(105);
                                    } else if (calculatedShot == 16) {
                                        resultSprite.setX(103);
                                    }
                                    keeperSaveShown = true;
                                    resultSprite.startAnim(21);
                                } else if (calculatedShot == 11 || calculatedShot == 0 || calculatedShot == 1 || calculatedShot == 2 || calculatedShot == 17) {
                                    resultSprite.setY(82);
                                    if (calculatedShot == 11) {
                                        resultSprite.setX(-9);
                                    } else if (calculatedShot == 0) {
                                        resultSprite.setX(9);
                                    } else if (calculatedShot == 1) {
                                        resultSprite.setX(62);
                                    } else if (calculatedShot == 2) {
                                        resultSprite.setX(109);
                                    } else if (calculatedShot == 17) {
                                        resultSprite.setX(124);
                                    }
                                    keeperSaveShown = true;
                                    resultSprite.startAnim(22);
                                } else if (calculatedShot == 10 || calculatedShot == 3 || calculatedShot == 4 || calculatedShot == 5 || calculatedShot == 18) {
                                    resultSprite.setY(82);
                                    if (calculatedShot == 10) {
                                        resultSprite.setX(-10);
                                    } else if (calculatedShot == 3) {
                                        resultSprite.setX(7);
                                    } else if (calculatedShot == 4) {
                                        resultSprite.setX(66);
                                    } else if (calculatedShot == 5) {
                                        resultSprite.setX(115);
                                    } else if (calculatedShot == 18) {
                                        resultSprite.setX(125);
                                    }
                                    keeperSaveShown = true;
                                    resultSprite.startAnim(23);
                                } else if (calculatedShot == 9 || calculatedShot == 6 || calculatedShot == 7 || calculatedShot == 8 || calculatedShot == 19) {
                                    resultSprite.setY(82);
                                    if (calculatedShot == 9) {
                                        resultSprite.setX(-10);
                                    } else if (calculatedShot == 6) {
                                        resultSprite.setX(-1);
                                    } else if (calculatedShot == 7) {
                                        resultSprite.setX(68);
                                    } else if (calculatedShot == 8) {
                                        resultSprite.setX(102);
                                    } else if (calculatedShot == 19) {
                                        resultSprite.setX(103);
                                    }
                                    keeperSaveShown = true;
                                    resultSprite.startAnim(24);
                                }
                            }
                        } else if (userCharacter == 1 && calculatedShot != 7 && keeperShotValue != (calculatedShot + 1)
                                && calculatedShot >= 0 && calculatedShot <= 8 && kickAllowed) {
                            // A character 1 keeper who did not save an on-target shot other than
                            // 7: after a dive, or once the ball reaches frame 7 without one,
                            // missedCount counts calls and at 15 the keeper gets pose 22.
                            if (shotReady) {
                                missedCount++;
                                if (missedCount == 15 && opponentPlayerSprite.getAnimState() != 22) {
                                    opponentPlayerSprite.setState(22);
                                    System.out.println("\n\n\n  (g_iCalculatedShot+1)  " + (calculatedShot + 1) + "\t  g_iGoalKeeperShot  " + keeperShotValue + "\n\n\n ");
                                    System.out.println("### g_iBatsmanMissedCnt = " + missedCount);
                                }
                            } else if (shotReady == false && watermelonSprite.getFrame() >= 7) {
                                missedCount++;
                                if (missedCount == 15 && opponentPlayerSprite.getAnimState() != 22) {
                                    opponentPlayerSprite.setState(22);
                                    System.out.println("\n\n\n  (g_iCalculatedShot+1)  " + (calculatedShot + 1) + "\t  g_iGoalKeeperShot  " + keeperShotValue + "\n\n\n ");
                                    System.out.println("&&& g_iBatsmanMissedCnt = " + missedCount);
                                }
                            }
                        }
                    }
                }
                // Sprites advance once per call of this state, after the turn logic, in both
                // turns.
                watermelonSprite.updateAnim();
                userPlayerSprite.update();
                opponentPlayerSprite.update();
                resultSprite.updateAnim();
                break;

            case STATE_4_PAUSED:
                // The pause menu cursor wraps between the first and last item in both directions.
                if ((GameCanvas.keysDown & 0x404) != 0) {
                    menuSel--;
                    if (menuSel < 0) {
                        menuSel = menuItems.length - 1;
                    }
                } else if ((GameCanvas.keysDown & 0x900) != 0) {
                    menuSel++;
                    if (menuSel > menuItems.length - 1) {
                        menuSel = 0;
                    }
                }
                if ((GameCanvas.keysDown & 0x4020) != 0) {
                    // Choices follow menuItems: 0 resumes, 1 starts a new game, and 2–4 set
                    // leavingGame and hand over to MenuScreen pages 4, 8 and 9.
                    switch (menuSel) {
                        case 0:
                            setState(STATE_3_KICKING);
                            break;
                        case 1:
                            // New Game drops the sprites, returns the bar, box and marker to rest,
                            // resets level and score and sets restartPending; loading then resets
                            // the rest on its short path when the game is already active.
                            watermelonSprite = null;
                            resultSprite = null;
                            userPlayerSprite = null;
                            opponentPlayerSprite = null;
                            loadStep = 0;
                            restartPending = true;
                            kickTick = 0;
                            userPhaseTick = 0;
                            opponentPhaseTick = 0;
                            kickActive = false;
                            heightDropping = false;
                            kickReturning = false;
                            timerRunning = false;
                            swingActive = false;
                            powerRising = true;
                            angleIncreasing = true;
                            meterY = 138;
                            meterSpeed = 11;
                            barSpeed = 8;
                            powerBarY = 138;
                            timerValue = 0;
                            gaugeY = meterY + 7;
                            angle = 360;
                            level = 1;
                            opponentIndex = 0;
                            chosenCharacter = 0;
                            score = 0;
                            unlockedLevel = 0;

                            System.out.println("00");
                            if (false == GameCanvas.gameActive) {
                                System.out.println("01");
                                try {
                                    // GameCanvas.screen gets a fresh instance for the same canvas,
                                    // which starts in loading; this object also switches to
                                    // loading just below.
                                    GameCanvas.screen = new PenaltyKickScreen(owner);
                                    level = 1;
                                } catch (Exception e) {
                                    System.out.println("error in creation game object menu class" + e);
                                }
                            }
                            System.out.println("02");
                            setState(STATE_0_LOADING);
                            System.out.println("03");
                            GameCanvas.state = 1;
                            break;

                        case 2:
                            leavingGame = true;
                            // Controls also drops the static images loaded in loading steps 1, 4,
                            // 5, 6 and 9 before handing over.
                            playerFrames = null;
                            imgRight = null;
                            imgWrong = null;
                            imgFlyingDino = null;
                            imgTime = null;
                            imgLock = null;
                            imgArrowRight = null;
                            imgArrowLeft = null;
                            imgArrows = null;
                            imgBlackArrows = null;

                            GameCanvas.state = 0;
                            MenuScreen.setScreen(4);
                            System.out.println("HOW2PLAY_PAGE frm GameScreen");
                            break;
                        case 3:
                            leavingGame = true;
                            GameCanvas.state = 0;
                            MenuScreen.setScreen(8);
                            System.out.println("ABOUT_PAGE frm GameScreen");
                            break;
                        case 4:
                            leavingGame = true;
                            GameCanvas.state = 0;
                            MenuScreen.setScreen(9);
                            System.out.println("EXIT_PAGE frm GameScreen");
                            break;
                    }
                    return;
                }
                break;

            case STATE_5_LEVELCOMPLETED:
                // Confirm on the level-complete page moves to the level description.
                if ((GameCanvas.keysDown & 0x4020) != 0) {
                    setState(STATE_2_LEVELDESCRIPTION);
                    return;
                }
                break;

            case STATE_6_GAMEOVER:
                if ((GameCanvas.keysDown & 0x4020) != 0) {
                    // Game over and the final message both submit the score, raise
                    // MenuScreen.gameLevel to the level reached when it is higher, set
                    // restartPending and go through STATE_10 back to loading.
                    GameCanvas.menu.checkScore(score);
                    if (level >= MenuScreen.gameLevel) {
                        MenuScreen.gameLevel = level;
                    }
                    restartPending = true;
                    setState(STATE_10_RESTART);
                    return;
                }
                break;

            case STATE_7_YOULOSE:
                if ((GameCanvas.keysDown & 0x4020) != 0) {
                    setState(STATE_9_SCOREBOARD);
                    return;
                }
                break;

            case STATE_8_FINALMESSAGE:
                if ((GameCanvas.keysDown & 0x4020) != 0) {
                    // Same ending as game over: submit the score, keep the higher level, restart
                    // through loading.
                    GameCanvas.menu.checkScore(score);
                    if (level >= MenuScreen.gameLevel) {
                        MenuScreen.gameLevel = level;
                    }
                    restartPending = true;
                    setState(STATE_10_RESTART);
                    return;
                }
                break;

            case STATE_9_SCOREBOARD:
                return;

            // Restart resets the loading counter and GameCanvas.state; with the game active,
            // loading then takes its short path to the match description.
            case STATE_10_RESTART:
                GameCanvas.state = 0;
                loadStep = 0;
                setState(STATE_0_LOADING);
                return;

            case STATE_14_CHOOSECHARACTER:
                // Both keys wrap the selection between the two characters, 0 and 1, and clear any
                // wrapped description text.
                if ((GameCanvas.keysDown & 0x2000) != 0) {
                    if (characterSel == 1) {
                        characterSel = 0;
                    } else {
                        characterSel++;
                    }
                    chosenCharacter = characterSel;
                    System.out.println("\n\n g_iChooseCharacterIndex " + characterSel + "\n\n");
                    if (textLines.size() != 0) {
                        textLines.removeAllElements();
                    }
                }

                if ((GameCanvas.keysDown & 0x1000) != 0) {
                    if (characterSel == 0) {
                        characterSel = 1;
                    } else {
                        characterSel--;
                    }
                    chosenCharacter = characterSel;
                    if (textLines.size() != 0) {
                        textLines.removeAllElements();
                    }
                }

                // This key moves on to the match description without a lock check; setState then
                // sets up the characters and reshuffles the opponent kick order, and the
                // description page checks the lock.
                if ((GameCanvas.keysDown & 0x10000) != 0) {
                    setState(STATE_20_MATCHDESC);
                }
                break;

            case STATE_20_MATCHDESC:
                // MenuScreen.listCursor pages through the description five lines at a time: with
                // 12 lines its last page is (12 − 1) / 5 = 2.
                if ((GameCanvas.keysDown & 0x400) != 0) {
                    if (MenuScreen.listCursor != 0) {
                        MenuScreen.listCursor--;
                    }
                }
                if ((GameCanvas.keysDown & 0x800) != 0) {
                    if (MenuScreen.listCursor < (textLines.size() - 1) / 5) {
                        MenuScreen.listCursor++;
                    }
                }
                // Moving on needs a character at or below unlockedLevel. Each press raises
                // matchStage, and paint also moves stage 1 to 2 after 10 frames; reaching 3 clears
                // the match tallies and the off-target count and opens the loading-match page.
                if ((GameCanvas.keysDown & 0x10000) != 0) {
                    if (chosenCharacter <= unlockedLevel) {
                        if (textLines.size() != 0) {
                            textLines.removeAllElements();
                        }
                        vsFrames = 0;
                        textBuffer.setLength(0);
                        matchStage++;
                        if (matchStage == 3) {
                            userKickIndex = -1;
                            opponentKickIndex = -1;
                            opponentPoints = 0;
                            userPoints = 0;
                            saveCount = 0;
                            opponentCountdown = 0;
                            for (int i = 0; i < userResults.length; i++) {
                                userResults[i] = 0;
                                opponentResults[i] = 0;
                            }
                            matchStage = 0;
                            setState(STATE_21_MATCHLOADING);
                        }
                    }
                }
                // Back to choose-player is only allowed from the user's card, stage 0.
                if ((GameCanvas.keysDown & 0x8000) != 0) {
                    if (matchStage == 0) {
                        if (textLines.size() != 0) {
                            textLines.removeAllElements();
                        }
                        vsFrames = 0;
                        textBuffer.setLength(0);
                        setState(STATE_14_CHOOSECHARACTER);
                    }
                }
                if ((GameCanvas.keysDown & 0x4020) != 0) {
                    return;
                }
                break;

            case STATE_21_MATCHLOADING:
                if ((GameCanvas.keysDown & 0x4020) != 0) {
                    // Confirm builds both character sprites and starts the first kick;
                    // loadCharacters reads the character ids that setState(STATE_20) set through
                    // loadCharacterData.
                    loadCharacters();
                    opponentPlayerSprite.setPosition(64, 82);
                    userPlayerSprite.setPosition(64, 82);
                    setState(STATE_3_KICKING);
                    return;
                }
                break;
        }
    }

    /**
     * Each paint clips to and clears the 128×128 area in white, then draws the current state; the
     * kicking state also paints a black strip from y 128 to 160.
     */
    public final void paint(Graphics g) {
        g.setClip(0, 0, 128, 128);
        g.setColor(0xffffff);
        g.fillRect(0, 0, 128, 128);

        switch (state) {

            case STATE_0_LOADING:
                //draw loading bar
                g.setColor(0x000000);
                g.fillRect(0, 0, 128, 128);

                g.setColor(255, 199, 150);
                g.setFont(fontLargeBold);
                g.drawString("L O A D I N G", 128 / 2, 56, Graphics.HCENTER | Graphics.BOTTOM);

                g.setColor(0x868686);
                // Three fills make a 4-px bar, white under a grey top 2 px; it grows 4 px per
                // loading step and draws nothing while loadStep is 0 or 1, when the width is not
                // positive.
                g.fillRect(15, 74, (loadStep - 1) * 4, 2);
                g.setColor(0xffffff);
                g.fillRect(15, 74, (loadStep - 1) * 4, 4);
                g.setColor(0x868686);
                g.fillRect(15, 74, (loadStep - 1) * 4, 2);
                break;

            case STATE_1_LEVELSELECT:
                g.setColor(0x000000);
                g.fillRect(0, 0, 128, 128);
                // Rows for levels 1–5 sit 20 px apart from y 90; the selected level is marked with
                // >> and larger text, and levels above MenuScreen.gameLevel get <<.
                for (byte i = 1; i < 6; i++) {
                    if (i == level) {
                        g.setColor(0xffffff);
                        g.drawString(">>", 40, 70 + (i * 20), Graphics.TOP | Graphics.LEFT);
                        g.setColor(255, 199, 150);
                        g.setFont(fontLargeBold);
                        g.drawString("LEVEL " + i, 59, 70 + (i * 20), Graphics.TOP | Graphics.HCENTER);
                    } else {
                        g.setColor(0xffffff);
                        g.setFont(fontLargeBold);
                        g.drawString("LEVEL " + i, 59, 70 + (i * 20), Graphics.TOP | Graphics.HCENTER);
                    }
                    if (i > MenuScreen.gameLevel) {
                        g.setColor(0xffffff);
                        g.drawString("<<", 40, 70 + (i * 20), Graphics.TOP | Graphics.LEFT);
                    }
                }
                g.drawString("select level ", 59, 25, Graphics.TOP | Graphics.HCENTER);
                break;

            case STATE_2_LEVELDESCRIPTION:
                g.setColor(0xb000b0);
                g.drawString("LEVELINTRO_PAGE", 64, 64, Graphics.TOP | Graphics.HCENTER);
                break;

            case STATE_3_KICKING:
                //Draw Background
                g.setColor(0xFFFFFF);
                // White strip at the top and a pale band from y 66 down, with six 24-px sky tiles
                // from y 23 between them.
                g.fillRect(0, 0, 128, 23);
                g.setColor(0x7bcfcc);
                g.fillRect(0, 66, 128, 62);

                for (byte i = 0; i < 6; i++) {
                    g.drawImage(imgSkyTile, 0 + (i * 24), 23, Graphics.TOP | Graphics.LEFT);
                }
                g.setClip(0, 0, 128, 128);
                // The score strip shows for popupDuration (80) paints after a goal or save on
                // levels 1 and 2, then is hidden and its counter reset.
                if ((level == 1 || level == 2) && scorePopup == true) {
                    popupTick++;
                    if (popupTick < popupDuration) {
                        g.setColor(0x0);
                        g.fillRect(9, 18, 110, 17);
                        g.setColor(0xffffff);
                        g.setFont(fontSmall);
                        g.drawString("Score " + score, 64, 21, Graphics.TOP | Graphics.HCENTER);
                    } else if (popupTick == popupDuration) {
                        scorePopup = false;
                        popupTick = 0;
                    }
                }

                // The ball behind the goal line is drawn before the posts.
                if (watermelonSprite.getFrame() > 7) {
                    if (keeperSaveShown == false) {
                        watermelonSprite.paintAnim(g);
                    }
                    g.setClip(0, 0, 128, 128);
                }

                //Draw goal posts
                g.drawImage(imgGoalPost, 0, 39, Graphics.TOP | Graphics.LEFT);
                g.drawImage(imgGoalPost, 0, 8, Graphics.TOP | Graphics.LEFT);
                g.drawImage(imgGoalPost, 118, 6, Graphics.TOP | Graphics.LEFT);
                g.drawImage(imgGoalPost, 118, 39, Graphics.TOP | Graphics.LEFT);
                g.drawImage(imgGoalPost1, 5, 7, Graphics.TOP | Graphics.LEFT);
                g.drawImage(imgGoalPost1, 46, 7, Graphics.TOP | Graphics.LEFT);
                g.drawImage(imgGoalPost1, 85, 6, Graphics.TOP | Graphics.LEFT);

                // ballCaught lasts until the ball reaches frame 7, the frame at which save
                // animations start.
                if (watermelonSprite.getFrame() == 7) {
                    ballCaught = false;
                }
                // Blink the posts red or green depending on the shot.
                if (((watermelonSprite.getAnimState() >= 9 && watermelonSprite.getAnimState() <= 19) && watermelonSprite.getFrame() >= 5) && (blinkDone == false) && ballCaught == false) {
                    // blinkTick counts 15 paints and the coloured posts are drawn on even ticks
                    // only, so they flash. Red is used for animation states 9–19, the off-target
                    // shot ids, from frame 5; green for 0–8 from frame 6.
                    blinkTick++;
                    if (blinkTick == 15) {
                        blinkDone = true;
                        blinkTick = 0;
                    }
                    if (blinkTick % 2 == 0) {
                        g.drawImage(imgGoalPostRed, 0, 39, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(imgGoalPostRed, 0, 8, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(imgGoalPostRed, 118, 6, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(imgGoalPostRed, 118, 39, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(imgGoalPostRed1, 5, 7, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(imgGoalPostRed1, 46, 7, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(imgGoalPostRed1, 85, 6, Graphics.TOP | Graphics.LEFT);
                    }
                } else if (((watermelonSprite.getAnimState() >= 0 && watermelonSprite.getAnimState() <= 8) && watermelonSprite.getFrame() >= 6) && (blinkDone == false) && ballCaught == false) {
                    blinkTick++;
                    if (blinkTick == 15) {
                        blinkDone = true;
                        blinkTick = 0;
                    }
                    if (blinkTick % 2 == 0) {
                        g.drawImage(imgGoalPostGreen, 0, 39, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(imgGoalPostGreen, 0, 8, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(imgGoalPostGreen, 118, 6, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(imgGoalPostGreen, 118, 39, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(imgGoalPostGreen1, 5, 7, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(imgGoalPostGreen1, 46, 7, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(imgGoalPostGreen1, 85, 6, Graphics.TOP | Graphics.LEFT);
                    }
                }

                // The keeper sprite appears only after its phase tick 1 has posed it. With a save
                // shown, resultSprite is drawn after it unless the keeper is character 2, whose
                // own catch poses show the save.
                if (keeperSaveShown) {
                    if (userTurn == 0 && opponentTurn == 1) {
                        if (userPhaseTick > 1) {
                            userPlayerSprite.paintScreen(g);
                        }
                    } else if (userTurn == 1 && opponentTurn == 0 && opponentPhaseTick > 1) {
                        opponentPlayerSprite.paintScreen(g);
                    }
                    g.setClip(0, 0, 128, 128);
                    if (userTurn == 0 && opponentTurn == 1) {
                        if (opponentCharacter != 2) {
                            resultSprite.paintAnim(g);
                        }
                    } else if (userTurn == 1 && opponentTurn == 0 && userCharacter != 2) {
                        resultSprite.paintAnim(g);
                    }
                    g.setClip(0, 0, 128, 128);
                }

                if (keeperSaveShown == false) {
                    if (userTurn == 0 && opponentTurn == 1) {
                        if (userPhaseTick > 1) {
                            userPlayerSprite.paintScreen(g);
                        }
                    } else if (userTurn == 1 && opponentTurn == 0 && opponentPhaseTick > 1) {
                        opponentPlayerSprite.paintScreen(g);
                    }
                    g.setClip(0, 0, 128, 128);
                }

                g.setClip(0, 0, 128, 128);

                //Draw the grass
                for (int i = 0; i < 4; i++) {
                    // Four 32-px grass tiles from y 75 cover the sprites' lower part.
                    g.drawImage(imgGrass, i * 32, 75, Graphics.TOP | Graphics.LEFT);
                }

                // The ball is drawn in front of the grass up to frame 7; later frames were drawn
                // behind the posts above.
                if (watermelonSprite.getFrame() <= 7) {
                    watermelonSprite.paintAnim(g);
                    g.setClip(0, 0, 128, 128);
                }

                g.setClip(0, 0, 128, 128);
                // These helpers also advance the box, bar, clock and ball timing, so every paint
                // of this state moves the kick on.
                drawAimGauge(g);
                g.setClip(0, 0, 128, 128);
                drawTimingBar(g);

                // The flyer is drawn only when the current keeper is character 1.
                if (userTurn == 0 && opponentTurn == 1 && opponentCharacter == 1) {
                    g.drawImage(imgFlyingDino, flyerX, flyerY, Graphics.TOP | Graphics.HCENTER);
                }
                if (userTurn == 1 && opponentTurn == 0 && userCharacter == 1) {
                    g.drawImage(imgFlyingDino, flyerX, flyerY, Graphics.TOP | Graphics.HCENTER);
                }

                // drawResult runs each paint once kickTick has reached its end value.
                if (resultPending) {
                    drawResult(g);
                }
                g.setClip(0, 0, 128, 128);

                if (bannerSlidingOut || bannerSlidingIn) {
                    drawBanner(g);
                }
                // The strip below the 128-px pitch gets its own clip and is painted black.
                g.setClip(0, 128, 128, 32);
                g.setColor(0x000000);
                g.fillRect(0, 128, 128, 32);
                break;

            case STATE_4_PAUSED:
                g.setColor(0x868686);
                g.fillRect(0, 0, 128, 128);
                // Items are drawn 15 px apart from y 15, the selected one in red.
                for (byte i = 0; i < menuItems.length; i++) {
                    if (i == menuSel) {
                        g.setColor(0xff0000);
                        g.drawString("" + menuItems[i], 64, 15 + (i * 15), Graphics.TOP | Graphics.HCENTER);
                    } else {
                        g.setColor(0xffffff);
                        g.drawString("" + menuItems[i], 64, 15 + (i * 15), Graphics.TOP | Graphics.HCENTER);
                    }
                }

                g.setColor(0xffffff);
                g.drawString("Press 5", 64, 126, Graphics.HCENTER | Graphics.BOTTOM);
                break;

            case STATE_5_LEVELCOMPLETED:
                g.setColor(0xb000b0);
                g.drawString("LVELUP_PAGE", 64, 64, Graphics.TOP | Graphics.HCENTER);
                break;

            case STATE_6_GAMEOVER:
                g.setColor(0x000000);
                g.fillRect(0, 0, 128, 128);
                // Up to 10 wrapped lines, 15 px apart, starting at x 10 and y 23.
                drawTextLines(g, messageLines, 10, 15, 20, 20, 0);
                g.setColor(0xffffff);
                g.setFont(fontSmall);
                g.drawString("PRESS 5", 64, 108, Graphics.HCENTER | Graphics.BOTTOM);
                break;

            case STATE_7_YOULOSE:
                g.setColor(0xb000b0);
                g.drawString("ULOOSE_PAGE", 64, 64, Graphics.TOP | Graphics.HCENTER);
                break;

            case STATE_8_FINALMESSAGE:
                g.setColor(0x000000);
                g.fillRect(0, 0, 128, 128);
                // Same layout as game over with 12 px between lines.
                drawTextLines(g, messageLines, 10, 12, 20, 20, 0);
                g.setColor(0xffffff);
                g.setFont(fontSmall);
                g.drawString("PRESS 5", 64, 108, Graphics.HCENTER | Graphics.BOTTOM);
                break;

            case STATE_9_SCOREBOARD:
                g.setColor(0xb000b0);
                g.drawString("SCOREBOARD_PAGE", 64, 64, Graphics.TOP | Graphics.HCENTER);
                break;

            case STATE_14_CHOOSECHARACTER: {
                g.setColor(0x0);
                g.fillRect(0, 0, 128, 128);

                g.setColor(0xffffff);
                g.setFont(fontMediumBold);
                g.drawString("CHOOSE PLAYER", 64, 2, Graphics.TOP | Graphics.HCENTER);
                g.setColor(-1);
                // A character above unlockedLevel shows the lock; with unlockedLevel 0, character
                // index 1 is locked.
                if (chosenCharacter > unlockedLevel) {
                    g.setClip(0, 0, 128, 128);
                    g.drawImage(imgLock, 96, 30, Graphics.TOP | Graphics.LEFT);
                }

                g.setColor(0xffffff);
                g.fillRect(56, 26, 16, 16);
                g.drawImage(playerFrames[chosenCharacter], 64, 28, Graphics.TOP | Graphics.HCENTER);
                g.setClip(0, 0, 128, 128);

                g.drawImage(imgArrowLeft, 15, 26, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(imgArrowRight, 128, 26, Graphics.TOP | Graphics.RIGHT);
                g.setClip(0, 55, 128, 60);
                g.setColor(181, 130, 84);
                g.fillRect(0, 55, 128, 60);

                // Only the entry matching chosenCharacter is drawn: its name, a fixed label and
                // its special ability.
                for (byte i = 0; i < 8; i++) {
                    if (chosenCharacter == i) {
                        g.setColor(0xffffff);
                        g.setFont(fontSmall);
                        g.drawString(playerNames[i], 2, 60, Graphics.TOP | Graphics.LEFT);
                        g.drawString("SPECIAL ABILITY:", 2, 75, Graphics.TOP | Graphics.LEFT);
                        g.drawString(playerSpecials[i], 2, 90, Graphics.TOP | Graphics.LEFT);
                    }
                }

                g.setClip(0, 0, 128, 128);
                g.setColor(0xffffff);
                g.setFont(fontSmall);
                g.drawString("PREVIEW", 126, 126, Graphics.RIGHT | Graphics.BOTTOM);
                break;
            }

            case STATE_20_MATCHDESC:
                // Three pages by matchStage, each re-wrapping the description into textLines and
                // drawing it from listCursor; stages 1 and 2 return early.
                if (matchStage == 2) {
                    //Show Opponent Character
                    g.setColor(0x0);
                    g.fillRect(0, 0, 128, 128);

                    g.setColor(255, 199, 150);
                    g.setFont(fontSmallBold);
                    g.drawString("OPPONENT", 128, 5, Graphics.TOP | Graphics.RIGHT);
                    if (opponentCharacter == 1) {
                        // The opponent's description depends on opponentCharacter being 1 or 2.
                        textLines = MenuScreen.wrapText("NAME: GRATOK ^AGE: WALKED THE EARTH FOR 34 YEARS ^SEX: MALE ^HEIGHT: 56 PIXELS ^SPECIAL ABILITY:   MASTER OF BATON FIGHTS", textWrapWidth);
                    } else if (opponentCharacter == 2) {
                        textLines = MenuScreen.wrapText("NAME: TOM HOGGS ^AGE: 27 YEARS ^SEX: HE LEFT THIS FIELD EMPTY WHILE FILLING THE ENTRY FORM. ^HEIGHT: 55 PIXELS ^SPECIAL ABILITY: HAS A HABIT OF GETTING CAST AWAY", textWrapWidth);
                    }

                    //Draw highlight box for the opponent character.
                    g.setColor(0xFFFFFF);
                    g.fillRect(41, 3, 16, 16);
                    g.drawImage(playerFrames[opponentIconIndex], 49, 5, Graphics.TOP | Graphics.HCENTER);

                    MenuScreen.drawScrollListAlt(g, textLines, 5, 12, 20, 30, MenuScreen.listCursor);
                    //Draw soft key
                    g.setColor(0xffffff);
                    g.setFont(fontSmall);
                    g.drawString("NEXT", 128, 123, Graphics.RIGHT | Graphics.BOTTOM);
                    return;
                } else if (matchStage == 1) {
                    g.setColor(0x0);
                    g.fillRect(0, 0, 128, 128);

                    // The VS page clears text and cursor and counts 10 paints before showing the
                    // opponent's card.
                    if (textLines.size() != 0) {
                        textLines.removeAllElements();
                    }
                    textBuffer.setLength(0);
                    vsFrames++;
                    if (vsFrames == 10 && matchStage == 1) {
                        vsFrames = 0;
                        matchStage = 2;
                    }

                    MenuScreen.listCursor = 0;

                    g.setColor(255, 199, 150);
                    g.setFont(fontLargeBold);
                    g.drawString("VS", 64, 64, Graphics.TOP | Graphics.HCENTER);
                    return;
                } else if (matchStage == 0) {
                    //Show User Character
                    g.setColor(0x0);
                    g.fillRect(0, 0, 128, 128);

                    g.setColor(0xffffff);
                    g.setColor(255, 199, 150);
                    g.setFont(fontSmallBold);
                    // The YOU label and the SELECT key appear only for a character the player may
                    // start with.
                    if (chosenCharacter <= unlockedLevel) {
                        g.drawString("YOU", 2, 5, Graphics.TOP | Graphics.LEFT);
                    }
                    if (userCharacter == 1) {
                        textLines = MenuScreen.wrapText("NAME: GRATOK ^AGE: WALKED THE EARTH FOR 34 YEARS ^SEX: MALE ^HEIGHT: 56 PIXELS ^SPECIAL ABILITY: MASTER OF BATON FIGHTS", textWrapWidth);
                    } else if (userCharacter == 2) {
                        textLines = MenuScreen.wrapText("NAME: TOM HOGGS ^AGE: 27 YEARS ^SEX: HE LEFT THIS FIELD EMPTY WHILE FILLING THE ENTRY FORM. ^HEIGHT: 55 PIXELS ^SPECIAL ABILITY: HAS A HABIT OF GETTING CAST AWAY", textWrapWidth);
                    }

                    //Draw highlight box for the chosen character.
                    g.setColor(0xFFFFFF);
                    g.fillRect(56, 3, 16, 16);
                    g.drawImage(playerFrames[chosenCharacter], 64, 5, Graphics.TOP | Graphics.HCENTER);
                    MenuScreen.drawScrollListAlt(g, textLines, 5, 12, 20, 30, MenuScreen.listCursor);
                    //Draw soft key
                    g.setColor(0xffffff);
                    g.setFont(fontSmall);
                    if (chosenCharacter <= unlockedLevel) {
                        g.drawString("SELECT", 128, 123, Graphics.RIGHT | Graphics.BOTTOM);
                    }
                    g.setColor(0xffffff);
                    g.setFont(fontSmall);
                    if (matchStage == 0) {
                        g.drawString("BACK", 2, 123, Graphics.LEFT | Graphics.BOTTOM);
                    }
                }
                break;

            case STATE_21_MATCHLOADING:
                // Waiting page between the match description and the first kick; confirm builds
                // the sprites in update.
                g.setColor(0x0);
                g.fillRect(0, 0, 128, 128);

                g.setColor(255, 199, 150);
                g.setFont(fontMediumBold);
                g.drawString("Loading Match", 64, 64, Graphics.TOP | Graphics.HCENTER);

                //Draw soft key
                g.setColor(0xffffff);
                g.setFont(fontSmall);
                g.drawString("PRESS 5", 64, 123, Graphics.HCENTER | Graphics.BOTTOM);
                break;
        }
    }

    /**
     * Flips the turn pair and zeroes the phase tick of the side that just played, so its tick-1
     * setup runs again next turn; going back to the user also clears missTick. drawResult calls it
     * at the end of every kick, so after the opponent's fifth kick the next match begins with the
     * user kicking.
     */
    public final void swapTurns() {
        if (userTurn == 0 && opponentTurn == 1) {
            userTurn = 1;
            opponentTurn = 0;
            userPhaseTick = 0;
            popupDuration = 80;
        } else if (userTurn == 1 && opponentTurn == 0) {
            userTurn = 0;
            opponentTurn = 1;
            opponentPhaseTick = 0;
            missTick = 0;
            popupDuration = 80;
        }
    }

    // Picks the opponent keeper's dive while the user kicks.
    public final void decideKeeperShot() {
        // Runs once per paint from drawTimingBar after the user's ball animation starts.
        // keeperTick 6 (shotDelay) chooses the pose, tick 8 turns it into a dive value and checks
        // the save, and tick 17 resets the counter and clears shotDecided so the calls stop.
        keeperTick++;
        if (keeperTick == shotDelay) {
            shotReady = true;
            kickLanded = true;
            keeperShot = -1;
            // On-target shot: the order value at opponentKickIndex + 1 decides, which is index 0
            // for the user's first kick since the opponent has not kicked yet. At or below
            // correctThreshold the keeper takes pose chosenShot + 2, dive value chosenShot + 1,
            // which the tick-8 check counts as a save because kickLanded is set above.
            if (chosenShot >= 0 && chosenShot <= 8) {
                System.out.println("OpponentGoalKeeperShot _ g_iNoOfOpponentKick " + (opponentKickIndex + 1));
                int probability = opponentKickOrder[opponentKickIndex + 1];
                System.out.println(" g_iProbabilityOfCorrectShot" + probability);
                if (probability <= correctThreshold) {
                    System.out.println("\n\n\n Correct Shot");
                    keeperShot = chosenShot + 2;
                    System.out.println("g_iRandomlySelectedGoalKeeperShot " + keeperShot);
                    userPlayerSprite.setState(keeperShot);
                    return;
                }
                if (probability >= correctThreshold + 1) {
                    if (saveCount < maxWrongShots) {
                        saveCount++;
                        System.out.println("\n\n\n Wrong Shot");
                        // A random pose in 2–10 can still equal chosenShot + 2 and save anyway.
                        // For shot 7 a keeper of character 1 or 2 is moved to pose 9, the matching
                        // one, and a character 1 keeper facing any other shot gets pose 2 instead
                        // of 9.
                        keeperShot = randomInRange(2, 10);
                        System.out.println("\n\n\n g_iCalculatedShot " + calculatedShot);
                        if (opponentCharacter == 2 && calculatedShot == 7 && keeperShot != 9) {
                            System.out.println("\n\n\n Shot 8");
                            keeperShot = 9;
                        }
                        if (opponentCharacter == 1 && calculatedShot == 7 && keeperShot != 9) {
                            System.out.println("\n\n\n Shot 8");
                            keeperShot = 9;
                        } else if (opponentCharacter == 1 && calculatedShot != 7 && keeperShot == 9) {
                            System.out.println("\n\n\n Shot 8");
                            keeperShot = 2;
                        }
                        System.out.println("g_iRandomlySelectedGoalKeeperShot " + keeperShot);
                        userPlayerSprite.setState(keeperShot);
                        return;
                    }
                    System.out.println("\n\n\n Limited Wrong Shots");
                    System.out.println("\n\n\n Correct Shot");
                    keeperShot = chosenShot + 2;
                    System.out.println("g_iRandomlySelectedGoalKeeperShot " + keeperShot);
                    userPlayerSprite.setState(keeperShot);
                    return;
                }
            } else if (chosenShot >= 9 && chosenShot <= 19) {
                System.out.println("\n\n\n WrongWatermelon Shot");
                keeperShot = randomInRange(2, 10);
                if (opponentCharacter == 1 && keeperShot == 9) {
                    System.out.println("\n\n\n Shot 8");
                    keeperShot = 2;
                }
                if (opponentCharacter == 2 && calculatedShot == 7 && keeperShot != 9) {
                    System.out.println("\n\n\n Shot 8");
                    keeperShot = 9;
                }
                System.out.println("g_iRandomlySelectedGoalKeeperShot " + keeperShot);
                userPlayerSprite.setState(keeperShot);
                return;
            }
        } else if (keeperTick == shotDelay + 2) {
            System.out.println("\n\n spriteWatermelon.getCurrentFrame() " + watermelonSprite.getFrame() + "\n\n");
            if (opponentCharacter != 3 || chosenShot != 13 || keeperShot != 1) {
                keeperShotValue = keeperShot - 1;
            }
            System.out.println("\n\ndeflect Anim g_iGoalKeeperShot= " + keeperShotValue);
            if (keeperShotValue == calculatedShot + 1 && kickLanded) {
                ballCaught = true;
                if (watermelonSprite.getFrame() == 7) {
                    System.out.println("\n\n CHECKING FOR JUNGLEE \n\n");
                    if (opponentCharacter == 2) {
                        if (calculatedShot == 0) {
                            userPlayerSprite.setState(11);
                        } else if (calculatedShot == 1) {
                            userPlayerSprite.setState(12);
                        } else if (calculatedShot == 2) {
                            userPlayerSprite.setState(13);
                        } else if (calculatedShot == 3) {
                            userPlayerSprite.setState(14);
                        } else if (calculatedShot == 4) {
                            userPlayerSprite.setState(15);
                        } else if (calculatedShot == 5) {
                            userPlayerSprite.setState(16);
                        } else if (calculatedShot == 6) {
                            userPlayerSprite.setState(17);
                        } else if (calculatedShot == 7) {
                            userPlayerSprite.setState(18);
                        } else if (calculatedShot == 8) {
                            userPlayerSprite.setState(19);
                        }
                    }
                    if (calculatedShot == 12 || calculatedShot == 14 || calculatedShot == 13 || calculatedShot == 15 || calculatedShot == 16) {
                        resultSprite.setY(82);
                        if (calculatedShot == 12) {
                            resultSprite.setX(-10);
                        } else if (calculatedShot == 14) {
                            resultSprite.setX(9);
                        } else if (calculatedShot == 13) {
                            resultSprite.setX(61);
                        } else if (calculatedShot == 15) {
                            resultSprite.setX(105);
                        } else if (calculatedShot == 16) {
                            resultSprite.setX(103);
                        }
                        keeperSaveShown = true;
                        resultSprite.startAnim(21);
                        return;
                    }
                    if (calculatedShot == 11 || calculatedShot == 0 || calculatedShot == 1 || calculatedShot == 2 || calculatedShot == 17) {
                        resultSprite.setY(82);
                        if (calculatedShot == 11) {
                            resultSprite.setX(-9);
                        } else if (calculatedShot == 0) {
                            resultSprite.setX(9);
                        } else if (calculatedShot == 1) {
                            resultSprite.setX(62);
                        } else if (calculatedShot == 2) {
                            resultSprite.setX(109);
                        } else if (calculatedShot == 17) {
                            resultSprite.setX(124);
                        }
                        keeperSaveShown = true;
                        resultSprite.startAnim(22);
                        return;
                    }
                    if (calculatedShot == 10 || calculatedShot == 3 || calculatedShot == 4 || calculatedShot == 5 || calculatedShot == 18) {
                        resultSprite.setY(82);
                        if (calculatedShot == 10) {
                            resultSprite.setX(-10);
                        } else if (calculatedShot == 3) {
                            resultSprite.setX(7);
                        } else if (calculatedShot == 4) {
                            resultSprite.setX(66);
                        } else if (calculatedShot == 5) {
                            resultSprite.setX(115);
                        } else if (calculatedShot == 18) {
                            resultSprite.setX(125);
                        }
                        keeperSaveShown = true;
                        resultSprite.startAnim(23);
                        return;
                    }
                    if (calculatedShot == 9 || calculatedShot == 6 || calculatedShot == 7 || calculatedShot == 8 || calculatedShot == 19) {
                        resultSprite.setY(82);
                        if (calculatedShot == 9) {
                            resultSprite.setX(-10);
                        } else if (calculatedShot == 6) {
                            resultSprite.setX(-1);
                        } else if (calculatedShot == 7) {
                            resultSprite.setX(68);
                        } else if (calculatedShot == 8) {
                            resultSprite.setX(102);
                        } else if (calculatedShot == 19) {
                            resultSprite.setX(103);
                        }
                        keeperSaveShown = true;
                        resultSprite.startAnim(24);
                        return;
                    }
                }
            }
        } else if (keeperTick > shotDelay + 10) {
            System.out.println("\n\n\n  (g_iCalculatedShot+1)  " + (calculatedShot + 1) + "\t  g_iGoalKeeperShot  " + keeperShotValue + "\n\n\n ");
            if (opponentCharacter == 1 && calculatedShot != 7 && keeperShotValue != calculatedShot + 1 && calculatedShot >= 0 && calculatedShot <= 8) {
                userPlayerSprite.setState(22);
            }
            keeperTick = 0;
            shotDecided = false;
        }
    }

    /**
     * Height in pixels of the result banner.
     */
    static final int bannerHeight = 16;

    /**
     * Slides the result banner and draws both icons and five result boxes per side. Sliding in
     * adds 6 to bannerY while it is −6 or less, so −42 reaches 0 in 7 paints; sliding out
     * subtracts 6 down to −42 and then clears its flag. Slide-in is handled first and clears the
     * slide-out flag when both are set.
     */
    final void drawBanner(Graphics g) {
        // Slide banner down or up
        if (bannerSlidingIn == true) {
            bannerSlidingOut = false;
            if (bannerY <= (0 - bannerStep)) {
                bannerY += bannerStep;
            }
        }
        if (bannerSlidingOut == true) {
            bannerSlidingIn = false;
            if (bannerY >= ((-42) + bannerStep)) {
                bannerY -= bannerStep;
            } else {
                bannerSlidingOut = false;
            }
        }

        g.setColor(153, 153, 153);
        g.fillRect(0, bannerY, 128, bannerHeight);

        g.drawImage(playerFrames[userIconIndex], 0, bannerY + 2, Graphics.TOP | Graphics.LEFT);
        g.drawImage(playerFrames[opponentIconIndex], 128 - playerFrames[opponentIconIndex].getWidth(), bannerY + 2, Graphics.TOP | Graphics.LEFT);

        // Box i sits at its side's card x + 10·i; a tick marks code 1, a cross codes 2 and 3, and
        // code 0 leaves the box empty.
        for (byte i = 0; i < userResults.length; i++) {
            g.setColor(102, 102, 102);//gray color
            g.drawRect(userCardX + (i * cardSpacing), bannerY + 2, 8, 8);
            g.drawRect(opponentCardX + (i * cardSpacing), bannerY + 2, 8, 8);
            if (userResults[i] == 1) {
                g.drawImage(imgRight, userCardX + (i * cardSpacing), bannerY + 2, Graphics.TOP | Graphics.LEFT);
            }
            if (opponentResults[i] == 1) {
                g.drawImage(imgRight, opponentCardX + (i * cardSpacing), bannerY + 2, Graphics.TOP | Graphics.LEFT);
            }
            if (userResults[i] == 2 || userResults[i] == 3) {
                g.drawImage(imgWrong, userCardX + (i * cardSpacing), bannerY + 2, Graphics.TOP | Graphics.LEFT);
            }
            if (opponentResults[i] == 2 || opponentResults[i] == 3) {
                g.drawImage(imgWrong, opponentCardX + (i * cardSpacing), bannerY + 2, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    /**
     * Grey 108×60 box at x 10 and y resultBoxY with a darker outline one pixel outside it;
     * drawMessageBoxB draws the same box at resultBoxYAlt.
     */
    public final void drawMessageBoxA(Graphics g) {
        int boxX = 10;
        int boxY = resultBoxY;
        int boxWidth = 108;
        int boxHeight = 60;

        g.setClip(0, 0, 128, 128);
        g.setColor(153, 153, 153);
        g.fillRect(boxX, boxY, boxWidth, boxHeight);

        g.setColor(102, 102, 102);
        g.drawRect(boxX - 1, boxY - 1, boxWidth + 1, boxHeight + 1);
    }

    public final void drawMessageBoxB(Graphics g) {
        int boxX = 10;
        int boxY = resultBoxYAlt;
        int boxWidth = 108;
        int boxHeight = 60;

        g.setClip(0, 0, 128, 128);
        g.setColor(153, 153, 153);
        g.fillRect(boxX, boxY, boxWidth, boxHeight);

        g.setColor(102, 102, 102);
        g.drawRect(boxX - 1, boxY - 1, boxWidth + 1, boxHeight + 1);
    }

    /**
     * Shows and scores the current kick, called each paint while resultPending. resultTick 1
     * slides the banner in, ticks below resultDuration (40) show the outcome and write its result
     * code, tick 10 adds a goal to the points, and at nextStepTick the turn ends. After the
     * opponent's fifth kick the match verdict shows from resultEnd and the next state is chosen.
     */
    final void drawResult(Graphics g) {
        resultTick++;
        g.setColor(0x0);
        if (resultTick == 1) {
            bannerSlidingIn = true;
            bannerSlidingOut = false;
        } else if (resultTick == 10) {
            if (userTurn == 0 && opponentTurn == 1) {
                if (userResults[userKickIndex] == 1) {
                    userPoints++;
                }
            } else if (userTurn == 1 && opponentTurn == 0 && opponentResults[opponentKickIndex] == 1) {
                opponentPoints++;
            }
            System.out.println("\n\n ================================");
            System.out.println("\n\ng_iUserPoints= " + userPoints + "\t g_iOpponentPoints= " + opponentPoints);
            System.out.println("\n\n ================================");
            resultDuration = 40;
            if (opponentKickIndex == 4) {
                resultEnd = resultDuration + 21;
                nextStepTick = 60 + resultEnd;
            } else {
                resultEnd = resultDuration + 2;
                nextStepTick = 5 + resultDuration;
            }
        }
        if (resultTick < resultDuration) {
            // Shot ids 0–8 are on target: no dive, or a dive of another value, is a goal; a
            // matching dive is a save only if it landed, otherwise still a goal. Ids 9–19 are
            // misses.
            if ((calculatedShot + 1) >= 1 && (calculatedShot + 1) <= 9) {
                if (shotReady == false) {
                    g.setClip(0, 0, 128, 128);
                    if (userTurn == 0 && opponentTurn == 1) {
                        userResults[userKickIndex] = 1;
                        drawMessageBoxA(g);

                        g.setColor(255, 199, 150);
                        g.setFont(fontLargeBold);
                        g.drawString("GOAL", 64, resultBoxY + resultTextOffset, Graphics.TOP | Graphics.HCENTER);

                        g.setColor(255, 255, 255);
                        g.setFont(fontSmall);
                        g.drawString("GREAT CONTROL!", 64, resultBoxY + resultTextOffset + resultSubOffset, Graphics.TOP | Graphics.HCENTER);
                        // Points are added only on tick 2, so each user goal counts once, for
                        // example 250 when the user plays character 2 (userIconIndex 1).
                        if (resultTick == 2) {
                            scorePopup = true;
                            score = score + goalScores[userIconIndex];
                            System.out.println("\n\n g_iGamescore " + score);
                        }
                    } else if (userTurn == 1 && opponentTurn == 0) {
                        drawMessageBoxA(g);

                        g.setColor(255, 199, 150);
                        g.setFont(fontLargeBold);
                        g.drawString("GOAL", 64, resultBoxY + resultTextOffset, Graphics.TOP | Graphics.HCENTER);

                        g.setColor(255, 255, 255);
                        g.setFont(fontSmall);
                        g.drawString("SUCH A WASTE!", 64, resultBoxY + resultTextOffset + resultSubOffset, Graphics.TOP | Graphics.HCENTER);
                        opponentResults[opponentKickIndex] = 1;
                        if (resultTick == 2) {
                        }
                    }
                } else if ((calculatedShot + 1) != keeperShotValue) {
                    g.setClip(0, 0, 128, 128);
                    if (userTurn == 0 && opponentTurn == 1) {
                        userResults[userKickIndex] = 1;
                        drawMessageBoxA(g);

                        g.setColor(255, 199, 150);
                        g.setFont(fontLargeBold);
                        g.drawString("GOAL", 64, resultBoxY + resultTextOffset, Graphics.TOP | Graphics.HCENTER);

                        g.setColor(255, 255, 255);
                        g.setFont(fontSmall);
                        g.drawString("GREAT CONTROL!", 64, resultBoxY + resultTextOffset + resultSubOffset, Graphics.TOP | Graphics.HCENTER);
                        if (resultTick == 2) {
                            scorePopup = true;
                            score = score + goalScores[userIconIndex];
                            System.out.println("\n\n g_iGamescore " + score);
                        }
                    } else if (userTurn == 1 && opponentTurn == 0) {
                        drawMessageBoxA(g);

                        g.setColor(255, 199, 150);
                        g.setFont(fontLargeBold);
                        g.drawString("GOAL", 64, resultBoxY + resultTextOffset, Graphics.TOP | Graphics.HCENTER);

                        g.setColor(255, 255, 255);
                        g.setFont(fontSmall);
                        g.drawString("SUCH A WASTE!", 64, resultBoxY + resultTextOffset + resultSubOffset, Graphics.TOP | Graphics.HCENTER);
                        opponentResults[opponentKickIndex] = 1;
                    }
                } else if ((calculatedShot + 1) == keeperShotValue) {
                    if (kickLanded == true) {
                        g.setClip(0, 0, 128, 128);
                        if (userTurn == 0 && opponentTurn == 1) {
                            drawMessageBoxA(g);

                            g.setColor(255, 199, 150);
                            g.setFont(fontLargeBold);
                            g.drawString("SAVED", 64, resultBoxY + resultTextOffset, Graphics.TOP | Graphics.HCENTER);

                            g.setColor(255, 255, 255);
                            g.setFont(fontSmall);
                            g.drawString("SUCH A WASTE!", 64, resultBoxY + resultTextOffset + resultSubOffset, Graphics.TOP | Graphics.HCENTER);
                            userResults[userKickIndex] = 2;
                        } else if (userTurn == 1 && opponentTurn == 0) {
                            opponentResults[opponentKickIndex] = 2;
                            drawMessageBoxA(g);

                            g.setColor(255, 199, 150);
                            g.setFont(fontLargeBold);
                            g.drawString("SAVED", 64, resultBoxY + resultTextOffset, Graphics.TOP | Graphics.HCENTER);

                            g.setColor(255, 255, 255);
                            g.setFont(fontSmall);
                            g.drawString("NICE ONE!", 64, resultBoxY + resultTextOffset + resultSubOffset, Graphics.TOP | Graphics.HCENTER);
                            // A user save scores once on tick 2 with savedScores, for example 50
                            // when the user plays character 1.
                            if (resultTick == 2) {
                                scorePopup = true;
                                score = score + savedScores[userIconIndex];
                                System.out.println("\n\n g_iGameSavedScore " + score);
                            }
                        }
                    } else {
                        g.setClip(0, 0, 128, 128);
                        if (userTurn == 0 && opponentTurn == 1) {
                            userResults[userKickIndex] = 1;
                            drawMessageBoxA(g);

                            g.setColor(255, 199, 150);
                            g.setFont(fontLargeBold);
                            g.drawString("GOAL", 64, resultBoxY + resultTextOffset, Graphics.TOP | Graphics.HCENTER);

                            g.setColor(255, 255, 255);
                            g.setFont(fontSmall);
                            g.drawString("GREAT CONTROL!", 64, resultBoxY + resultTextOffset + resultSubOffset, Graphics.TOP | Graphics.HCENTER);
                            if (resultTick == 2) {
                                scorePopup = true;
                                score = score + goalScores[userIconIndex];
                                System.out.println("\n\n g_iGamescore " + score);
                            }
                        } else if (userTurn == 1 && opponentTurn == 0) {
                            drawMessageBoxA(g);

                            g.setColor(255, 199, 150);
                            g.setFont(fontLargeBold);
                            g.drawString("GOAL", 64, resultBoxY + resultTextOffset, Graphics.TOP | Graphics.HCENTER);

                            g.setColor(255, 255, 255);
                            g.setFont(fontSmall);
                            g.drawString("SUCH A WASTE!", 64, resultBoxY + resultTextOffset + resultSubOffset, Graphics.TOP | Graphics.HCENTER);
                            opponentResults[opponentKickIndex] = 1;
                        }
                    }
                }
            } else {//MISSED
                // Off-target shots record code 3 and score nothing for either side.
                g.setClip(0, 0, 128, 128);
                if (userTurn == 0 && opponentTurn == 1) {
                    drawMessageBoxA(g);

                    g.setColor(255, 199, 150);
                    g.setFont(fontLargeBold);
                    g.drawString("MISSED", 64, resultBoxY + resultTextOffset, Graphics.TOP | Graphics.HCENTER);

                    g.setColor(255, 255, 255);
                    g.setFont(fontSmall);
                    g.drawString("SUCH A WASTE!", 64, resultBoxY + resultTextOffset + resultSubOffset, Graphics.TOP | Graphics.HCENTER);
                    userResults[userKickIndex] = 3;
                } else if (userTurn == 1 && opponentTurn == 0) {
                    drawMessageBoxA(g);

                    g.setColor(255, 199, 150);
                    g.setFont(fontLargeBold);
                    g.drawString("MISSED", 64, resultBoxY + resultTextOffset, Graphics.TOP | Graphics.HCENTER);

                    opponentResults[opponentKickIndex] = 3;
                }
            }
        } else if (resultTick >= resultEnd && opponentKickIndex == 4) {
            g.setColor(0, 0, 0);
            g.setFont(fontLargeBold);

            if (userPoints > opponentPoints) {
                if (opponentKickIndex == 4 && userPoints > opponentPoints
                        && opponentIndex >= (characterList.size() - 1)
                        && level <= (characterList.size() + 1)) {

                    if (unlockedLevel + 1 < playerFrames.length) {
                        // The unlock page holds the screen longer: nextStepTick becomes 80 + 61 =
                        // 141.
                        nextStepTick = 80 + resultEnd;

                        g.setClip(0, 0, 128, 128);
                        g.setColor(0);
                        g.fillRect(0, 0, 128, 128);
                        g.setColor(0xffffff);
                        g.setFont(fontSmall);
                        g.drawString("JOMBA JOMBA !!! YOU", 64, messageY, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("BEAT ALL OPPONENTS", 64, messageY + messageLineSpacing, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("CONGO!! YOU", 64, messageY + (3 * messageLineSpacing), Graphics.TOP | Graphics.HCENTER);
                        g.drawString("HAVE UNLOCKED", 64, messageY + (4 * messageLineSpacing), Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(playerFrames[unlockedLevel + 1], 64, messageY + (5 * messageLineSpacing), Graphics.TOP | Graphics.HCENTER);
                        g.drawString("YOU CAN NOW SELECT", 64, messageY + (7 * messageLineSpacing), Graphics.TOP | Graphics.HCENTER);
                        g.drawString("HIM TO SETUP UP A", 64, messageY + (8 * messageLineSpacing), Graphics.TOP | Graphics.HCENTER);
                        g.drawString("HIGHER TOP SCORE.", 64, messageY + (9 * messageLineSpacing), Graphics.TOP | Graphics.HCENTER);
                    } else {
                        // With nothing left to unlock, nextStepTick 45 is already passed, so the
                        // turn ends in this same call.
                        nextStepTick = 5 + resultDuration;
                        System.out.println("\n\n YOU WIN \n\n");
                    }
                    bannerSlidingOut = true;
                    bannerSlidingIn = false;
                } else {
                    g.setClip(0, 0, 128, 128);

                    drawMessageBoxB(g);
                    g.setColor(0xffffff);
                    g.setFont(fontSmall);
                    g.drawString("CONGO!!! YOU WIN", 64, resultBoxYAlt + resultTextOffset, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("PROCEED TO THE NEXT MATCH ...", 64, resultBoxYAlt + resultTextOffset + resultSubOffset, Graphics.TOP | Graphics.HCENTER);

                    bannerSlidingOut = true;
                    bannerSlidingIn = false;
                }
            } else if (userPoints < opponentPoints) {
                drawMessageBoxB(g);

                g.setColor(255, 199, 150);
                g.setFont(fontLargeBold);
                g.drawString("YOU LOSE", 64, resultBoxYAlt + resultTextOffset, Graphics.TOP | Graphics.HCENTER);

                bannerSlidingOut = true;
                bannerSlidingIn = false;
            } else {
                drawMessageBoxB(g);

                g.setColor(255, 199, 150);
                g.setFont(fontLargeBold);
                g.drawString("RE-MATCH", 64, resultBoxYAlt + resultTextOffset, Graphics.TOP | Graphics.HCENTER);

                bannerSlidingOut = true;
                bannerSlidingIn = false;
            }
        }

        // End of the turn. After a user win the next opponent plays if one is left, the final
        // message shows at level 2, the last with two characters, or else the level goes up, the
        // next character unlocks and choose-player opens with it selected. A loss clears the match
        // and opens game over; a tie clears it and replays through the match description.
        if (resultTick >= nextStepTick) {
            if (opponentKickIndex == 4 && userPoints > opponentPoints) {
                if (opponentIndex < (characterList.size() - 1)) {
                    opponentIndex++;
                    System.out.println("\n\n=========================\n");
                    System.out.println("g_iCurrentOpponent= " + opponentIndex);
                    System.out.println("\n=========================\n\n\n");
                    setState(STATE_20_MATCHDESC);
                } else if (level == characterList.size() + 1) {
                    opponentIndex = 0;
                    userKickIndex = -1;
                    opponentKickIndex = -1;
                    opponentPoints = 0;
                    userPoints = 0;
                    saveCount = 0;
                    for (byte i = 0; i < userResults.length; i++) {
                        userResults[i] = 0;
                        opponentResults[i] = 0;
                    }
                    if (messageLines.size() != 0) {
                        messageLines.removeAllElements();
                    }
                    setState(STATE_8_FINALMESSAGE);
                } else if (level <= characterList.size()) {
                    opponentIndex = 0;
                    level++;//next Level
                    setLevel(level);
                    unlockedLevel++;
                    System.out.println("\n\n\n g_iGamelevel " + level + "\n\n\n");
                    chosenCharacter = unlockedLevel;
                    setState(STATE_14_CHOOSECHARACTER);
                }
            } else if (opponentKickIndex == 4 && userPoints < opponentPoints) {
                userKickIndex = -1;
                opponentKickIndex = -1;
                opponentPoints = 0;
                userPoints = 0;
                saveCount = 0;
                for (byte i = 0; i < userResults.length; i++) {
                    userResults[i] = 0;
                    opponentResults[i] = 0;
                }
                if (messageLines.size() != 0) {
                    messageLines.removeAllElements();
                }
                setState(STATE_6_GAMEOVER);
            } else if (opponentKickIndex == 4 && userPoints == opponentPoints) {
                userKickIndex = -1;
                opponentKickIndex = -1;
                opponentPoints = 0;
                userPoints = 0;
                saveCount = 0;
                for (byte i = 0; i < userResults.length; i++) {
                    userResults[i] = 0;
                    opponentResults[i] = 0;
                }
                // Re-match.
                setState(STATE_20_MATCHDESC);
            }
            // Every kick ends by pulling the banner out and clearing resultPending and resultTick
            // before the swap.
            bannerSlidingOut = true;
            bannerSlidingIn = false;
            resultPending = false;
            resultTick = 0;
            // The kick is over, swap kicker and keeper.
            swapTurns();
        }
    }

    // True when the angle and power fall inside the goal's target cells.
    public final boolean isInKickZone(int angle, int power) {
        // The nine cases together cover angle 196–343 with a marker offset of 3–15 from meterY +
        // 7, exactly the cells calculateShot maps to ids 0–8. With meterY 93, power 103 (offset 3)
        // at angle 200 is inside and power 102 is not.
        boolean ret;

        if ((angle >= 196 && angle <= 242) && (power >= (meterY + 7 + 3) && power < (meterY + 7 + 3 + 4))) {
            ret = true;
        } else if ((angle >= 243 && angle <= 295) && (power >= (meterY + 7 + 3) && power < (meterY + 7 + 3 + 4))) {
            ret = true;
        } else if ((angle >= 296 && angle <= 343) && (power >= (meterY + 7 + 3) && power < (meterY + 7 + 3 + 4))) {
            ret = true;
        } else if ((angle >= 196 && angle <= 242) && (power >= (meterY + 7 + 3 + 4) && power < (meterY + 7 + 3 + 4 + 4))) {
            ret = true;
        } else if ((angle >= 243 && angle <= 295) && (power >= (meterY + 7 + 3 + 4) && power < (meterY + 7 + 3 + 4 + 4))) {
            ret = true;
        } else if ((angle >= 296 && angle <= 343) && (power >= (meterY + 7 + 3 + 4) && power < (meterY + 7 + 3 + 4 + 4))) {
            ret = true;
        } else if ((angle >= 196 && angle <= 242) && (power >= (meterY + 7 + 3 + 4 + 4) && power <= (meterY + 7 + 3 + 4 + 4 + 4))) {
            ret = true;
        } else if ((angle >= 243 && angle <= 295) && (power >= (meterY + 7 + 3 + 4 + 4) && power <= (meterY + 7 + 3 + 4 + 4 + 4))) {
            ret = true;
        } else if ((angle >= 296 && angle <= 343) && (power >= (meterY + 7 + 3 + 4 + 4) && power <= (meterY + 7 + 3 + 4 + 4 + 4))) {
            ret = true;
        } else {
            ret = false;
        }

        return ret;
    }

    // Determine the shot from the angle column and power row.
    public final int calculateShot() {
        // Maps the held angle and marker to a grid of 5 columns by 4 rows. Columns split the angle
        // at 196, 243, 296 and 344; rows take the marker's offset from meterY + 7 as 0–2, 3–6,
        // 7–10 and 11–15. Example: meterY 81 and gaugeY 97 give offset 9, row 3; with angle 271,
        // column 3, the shot is 4.
        int tempAng = 0;
        int tempPower = 0;
        calculatedShot = 0;

        short holdAng = angle;
        int holdPower = gaugeY;
        System.out.println("");
        System.out.println("=============");
        System.out.println("");
        System.out.println("\n\n=======================================================\n\n");
        System.out.println("\n\n Opponent as Striker g_iHoldAng= " + holdAng + "\tg_iHoldPower= " + holdPower + "\n\n");
        System.out.println("\n\n=======================================================\n\n");
        System.out.println();
        // Determine column
        if (holdAng < 196) {
            tempAng = 1;
        } else if (holdAng >= 196 && holdAng < 243) {
            tempAng = 2;
        } else if (holdAng >= 243 && holdAng < 296) {
            tempAng = 3;
        } else if (holdAng >= 296 && holdAng < 344) {
            tempAng = 4;
        } else if (holdAng >= 344) {
            tempAng = 5;
        }
        // Both turns use the same rows; the second branch adds only logging.
        if (userTurn == 0) {
            if ((holdPower >= meterY + 7) && (holdPower < (meterY + 7 + 3))) {
                tempPower = 1;
            } else if ((holdPower >= meterY + 7 + 3) && (holdPower < (meterY + 7 + 3 + 4))) {
                tempPower = 2;
            } else if ((holdPower >= meterY + 7 + 3 + 4) && (holdPower < (meterY + 7 + 3 + 4 + 4))) {
                tempPower = 3;
            } else if ((holdPower >= meterY + 7 + 3 + 4 + 4) && (holdPower <= (meterY + 7 + 3 + 4 + 4 + 4))) {
                tempPower = 4;
            }
        } else if (userTurn == 1) {
            if ((holdPower >= meterY + 7) && (holdPower < (meterY + 7 + 3))) {
                tempPower = 1;
            } else if ((holdPower >= meterY + 7 + 3) && (holdPower < (meterY + 7 + 3 + 4))) {
                tempPower = 2;
            } else if ((holdPower >= meterY + 7 + 3 + 4) && (holdPower < (meterY + 7 + 3 + 4 + 4))) {
                tempPower = 3;
            } else if ((holdPower >= meterY + 7 + 3 + 4 + 4) && (holdPower <= (meterY + 7 + 3 + 4 + 4 + 4))) {
                tempPower = 4;
            }
            System.out.println("\n\n=======================================================\n\n");
            System.out.println("\n\n Opponent as Striker g_iTempAng= " + tempAng + "\t g_iTempPower= " + tempPower + "\n\n");
            System.out.println("\n\n=======================================================\n\n");
        }
        System.out.println("g_iTempAng= " + tempAng + "\t g_iTempPower= " + tempPower);

        // The centre 3×3 cells, columns 2–4 of rows 2–4, give on-target ids 0–8 row by row from
        // left to right; every border cell gives an id from 9 to 19.
        if (tempAng == 1 && tempPower == 1) {
            calculatedShot = 12;
        } else if (tempAng == 2 && tempPower == 1) {
            calculatedShot = 14;
        } else if (tempAng == 3 && tempPower == 1) {
            calculatedShot = 13;
        } else if (tempAng == 4 && tempPower == 1) {
            calculatedShot = 15;
        } else if (tempAng == 5 && tempPower == 1) {
            calculatedShot = 16;
        } else if (tempAng == 1 && tempPower == 2) {
            calculatedShot = 11;
        } else if (tempAng == 2 && tempPower == 2) {
            calculatedShot = 0;
        } else if (tempAng == 3 && tempPower == 2) {
            calculatedShot = 1;
        } else if (tempAng == 4 && tempPower == 2) {
            calculatedShot = 2;
        } else if (tempAng == 5 && tempPower == 2) {
            calculatedShot = 17;
        } else if (tempAng == 1 && tempPower == 3) {
            calculatedShot = 10;
        } else if (tempAng == 2 && tempPower == 3) {
            calculatedShot = 3;
        } else if (tempAng == 3 && tempPower == 3) {
            calculatedShot = 4;
        } else if (tempAng == 4 && tempPower == 3) {
            calculatedShot = 5;
        } else if (tempAng == 5 && tempPower == 3) {
            calculatedShot = 18;
        } else if (tempAng == 1 && tempPower == 4) {
            calculatedShot = 9;
        } else if (tempAng == 2 && tempPower == 4) {
            calculatedShot = 6;
        } else if (tempAng == 3 && tempPower == 4) {
            calculatedShot = 7;
        } else if (tempAng == 4 && tempPower == 4) {
            calculatedShot = 8;
        } else if (tempAng == 5 && tempPower == 4) {
            calculatedShot = 19;
        }
        System.out.println("g_iCalculatedShot= " + calculatedShot);
        return calculatedShot;
    }

    /**
     * Moves and draws the aim box: its drop and rise, the column arrow, the swinging needle and
     * the power marker. The drop eases from speed 11: on the user's turn meterY goes 138, 128,
     * 119, 111, 104, 98, 93, 89, 86, 84, 83, 82, 81 and stops, on the opponent's it stops at 93.
     * The swing and clock then start and the ball plays idle animation 20.
     */
    public final void drawAimGauge(Graphics g) {
        if (heightDropping) {
            if (((meterY > (8 + 73)) && userTurn == 0) || (userTurn == 1 && meterY > (8 + 86))) {
                if (meterSpeed > 1) {
                    meterSpeed--;
                }
                meterY -= meterSpeed;
                // Adding powerGap keeps the marker in the same row while the box moves.
                gaugeY = meterY + 7 + powerGap;
            } else {
                heightDropping = false;
                swingActive = true;
                timerRunning = true;
                meterSpeed = 1;
                watermelonSprite.setPosition(64, 82);
                watermelonSprite.startAnim(20);
            }
        } else if (heightRising) {
            // Rising speeds up by one each paint from 1 until meterY reaches 138, where the
            // resting speed 11 is restored.
            if (!timedOut) {
                swingActive = false;
                timerRunning = false;
            }
            if (meterY < 138) {
                meterSpeed++;
                meterY += meterSpeed;
                gaugeY = meterY + 7 + powerGap;
                // Past y 115 the power bar starts returning, so the two movements overlap.
                if (meterY > (8 + 107)) {
                    kickReturning = true;
                }
            } else {
                heightRising = false;
                meterY = 138;
                meterSpeed = 11;
            }
        }

        g.setColor(0);
        g.drawRect(meterX - 1, meterY - 1, 58, 35);

        g.setColor(153, 153, 153);
        g.fillRect(meterX, meterY, 57, 35);

        g.setColor(0xffffff);
        g.setFont(fontSmall);
        g.drawString("Height", 75, meterY + 23, Graphics.TOP | Graphics.HCENTER);

        // The black arrow sheet is drawn whole, then the coloured sheet is drawn through a clip
        // over the one arrow for the current column.
        g.drawImage(imgBlackArrows, meterX + 5, meterY + 1, Graphics.TOP | Graphics.LEFT);

        // Highlight only the arrow matching the current angle.
        if (angle < 196) {
            g.setClip(meterX + 5, meterY + 8 + 5, 5, 7);
        } else if (angle >= 196 && angle < 243) {
            g.setClip(meterX + 10, meterY + 5, 6, 6);
        } else if (angle >= 243 && angle < 296) {
            g.setClip(meterX + 20, meterY + 1, 7, 6);
        } else if (angle >= 296 && angle < 344) {
            g.setClip(meterX + 30, meterY + 5, 5, 6);
        } else if (angle >= 344) {
            g.setClip(meterX + 38, meterY + 8 + 5, 5, 7);
        }

        g.drawImage(imgArrows, meterX + 5, meterY + 1, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, 128, 128);
        // The needle bounces between 180 and 360 in steps of angleStep. With step 13 it goes
        // 360, 347, 334 … and is clamped at 180, so trigTable is only read within 180..360.
        if (swingActive) {
            if (angle >= 0 && angleDecreasing) {
                angle -= angleStep;
                if (angle <= 180) {
                    angle = 180;
                    angleDecreasing = false;
                    angleIncreasing = true;
                }
            } else if (angle <= 360 && angleIncreasing) {
                angle += angleStep;
                if (angle >= 360) {
                    angle = 360;
                    angleDecreasing = true;
                    angleIncreasing = false;
                }
            }
        }

        // The needle hub sits 23 px right of and 21 px below the box's top-left corner.
        short centX = (short) (meterX + 23);
        short centY = (short) ((meterY + 21));

        // trigTable holds sin and cos × 1000, so the needle tip lies needleLength pixels from the
        // hub. At angle 270 the sin entry is −1000 and the cos entry 0, so the tip is 15 px
        // straight above the hub. At 180 the cos of −180 is −1000, so the tip is 15 px to the
        // left.
        needleX = (short) (centX + needleLength * (trigTable[1][angle]) / 1000);
        needleY = (short) (centY + needleLength * (trigTable[0][angle]) / 1000);

        g.setColor(255, 255, 255);

        g.setStrokeStyle(Graphics.SOLID);
        // Five lines from hub points 1 px apart to a single tip draw a wedge-shaped needle.
        g.drawLine(centX - 2, centY, needleX, needleY);
        g.drawLine(centX - 1, centY, needleX, needleY);
        g.drawLine(centX, centY, needleX, needleY);
        g.drawLine(centX + 1, centY, needleX, needleY);
        g.drawLine(centX + 2, centY, needleX, needleY);

        // The marker moves powerStep per paint from meterY + 7 to meterY + 22 and back, clamped at
        // each end, so a full pass takes 15 paints at powerStep 1; powerGap stores its offset.
        if (swingActive == true) {
            // Move power gauge
            if (gaugeY >= (meterY + 7) && powerAtMax == true) {
                gaugeY -= powerStep;
                if (gaugeY <= (meterY + 7)) {
                    gaugeY = meterY + 7;
                    powerAtMax = false;
                    powerRising = true;
                }
            } else if (gaugeHeight <= (meterY + 7 + 15) && powerRising == true) {
                gaugeY += powerStep;
                if (gaugeY >= (meterY + 7 + 15)) {
                    gaugeY = (meterY + 7 + 15);
                    powerAtMax = true;
                    powerRising = false;
                }
            }
            powerGap = Math.abs((meterY + 7) - gaugeY);
        }
        g.setClip(0, 0, 128, 128);
        g.setColor(127, 127, 127);
        // Grey bar 15 px tall; the white fill starts at gaugeY and is clipped to the bar, so at
        // offset 9 only 6 px are white.
        g.fillRect(gaugeX, (meterY + 7), gaugeWidth, gaugeHeight);

        g.setClip(gaugeX, meterY + 7, gaugeWidth, gaugeHeight);
        g.setColor(255, 255, 255);
        g.fillRect(gaugeX, gaugeY, gaugeWidth, gaugeHeight);
        g.setClip(0, 0, 128, 128);
    }

    /**
     * Moves and draws the power bar and shot clock and drives the end of the kick. Going up, the
     * bar moves 7, 6, 5 and 4 px, from 138 to 116, and at 125 it already starts the box's drop.
     * Coming down it speeds up from 1 until 138, where each paint counts kickTick.
     */
    public final void drawTimingBar(Graphics g) {
        // Move the power bar in and out.
        if (kickActive) {
            if (powerBarY > (8 + 100 + 9)) {
                if (barSpeed > 0) {
                    barSpeed--;
                }
                powerBarY -= barSpeed;
                timerBarY = powerBarY + 4;
                if (powerBarY <= (8 + 107 + 13)) {
                    heightDropping = true;
                }
            } else {
                kickActive = false;
                barSpeed = 1;
            }
        } else if (kickReturning) {
            if (powerBarY < 138) {
                barSpeed++;
                powerBarY += barSpeed;
                timerBarY = powerBarY + 4;
            } else {
                barSpeed = 8;
                powerBarY = 138;

                kickTick++;
                // kickTick 1 opens the dive keys, 18 starts the ball with the chosen shot and
                // restarts the post flashing, and exitAnimFrames (45) shows the result. The user's
                // shot starts only when kickSet is true, the opponent's only when opponentShotSet
                // is true.
                if (kickTick == 1) {
                    kickAllowed = true;
                }
                if (kickTick == 18) {
                    blinkDone = false;
                    if (userTurn == 0 && kickSet) {
                        if (timedOut) {
                            watermelonSprite.startAnim(chosenShot);
                        } else {
                            watermelonSprite.startAnim(chosenShot);
                        }
                        shotDecided = true;
                    } else if (userTurn == 1 && opponentShotSet) {
                        watermelonSprite.startAnim(opponentChosenShot);
                    }
                } else if (kickTick == exitAnimFrames) {
                    kickReturning = false;
                    kickTick = 0;
                    resultPending = true;
                    System.out.println("In exitAnim_g_bShowKickResult");
                }
                // During the user's kick decideKeeperShot runs on each resting paint from kickTick
                // 18 until it clears shotDecided.
                if (shotDecided && opponentTurn == 1 && kickSet) {
                    decideKeeperShot();
                }
            }
        }
        // Draw the power bar only on the user's turn.
        if (userTurn == 0) {
            g.setColor(153, 153, 153);
            g.fillRect(powerBarX, powerBarY, 128 - (14 * 2), 12);
            g.setColor(0);
            g.drawRect(powerBarX - 1, powerBarY - 1, 128 - (14 * 2) + 1, 12);
        }
        // The clock steps on every third paint while the bar is at rest. With kickStartStep 1 it
        // reaches 69 after 69 steps, about 207 paints, and a user who has not chosen gets a shot
        // picked from ids 9–18, all off target.
        if (timerRunning) {
            pulseTick++;
            if ((pulseTick % 3) == 0 && timerValue <= 79 && !kickReturning && !kickActive) {
                timerValue += kickStartStep;
                // Times up!
                if (timerValue == 69 && !kickSet && !kickActive && !heightDropping) {
                    timedOut = true;
                    kickSet = true;
                    heightRising = true;
                    if (timedOut == false) {
                        swingActive = false;
                    }
                    timerRunning = false;
                    // calculatedShot is set here directly because the timeout does not go through
                    // calculateShot.
                    calculatedShot = chosenShot = PenaltyKickScreen.randomInRange(9, 18);
                    System.out.println("OUT OF TIME Shot " + chosenShot);
                }
            }
        }

        if (userTurn == 0) {
            g.setClip(0, 0, 128, 128);
            g.setColor(0xffffff);
            g.fillRect(timerBarX, timerBarY, timerValue, 5);
            g.drawImage(imgTime, powerBarX + 5, timerBarY - 3, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, 128, 128);
        }
    }

    /**
     * Fills opponentKickOrder with five distinct values from 0–6: each is drawn as
     * random.nextInt() % 7, made non-negative, and redrawn until usedShots shows it unused. It
     * needs at least five unused values, which loadCharacterData ensures by clearing usedShots
     * first.
     */
    static final void shuffleOpponentKicks() {
        random = new Random();

        for (byte i = 0; i < opponentKickOrder.length; i++) {
            randomPending = true;
            while (randomPending) {
                randomIndex = random.nextInt() % usedShots.length;
                if (randomIndex < 0) {
                    randomIndex = -randomIndex;
                }
                if (usedShots[randomIndex] < 1) {
                    opponentKickOrder[i] = randomIndex;
                    usedShots[randomIndex]++;
                    randomPending = false;
                }
            }
            System.out.println("g_iArrOpponentKicksAI[" + i + "]= " + opponentKickOrder[i]);
        }
    }

    /**
     * Builds both character sprites from the /Character<id>.png and .anu files: userPlayerSprite
     * from opponentCharacter and opponentPlayerSprite from userCharacter, each placed at 64, 82. A
     * failed load is printed, and any sprite not yet built stays as it was.
     */
    final void loadCharacters() {
        try {
            if (characterImage == null) {
                characterImage = Image.createImage("/Character" + opponentCharacter + ".png");
            }
            com.motionstudio.Animation opponentAnimation = new com.motionstudio.Animation("/Character" + opponentCharacter + ".anu", characterImage, false);
            userPlayerSprite = new LevelScreen(opponentAnimation);
            userPlayerSprite.setPosition(64, 82);
            // Clearing characterImage between the two builds makes the null check load the second
            // character's sheet.
            characterImage = null;
            if (characterImage == null) {
                characterImage = Image.createImage("/Character" + userCharacter + ".png");
            }
            com.motionstudio.Animation userAnimation = new com.motionstudio.Animation("/Character" + userCharacter + ".anu", characterImage, false);
            opponentPlayerSprite = new LevelScreen(userAnimation);
            opponentPlayerSprite.setPosition(64, 82);
            characterImage = null;
        } catch (Exception e) {
            System.out.println("Exception is creating Characters");
        }
    }

    /**
     * Prepares a match: clears usedShots and reshuffles the opponent kick order, rebuilds
     * characterList as [1, 2], takes the user's character at chosenCharacter, removes it and takes
     * the opponent at opponentIndex. For chosenCharacter 0 the user is 1 and the opponent 2; icons
     * map character 1 to index 0 and character 2 to index 1.
     */
    static final void loadCharacterData() {
        System.out.println("g_iGamelevel = " + level);
        for (short i = 0; i < usedShots.length; i++) {
            usedShots[i] = 0;
        }
        shuffleOpponentKicks();

        characterList.removeAllElements();

        System.out.println("\n\n\n loadCharacterData_ g_iCurrentUser " + chosenCharacter);
        characterList.addElement(new Integer(1));
        characterList.addElement(new Integer(2));

        System.out.println("TotalCharacters Size " + characterList.size());
        userCharacter = (Integer) characterList.elementAt(chosenCharacter);
        System.out.println("loadCharacterData_ g_iUserSelectedCharacter " + userCharacter);
        // removeElement matches by Integer equality, so one entry remains.
        characterList.removeElement(new Integer(userCharacter));
        System.out.println("After remove TotalCharacters Size " + characterList.size());
        opponentCharacter = (Integer) characterList.elementAt(opponentIndex);
        System.out.println("loadCharacterData_ g_iOpponentSelectedCharacter " + opponentCharacter);
        if (userCharacter == 1) {
            userIconIndex = 0;
        } else if (userCharacter == 2) {
            userIconIndex = 1;
        }

        if (opponentCharacter == 1) {
            opponentIconIndex = 0;
        } else if (opponentCharacter == 2) {
            opponentIconIndex = 1;
        }

        System.out.println(" g_iUserCharacterIconIndex " + userIconIndex + "\t g_iOpponentCharacterIconIndex=  " + opponentIconIndex);
    }

    /**
     * Sets the state and does entry work for some states: game over and the final message wrap
     * their text into messageLines, choose-player clears textLines, and the match description
     * clears text and sprites, calls loadCharacterData and restarts at stage 0 with the cursor at
     * the top. An unknown value leaves the state unchanged.
     */
    public static final void setState(int newState) {
        switch (newState) {
            case STATE_0_LOADING:
                state = STATE_0_LOADING;
                return;
            case STATE_1_LEVELSELECT:
                state = STATE_1_LEVELSELECT;
                return;
            case STATE_2_LEVELDESCRIPTION:
                state = STATE_2_LEVELDESCRIPTION;
                return;
            case STATE_3_KICKING:
                state = STATE_3_KICKING;
                System.out.println("g_iUserState " + userTurn + "\t g_iOpponentState " + opponentTurn);
                return;
            case STATE_4_PAUSED:
                state = STATE_4_PAUSED;
                return;
            case STATE_5_LEVELCOMPLETED:
                state = STATE_5_LEVELCOMPLETED;
                return;
            case STATE_6_GAMEOVER:
                messageLines = MenuScreen.wrapText("THAT WAS A GOOD ATTEMPT! WHY DON'T YOU TRY AGAIN ?", 123);
                state = STATE_6_GAMEOVER;
                return;
            case STATE_7_YOULOSE:
                state = STATE_7_YOULOSE;
                return;
            case STATE_8_FINALMESSAGE:
                messageLines = MenuScreen.wrapText("YOU HAVE WON THE CAVEMAN PENALTY KICKS TOURNAMENT!!!", 123);
                state = STATE_8_FINALMESSAGE;
                return;
            case STATE_9_SCOREBOARD:
                state = STATE_9_SCOREBOARD;
                return;
            case STATE_10_RESTART:
                state = STATE_10_RESTART;
                return;
            case STATE_14_CHOOSECHARACTER:
                state = STATE_14_CHOOSECHARACTER;
                System.out.println("vector " + textLines);
                if (textLines.size() != 0) {
                    textLines.removeAllElements();
                }
                break;
            case STATE_20_MATCHDESC:
                if (textLines.size() != 0) {
                    textLines.removeAllElements();
                }
                vsFrames = 0;
                textBuffer.setLength(0);
                userPlayerSprite = null;
                opponentPlayerSprite = null;
                loadCharacterData();
                matchStage = 0;
                MenuScreen.listCursor = 0;
                state = STATE_20_MATCHDESC;
                break;
            case STATE_21_MATCHLOADING:
                System.out.println("11");
                System.out.println("\n TazCharacter is ready  \n");
                state = STATE_21_MATCHLOADING;
                return;
            default:
                break;
        }
    }

    /**
     * Returns a value from min to max, and max when the two are equal. The raw value is |nextInt()
     * % (range + 1)|, from 0 to range; a repeat of the previous raw value is shifted by range / 3.
     * For 20–40, a repeated 5 becomes 11, and a repeated 20 becomes 26 and then 16. Each call
     * creates a new Random.
     */
    protected static final int randomInRange(int min, int max) {
        int range = max - min;
        if (range == 0) {
            return max;
        }
        int result = Math.abs(new Random().nextInt() % (range + 1));
        // Nudge the value away from the previous result.
        if (result == lastRandom) {
            result += range / 3;
            // Both corrections keep the raw result within 0..range. The adjusted value is the one
            // remembered for the next call.
            if (result <= 0) {
                result += range / 2;
            } else if (result >= range) {
                result -= range / 2;
            }
        }
        lastRandom = result;
        return min + Math.abs(result);
    }

    /**
     * Draws one page of lines: page elementOffset of drawCount lines, or fewer at the end of the
     * list, at x sideBounds − 10 from y startY + 3, padding px apart. The game-over call draws
     * page 0 of up to 10 lines from 10, 23 in steps of 15 px.
     */
    public final void drawTextLines(Graphics g, Vector lines, int drawCount, int padding, int sideBounds, int startY, int elementOffset) {
        int startRow = elementOffset * drawCount;
        textY = startY;

        g.setColor(255, 255, 255);
        g.setFont(fontSmall);

        // If more lines remain after this page exactly drawCount are drawn; otherwise drawing
        // stops at the end of the list.
        if ((startRow + drawCount) < lines.size()) {
            for (int i = startRow; i < (startRow + drawCount); i++) {
                g.drawString(lines.elementAt(i).toString(), sideBounds - 10, textY + 3, Graphics.LEFT | Graphics.TOP);
                textY += padding;
            }
        } else {
            for (int i = startRow; i < lines.size(); i++) {
                g.drawString(lines.elementAt(i).toString(), sideBounds - 10, textY + 3, Graphics.LEFT | Graphics.TOP);
                textY += padding;
            }
        }
    }
}
