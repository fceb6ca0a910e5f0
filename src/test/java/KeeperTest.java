import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Keeping goal: the computer's kicks of the first match, forced on target. */
public class KeeperTest {

    static int computersShot() throws InterruptedException {
        Phone.until(() -> PenaltyKickScreen.swingActive);
        // The user's kick is taken at once, so play moves on to the computer's turn.
        Phone.press('5');
        Phone.until(() -> PenaltyKickScreen.userTurn == 1);
        // two off-target picks counted: the computer aims on target from now on
        PenaltyKickScreen.opponentCountdown = 2;
        // Wait until the computer has set its shot and is past tick 40, so the override below
        // comes before its kick.
        Phone.until(() -> PenaltyKickScreen.opponentPhaseTick > 40 && PenaltyKickScreen.opponentShotSet);
        if (PenaltyKickScreen.calculatedShot == 7) {
            // shot 7, straight at the keeper, is always kept: the computer aims low right instead
            PenaltyKickScreen.opponentChosenShot = PenaltyKickScreen.calculatedShot = 8;
        }
        return PenaltyKickScreen.calculatedShot;
    }

    @Test
    public void aMatchingDiveInTheKickWindowSavesAndNoDiveLetsTheShotIn() throws Exception {
        Phone.start();
        Phone.toMainMenu();
        Phone.toMatch();

        int shot = computersShot();
        // On target means shots 0 to 8, the goal's nine cells.
        assertTrue(shot >= 0 && shot <= 8);
        int score = PenaltyKickScreen.score;
        // Press only when the ball's animation is this shot and its frame has reached
        // kickZoneStart, which opens the kick window.
        Phone.until(() -> PenaltyKickScreen.watermelonSprite.getAnimState() == shot
                && PenaltyKickScreen.watermelonSprite.getFrame() >= PenaltyKickScreen.kickZoneStart);
        // Keys 1 to 9 dive at shots 0 to 8.
        Phone.press('1' + shot);
        Phone.until(() -> PenaltyKickScreen.resultTick == 2);
        assertEquals(2, PenaltyKickScreen.opponentResults[0]);
        assertEquals(score + 50, PenaltyKickScreen.score);

        Phone.until(() -> PenaltyKickScreen.userTurn == 0);
        // No key is pressed this time, so the shot goes in and the computer gets the point.
        computersShot();
        Phone.until(() -> PenaltyKickScreen.resultTick == 11);
        assertEquals(1, PenaltyKickScreen.opponentResults[1]);
        assertEquals(1, PenaltyKickScreen.opponentPoints);
    }
}
