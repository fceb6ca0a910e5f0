/*
 * Plays the user's first two kicks of a match in name order, through Phone's frame-by-frame
 * driver. The first test waits for the swing and for the needle and gauge to enter the kick zone,
 * works out the expected shot from the angle column and power row, and turns the keeper away so
 * the kick scores. The second presses nothing and lets the turn time out.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Taking a kick: the user's kicks of the first match. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class KickTest {

    /**
     * Rows are the power rows and columns the angle columns; cells 0 to 8 form the goal in the
     * middle three columns of the lower three rows, and the rest lie off it.
     */
    static final int[][] SHOTS = {{12, 14, 13, 15, 16}, {11, 0, 1, 2, 17}, {10, 3, 4, 5, 18}, {9, 6, 7, 8, 19}};

    @BeforeClass
    public static void toMatch() throws Exception {
        Phone.start();
        Phone.toMainMenu();
        Phone.toMatch();
    }

    static int column(int angle) {
        return angle < 196 ? 0 : angle < 243 ? 1 : angle < 296 ? 2 : angle < 344 ? 3 : 4;
    }

    static int row(int power) {
        int offset = power - (PenaltyKickScreen.meterY + 7);
        // For example, a gauge 5 pixels below meterY + 7 falls in row 1.
        return offset < 3 ? 0 : offset < 7 ? 1 : offset < 11 ? 2 : 3;
    }

    @Test
    public void a_fiveShootsFromTheNeedlesColumnAndTheGaugesRowAndAGoalScores() throws Exception {
        PenaltyKickScreen screen = GameCanvas.screen;
        Phone.until(() -> PenaltyKickScreen.swingActive);
        Phone.frames(3);
        Phone.until(() -> screen.isInKickZone(PenaltyKickScreen.angle, PenaltyKickScreen.gaugeY));
        int shot = SHOTS[row(PenaltyKickScreen.gaugeY)][column(PenaltyKickScreen.angle)];
        Phone.press('5');
        assertEquals(shot, PenaltyKickScreen.chosenShot);

        Phone.until(() -> PenaltyKickScreen.keeperTick == PenaltyKickScreen.shotDelay);
        // A keeperShot of shot + 2 is a dive matching the shot, so it is moved to 2 or 3, which
        // differ from it.
        if (PenaltyKickScreen.keeperShot == shot + 2) {
            // the keeper dives the other way
            PenaltyKickScreen.keeperShot = shot == 0 ? 3 : 2;
        }
        Phone.until(() -> PenaltyKickScreen.resultTick == 2);
        assertEquals(1, PenaltyKickScreen.userResults[0]);
        assertEquals(100, PenaltyKickScreen.score);
        Phone.until(() -> PenaltyKickScreen.userTurn == 1);
        assertEquals(1, PenaltyKickScreen.userPoints);
    }

    @Test
    public void b_runningOutOfTimeShootsOffTargetAndMisses() throws Exception {
        Phone.until(() -> PenaltyKickScreen.userTurn == 0);
        // With no key pressed the turn times out and an off-target shot from 9 to 18 is chosen for
        // the user.
        Phone.until(() -> PenaltyKickScreen.timedOut);
        assertTrue(PenaltyKickScreen.chosenShot >= 9 && PenaltyKickScreen.chosenShot <= 18);
        Phone.until(() -> PenaltyKickScreen.resultTick == 2);
        assertEquals(3, PenaltyKickScreen.userResults[1]);
        // The miss leaves the score at the 100 of the first kick.
        assertEquals(100, PenaltyKickScreen.score);
    }
}
