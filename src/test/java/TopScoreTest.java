/*
 * Checks that a ranked name survives a restart of the MIDlet when the emulator keeps RMS records
 * in files under a new user.home.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;

import org.junit.Test;

public class TopScoreTest {

    @Test
    public void theTableSurvivesARestartOfTheMidlet() throws Exception {
        // records in files, in a home of this test's own
        System.setProperty("user.home", Files.createTempDirectory("phone").toString());
        Phone.start("--rms", "file");
        Phone.toMainMenu();
        GameCanvas.menu.checkScore(45);
        // 6 types M, and 45 ranks second.
        Phone.press('6');
        Phone.press(Phone.LEFT_SOFT);

        // the restarted MIDlet's classes hold their first values again
        MenuScreen.defaultNames = new String[] {"ROCKY", "MIRAGE", "MASTER", "FLINT", "BOULDER"};
        // With the defaults reset, the restarted table can only show M by loading it from the
        // files.
        MenuScreen.defaultScores = new int[] {50, 40, 30, 20, 10};
        Phone.start("--rms", "file");
        Phone.toMainMenu();
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        Phone.press('5');
        assertEquals(6, MenuScreen.screenState);
        assertArrayEquals(new String[] {"ROCKY", "M", "MIRAGE", "MASTER", "FLINT"}, MenuScreen.scoreStore.names);
        assertArrayEquals(new int[] {50, 45, 40, 30, 20}, MenuScreen.scoreStore.scores);
    }
}
