import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules the kicking and keeping jobs rest on. */
public class GameRulesTest {

    @Test
    public void randomInRangeStaysWithinMinAndMaxWhenItNudgesARepeat() {
        for (int i = 0; i < 5000; i++) {
            int offTarget = PenaltyKickScreen.randomInRange(9, 18);
            assertTrue("shot " + offTarget, offTarget >= 9 && offTarget <= 18);
            int wrongDive = PenaltyKickScreen.randomInRange(2, 10);
            assertTrue("dive " + wrongDive, wrongDive >= 2 && wrongDive <= 10);
        }
    }
}
