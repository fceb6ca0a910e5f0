/*
 * Walks the main menu on one started game, in name order so that Exit runs last. pick presses
 * down, wrapping at the end, until the item is selected and opens it with the left soft key; right
 * soft returns to the main menu, screen 2.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The main menu and the screens it opens; Exit last, since YES ends the MIDlet. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

    @BeforeClass
    public static void toMainMenu() throws Exception {
        Phone.start();
        Phone.toMainMenu();
    }

    static void pick(int item) {
        while (MenuScreen.menuSelection != item) {
            Phone.press(Phone.DOWN);
        }
        Phone.press(Phone.LEFT_SOFT);
    }

    @Test
    public void a_upAndDownWrapAndEachItemOpensItsScreen() {
        assertEquals(0, MenuScreen.menuSelection);
        Phone.press(Phone.UP);
        // Up from the first item wraps to the last, 5, and down wraps back to 0.
        assertEquals(5, MenuScreen.menuSelection);
        Phone.press(Phone.DOWN);
        assertEquals(0, MenuScreen.menuSelection);
        int[] items = {1, 2, 4, 5};
        int[] screens = {4, 6, 8, 9};
        for (int i = 0; i < items.length; i++) {
            pick(items[i]);
            assertEquals(screens[i], MenuScreen.screenState);
            Phone.press(Phone.RIGHT_SOFT);
            assertEquals(2, MenuScreen.screenState);
        }
    }

    @Test
    public void b_aboutAndControlsPageWithUpAndDownAndGoBack() throws Exception {
        int[] items = {4, 1};
        for (int i = 0; i < items.length; i++) {
            pick(items[i]);
            // One frame lays the page out so that textLines holds its wrapped lines.
            Phone.frame();
            // The last page is (lines - 1) / itemsPerPage; for example 13 lines at 6 a page gives
            // pages 0 to 2.
            int lastPage = (((Vector<?>) Phone.hidden(MenuScreen.class, "textLines")).size() - 1) / MenuScreen.itemsPerPage;
            // One press more than there are pages checks that the cursor stops at the last one.
            for (int page = 1; page <= lastPage + 1; page++) {
                Phone.press(Phone.DOWN);
                assertEquals(Math.min(page, lastPage), MenuScreen.listCursor);
            }
            Phone.press(Phone.UP);
            assertEquals(Math.max(lastPage - 1, 0), MenuScreen.listCursor);
            Phone.press(Phone.RIGHT_SOFT);
            assertEquals(2, MenuScreen.screenState);
        }
    }

    @Test
    public void c_exitNoReturnsToTheMenuAndYesStoresLevelAndScoresAndEndsTheMidlet() throws Exception {
        pick(5);
        // Right soft answers No.
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(2, MenuScreen.screenState);
        assertSame(GameCanvas.midlet, MIDletBridge.getCurrentMIDlet());

        // A changed level and top name must reach the CPK record store once Yes is chosen.
        MenuScreen.gameLevel = 2;
        MenuScreen.scoreStore.names[0] = "KEPT";
        pick(5);
        Phone.press(Phone.LEFT_SOFT);
        HighScoreTable stored = new HighScoreTable("CPK", new String[5], new int[5]);
        stored.load();
        assertEquals(2, stored.level);
        assertEquals("KEPT", stored.names[0]);
        // Yes ends the MIDlet, after which the emulator reports a different current MIDlet.
        Phone.until(() -> MIDletBridge.getCurrentMIDlet() != GameCanvas.midlet);
        assertNotSame(GameCanvas.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
