/*
 * Exercises the rules of PenaltyKickScreen, MenuScreen and HighScoreTable directly, on a game that
 * Phone has started and carried into the first kick of a match. Helpers set the screen's static
 * fields to a known state and then call one method, so each check reads static results such as the
 * shot number, the keeper's dive, the verdict and the score. The tests share the one screen taken
 * in the class setup and write the same statics, so each helper resets the fields it relies on
 * before its call.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the jobs rest on, called on the game as it stands in its first kick. */
public class GameRulesTest {

    /**
     * The match screen reached in setup; its methods are called on this instance while the values
     * they read and write are static fields.
     */
    static PenaltyKickScreen screen;

    @BeforeClass
    public static void toMatch() throws Exception {
        Phone.start();
        Phone.toMainMenu();
        Phone.toMatch();
        screen = GameCanvas.screen;
    }

    @Test
    public void randomInRangeStaysWithinMinAndMaxWhenItNudgesARepeat() {
        // Five thousand draws give the nudge of a repeated value many chances to push a result
        // past either bound.
        for (int i = 0; i < 5000; i++) {
            int offTarget = PenaltyKickScreen.randomInRange(9, 18);
            assertTrue("shot " + offTarget, offTarget >= 9 && offTarget <= 18);
            int wrongDive = PenaltyKickScreen.randomInRange(2, 10);
            assertTrue("dive " + wrongDive, wrongDive >= 2 && wrongDive <= 10);
        }
    }

    static int shot(int angle, int powerOffset) {
        PenaltyKickScreen.angle = (short) angle;
        // The power row is measured from meterY + 7, so powerOffset is the gauge's distance below
        // that line.
        PenaltyKickScreen.gaugeY = PenaltyKickScreen.meterY + 7 + powerOffset;
        return screen.calculateShot();
    }

    @Test
    public void calculateShotTakesTheAngleColumnAndPowerRowAndKickZoneTheGoalsCells() {
        // meterY is fixed so the gauge offsets below are known.
        PenaltyKickScreen.meterY = 81;
        // The angle picks a column (edges at 196, 243, 296 and 344) and the offset a row (edges at
        // 3, 7 and 11); for example angle 243 with offset 7 is column 2, row 2, which is cell 4 of
        // the goal.
        assertEquals(12, shot(195, 2));
        assertEquals(0, shot(196, 3));
        assertEquals(4, shot(243, 7));
        assertEquals(8, shot(296, 11));
        assertEquals(19, shot(344, 15));
        // An offset of 16 gives 0 rather than the bottom-row cell that angle 300 would give.
        assertEquals(0, shot(300, 16));

        int base = PenaltyKickScreen.meterY + 7;
        // The kick zone takes angles 196 to 343 and offsets from 3 up to at least 15; angle 195,
        // angle 344 or offset 2 each put the needle outside it.
        assertTrue(screen.isInKickZone(196, base + 3));
        assertTrue(screen.isInKickZone(343, base + 14));
        assertFalse(screen.isInKickZone(195, base + 3));
        assertFalse(screen.isInKickZone(344, base + 3));
        assertFalse(screen.isInKickZone(250, base + 2));
        assertTrue(screen.isInKickZone(250, base + 15));
    }

    /**
     * Faces the keeper with shot 4, the first opponent kick value set to probability, the given
     * count of wrong dives already used, and the keeper one tick short of the shot delay, then
     * runs decideKeeperShot once.
     */
    static void keeperFacesShot(int probability, int saveCount) {
        PenaltyKickScreen.chosenShot = PenaltyKickScreen.calculatedShot = 4;
        PenaltyKickScreen.opponentKickIndex = -1;
        PenaltyKickScreen.opponentKickOrder[0] = probability;
        PenaltyKickScreen.saveCount = saveCount;
        PenaltyKickScreen.keeperTick = PenaltyKickScreen.shotDelay - 1;
        screen.decideKeeperShot();
    }

    @Test
    public void theComputerKeeperDivesRightAtTheThresholdAndAfterItsWrongDivesRunOut() {
        screen.setLevel(1);
        // At the threshold the keeper dives to 6, which is shot 4 plus 2, plays animation 6 and
        // uses no wrong dive.
        keeperFacesShot(PenaltyKickScreen.correctThreshold, 0);
        assertEquals(6, PenaltyKickScreen.keeperShot);
        assertEquals(6, PenaltyKickScreen.userPlayerSprite.getAnimState());
        assertEquals(0, PenaltyKickScreen.saveCount);
        // After two more calls the stored dive value reads 5.
        screen.decideKeeperShot();
        screen.decideKeeperShot();
        assertEquals(5, PenaltyKickScreen.keeperShotValue);

        // One above the threshold with a wrong dive still left, the keeper dives anywhere from 2
        // to 10 and the count reaches the limit.
        keeperFacesShot(PenaltyKickScreen.correctThreshold + 1, PenaltyKickScreen.maxWrongShots - 1);
        assertEquals(PenaltyKickScreen.maxWrongShots, PenaltyKickScreen.saveCount);
        assertTrue(PenaltyKickScreen.keeperShot >= 2 && PenaltyKickScreen.keeperShot <= 10);

        // With no wrong dives left the keeper dives to 6 anyway and the count stays at the limit.
        keeperFacesShot(PenaltyKickScreen.correctThreshold + 1, PenaltyKickScreen.maxWrongShots);
        assertEquals(6, PenaltyKickScreen.keeperShot);
        assertEquals(PenaltyKickScreen.maxWrongShots, PenaltyKickScreen.saveCount);
    }

    /** The verdict written for the user's first kick, and the score after the box's second frame. */
    static int verdict(int shot, boolean dived, int dive, boolean inTime) {
        // Makes the user's first kick the current one, with the given shot, whether the keeper
        // dived, the dive value and whether the kick landed in time.
        PenaltyKickScreen.userTurn = 0;
        PenaltyKickScreen.opponentTurn = 1;
        PenaltyKickScreen.userKickIndex = 0;
        PenaltyKickScreen.calculatedShot = shot;
        PenaltyKickScreen.shotReady = dived;
        PenaltyKickScreen.keeperShotValue = dive;
        PenaltyKickScreen.kickLanded = inTime;
        // resultTick and score start at zero so the two frames below show the verdict and points
        // of this kick alone.
        PenaltyKickScreen.resultTick = 0;
        PenaltyKickScreen.score = 0;
        // An image of 128 by 128 pixels gives drawResult a Graphics to draw on.
        Image box = Image.createImage(128, 128);
        screen.drawResult(box.getGraphics());
        screen.drawResult(box.getGraphics());
        return PenaltyKickScreen.userResults[0];
    }

    @Test
    public void theResultBoxJudgesGoalSavedAndMissed() {
        // Verdict 1 is a goal, 2 a save and 3 a miss: no dive concedes 100, dive 5 against shot 4
        // in time saves, the same dive out of time still concedes, and shot 12 misses whatever the
        // dive.
        assertEquals(1, verdict(4, false, 0, false));
        assertEquals(100, PenaltyKickScreen.score);
        assertEquals(2, verdict(4, true, 5, true));
        assertEquals(0, PenaltyKickScreen.score);
        assertEquals(1, verdict(4, true, 5, false));
        assertEquals(100, PenaltyKickScreen.score);
        assertEquals(3, verdict(12, true, 13, true));
        assertEquals(0, PenaltyKickScreen.score);
    }

    @Test
    public void opponentKicksAreFiveDistinctValuesAndThePlayersComeFromTheChosenIndex() {
        for (int chosen = 1; chosen >= 0; chosen--) {
            PenaltyKickScreen.chosenCharacter = chosen;
            PenaltyKickScreen.opponentIndex = 0;
            PenaltyKickScreen.loadCharacterData();
            // Seven flags cover kick values 0 to 6, and a value seen twice fails the check.
            boolean[] seen = new boolean[7];
            for (int kick : PenaltyKickScreen.opponentKickOrder) {
                assertFalse(seen[kick]);
                seen[kick] = true;
            }
            // The user plays character chosen + 1 and the opponent 2 - chosen, so for chosen 0
            // they are 1 and 2 and the icons 0 and 1.
            assertEquals(chosen + 1, PenaltyKickScreen.userCharacter);
            assertEquals(2 - chosen, PenaltyKickScreen.opponentCharacter);
            assertEquals(chosen, PenaltyKickScreen.userIconIndex);
            assertEquals(1 - chosen, PenaltyKickScreen.opponentIconIndex);
        }
    }

    @Test
    public void wrapTextBreaksAtCaretsAndKeepsLinesUnderTheWidth() {
        // A caret forces a break and is dropped, while the space in front of it stays on the first
        // line.
        Vector<?> lines = MenuScreen.wrapText("AB ^CD EF", 110);
        assertEquals("[AB , CD EF]", lines.toString());

        String text = "THE NUMERIC KEYPAD SAVES GOALS AFTER THE USER TAKES A SHOT";
        lines = MenuScreen.wrapText(text, 60);
        StringBuilder joined = new StringBuilder();
        for (Object line : lines) {
            // Each line must measure under 50 pixels in the small font though 60 was asked, and
            // joining the lines must give back the whole text, so nothing is lost at a break.
            assertTrue(line + " is too wide", MenuScreen.fontSmall.stringWidth(line.toString()) < 50);
            joined.append(line);
        }
        assertTrue(lines.size() > 2);
        assertEquals(text, joined.toString());
    }

    @Test
    public void loadScoresReadsPairsWithATrailingSeparatorAndNullAsEmpty() throws Exception {
        MenuScreen.scoreLoaded = false;
        // The reply alternates name and score, each followed by ~~, and the rows after the last
        // pair show empty and --.
        MenuScreen.loadScores("ANN~~70~~BOB~~60~~");
        assertTrue(MenuScreen.scoreLoaded);
        assertArrayEquals(new String[] {"ANN", "BOB", "empty"}, Phone.hallOfFame("playerNames"));
        assertArrayEquals(new String[] {"70", "60", "--"}, Phone.hallOfFame("playerScores"));
        // The literal reply null~~null reads as no scores, leaving every row empty.
        MenuScreen.loadScores("null~~null");
        assertArrayEquals(new String[] {"empty", "empty", "empty"}, Phone.hallOfFame("playerNames"));
    }

    @Test
    public void theHighScoreTableRanksShiftsLowerRowsAndRoundTripsThroughRms() {
        // Scores run from high to low: 10, equal to the lowest, does not rank (-1), 11 takes the
        // last row and 60 the first.
        HighScoreTable table = new HighScoreTable("RULES", new String[] {"A", "B", "C", "D", "E"}, new int[] {50, 40, 30, 20, 10});
        assertEquals(-1, table.findInsertIndex(10));
        assertEquals(4, table.findInsertIndex(11));
        assertEquals(0, table.findInsertIndex(60));
        table.level = 3;
        table.soundEnabled = true;
        // Inserting 45 at rank 1 moves B and every lower row down one, and E drops off the end.
        table.insertScore(1, 45, "N");
        assertArrayEquals(new String[] {"A", "N", "B", "C", "D"}, table.names);
        assertArrayEquals(new int[] {50, 45, 40, 30, 20}, table.scores);

        // A new table with the same record store name reads back the names, scores, level and
        // sound setting written for RULES.
        HighScoreTable loaded = new HighScoreTable("RULES", new String[5], new int[5]);
        loaded.load();
        assertArrayEquals(table.names, loaded.names);
        assertArrayEquals(table.scores, loaded.scores);
        assertEquals(3, loaded.level);
        assertTrue(loaded.soundEnabled);
    }
}
