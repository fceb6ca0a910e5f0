/*
 * Enters a name by multi-tap for a score of 35 and checks that it lands third in the default
 * table.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NameEntryTest {

    @Test
    public void multiTapDeleteEmptyOkAndOkStoresTheNameAtItsRank() throws Exception {
        Phone.start();
        Phone.toMainMenu();
        GameCanvas.menu.checkScore(35);
        assertEquals(11, MenuScreen.screenState);
        // Left soft on an empty name does nothing, so the screen stays at 11.
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(11, MenuScreen.screenState);

        // The keys trace as: 2 2 gives B, 3 gives D and star removes it, 9 9 gives X, the 20 idle
        // frames end that letter so the next 9 starts W, and clear removes the G from 4, leaving
        // BXW.
        Phone.press('2');
        Phone.press('2');
        Phone.press('3');
        Phone.press(Phone.STAR);
        Phone.press('9');
        Phone.press('9');
        Phone.frames(20);
        Phone.press('9');
        Phone.press('4');
        Phone.press(Phone.CLEAR);
        assertEquals("BXW", Phone.hidden(MenuScreen.class, "nameBuffer").toString());
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(6, MenuScreen.screenState);
        assertArrayEquals(new String[] {"ROCKY", "MIRAGE", "BXW", "MASTER", "FLINT"}, MenuScreen.scoreStore.names);
        assertArrayEquals(new int[] {50, 40, 35, 30, 20}, MenuScreen.scoreStore.scores);
    }
}
