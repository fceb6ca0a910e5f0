/*
 * Follows New Game from the main menu through the loading state, the choose-player screen, the
 * match cards and the loading card into the first kick.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NewGameTest {

    @Test
    public void loadingChoosePlayerAndMatchCardsLeadIntoTheMatch() throws Exception {
        Phone.start();
        Phone.toMainMenu();
        Phone.press('5');
        assertEquals(1, GameCanvas.state);
        Phone.until(() -> PenaltyKickScreen.state == PenaltyKickScreen.STATE_14_CHOOSECHARACTER);
        assertEquals(PenaltyKickScreen.STATE_14_CHOOSECHARACTER, PenaltyKickScreen.state);
        assertTrue(GameCanvas.gameActive);
        // The trig table holds values scaled by 1000: row 0 reads like a sine (-1000 at 270
        // degrees) and row 1 like a cosine (0 at 270, -1000 at 180).
        assertEquals(-1000, GameCanvas.screen.trigTable[0][270]);
        assertEquals(0, GameCanvas.screen.trigTable[1][270]);
        assertEquals(-1000, GameCanvas.screen.trigTable[1][180]);

        Phone.press(Phone.RIGHT);
        assertEquals(1, PenaltyKickScreen.chosenCharacter);
        Phone.press(Phone.LEFT);
        assertEquals(0, PenaltyKickScreen.chosenCharacter);

        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(PenaltyKickScreen.STATE_20_MATCHDESC, PenaltyKickScreen.state);
        // Player 0 chosen makes the user character 1 and the opponent character 2.
        assertEquals(1, PenaltyKickScreen.userCharacter);
        assertEquals(2, PenaltyKickScreen.opponentCharacter);
        // Left soft on the match card goes back to choosing a player.
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(PenaltyKickScreen.STATE_14_CHOOSECHARACTER, PenaltyKickScreen.state);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.press(Phone.RIGHT_SOFT);
        // The card's stage moves to 1 on the second right soft and on to 2 after ten frames.
        assertEquals(1, PenaltyKickScreen.matchStage);
        Phone.frames(10);
        assertEquals(2, PenaltyKickScreen.matchStage);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(PenaltyKickScreen.STATE_21_MATCHLOADING, PenaltyKickScreen.state);

        // On the loading card, 5 starts kicking with both player sprites created.
        Phone.press('5');
        assertEquals(PenaltyKickScreen.STATE_3_KICKING, PenaltyKickScreen.state);
        assertNotNull(PenaltyKickScreen.userPlayerSprite);
        assertNotNull(PenaltyKickScreen.opponentPlayerSprite);
    }
}
