/*
 * Plays three match ends in order on one started game. Each test sets both kick indexes to 3 so
 * the next kicks are the fifth, takes them, and then overwrites the tally before the match is
 * decided. A loss ends in game over and passes the score to name entry, a draw after a new game
 * goes to the rematch cards with the kick index reset, and a win on level 1 moves to choosing a
 * player on level 2.
 */
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The end of a match after five kicks each: a loss, then a draw in the next game, then a win. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MatchEndTest {

    @BeforeClass
    public static void toMatch() throws Exception {
        Phone.start();
        Phone.toMainMenu();
        Phone.toMatch();
    }

    /** Plays the fifth kick of each side; the tally is set once the last kick has counted. */
    static void lastKicks(int userPoints, int opponentPoints) throws InterruptedException {
        PenaltyKickScreen.userKickIndex = 3;
        PenaltyKickScreen.opponentKickIndex = 3;
        Phone.until(() -> PenaltyKickScreen.swingActive);
        Phone.press('5');
        // The points are overwritten only once the opponent's fifth kick has shown its result past
        // tick 10, so they are the tally when the match ends.
        Phone.until(() -> PenaltyKickScreen.opponentKickIndex == 4 && PenaltyKickScreen.resultTick > 10);
        PenaltyKickScreen.userPoints = userPoints;
        PenaltyKickScreen.opponentPoints = opponentPoints;
        Phone.until(() -> PenaltyKickScreen.state != PenaltyKickScreen.STATE_3_KICKING);
    }

    @Test
    public void a_aLossLeadsToGameOverAndOn5ToNameEntryForARankingScore() throws Exception {
        lastKicks(1, 3);
        assertEquals(PenaltyKickScreen.STATE_6_GAMEOVER, PenaltyKickScreen.state);
        // A score of 300 ranks in the table, so 5 opens name entry, menu screen 11, with that
        // score.
        PenaltyKickScreen.score = 300;
        Phone.press('5');
        Phone.frame();
        assertEquals(0, GameCanvas.state);
        assertEquals(11, MenuScreen.screenState);
        assertEquals(300, MenuScreen.playerScore);
    }

    @Test
    public void b_aDrawLeadsToTheRematchCards() throws Exception {
        // Right soft leaves name entry for the main menu, screen 2, from which toMatch starts the
        // next game.
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(2, MenuScreen.screenState);
        Phone.toMatch();
        assertEquals(PenaltyKickScreen.STATE_3_KICKING, PenaltyKickScreen.state);
        lastKicks(2, 2);
        assertEquals(PenaltyKickScreen.STATE_20_MATCHDESC, PenaltyKickScreen.state);
        assertEquals(0, PenaltyKickScreen.matchStage);
        assertEquals(-1, PenaltyKickScreen.userKickIndex);
    }

    @Test
    public void c_aWinOnLevel1LeadsToChoosePlayerOnLevel2WithThePlayerUnlocked() throws Exception {
        Phone.toKick();
        assertEquals(PenaltyKickScreen.STATE_3_KICKING, PenaltyKickScreen.state);
        lastKicks(4, 2);
        assertEquals(PenaltyKickScreen.STATE_14_CHOOSECHARACTER, PenaltyKickScreen.state);
        assertEquals(2, PenaltyKickScreen.level);
        // The win unlocks the second player, which is now the one chosen.
        assertEquals(1, PenaltyKickScreen.unlockedLevel);
        assertEquals(1, PenaltyKickScreen.chosenCharacter);
    }
}
