/*
 * Checks that loading hands over to the intro after 50 frames and that two right soft presses,
 * with frames between them, reach the main menu.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {

    @Test
    public void loadingHandsOverToTheIntroAndTheIntroToTheMainMenu() throws Exception {
        Phone.start();
        assertEquals(0, MenuScreen.screenState);
        Phone.frames(50);
        assertEquals(1, MenuScreen.screenState);
        Phone.press('5');
        Phone.frames(40);
        Phone.press(Phone.RIGHT_SOFT);
        // The first right soft leaves the intro on screen 1.
        assertEquals(1, MenuScreen.screenState);
        Phone.frames(12);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(2, MenuScreen.screenState);
    }
}
