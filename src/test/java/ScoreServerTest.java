/*
 * Runs a ScoreServer on a loopback port and writes its address as the Score-Server property of a
 * temporary JAD that the emulator loads with the game. The first test enters a ranked name,
 * submits it, and polls the server until it returns the entry. The second seeds the server over
 * HTTP, opens the Hall Of Fame and checks the rows, then stops the server and checks that the
 * request flags clear while the screen stays open.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Submit Score and Hall Of Fame against the stand-in score server on a free loopback port. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScoreServerTest {

    static ScoreServer server;

    @BeforeClass
    public static void startServerAndGame() throws Exception {
        // Port 0 asks for a free port, which server.port() then reports.
        server = new ScoreServer(0);
        File jad = File.createTempFile("score-server", ".jad");
        jad.deleteOnExit();
        FileWriter writer = new FileWriter(jad);
        writer.write("Score-Server: http://127.0.0.1:" + server.port() + "\n");
        writer.close();
        Phone.start("--propertiesjad", jad.getPath());
        Phone.toMainMenu();
    }

    static String request(String path) throws Exception {
        InputStream in = new URL("http://127.0.0.1:" + server.port() + "/wapsite/" + path).openStream();
        // The \A delimiter makes next() return the whole body as one token.
        String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return text;
    }

    @Test
    public void a_submitScoreSendsTheRankedNameAndScore() throws Exception {
        GameCanvas.menu.checkScore(450);
        assertEquals(11, MenuScreen.screenState);
        // 5 then 2 type J and A.
        Phone.press('5');
        Phone.press('2');
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(6, MenuScreen.screenState);
        // Left soft on the table goes to the submit screen, 12, and once more sends the score and
        // returns to the main menu.
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(12, MenuScreen.screenState);
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(2, MenuScreen.screenState);
        // The submission finishes in the background, so the server is polled until it stops
        // answering null~~null.
        for (int i = 0; i < 100 && request("ShowScore.asp?game=CPK&series=40&top=5").equals("null~~null"); i++) {
            Thread.sleep(50);
        }
        assertEquals("JA~~450~~", request("ShowScore.asp?game=CPK&series=40&top=5"));
    }

    @Test
    public void b_hallOfFameListsTheServersBestScoresAndFallsBackWhenNoneAnswers() throws Exception {
        request("SubmitScore.asp?game=CPK&name=OGG&score=900&series=40");
        // A score under another game checks that only CPK rows are listed.
        request("SubmitScore.asp?game=OTHER&name=ZED&score=999&series=40");
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        Phone.press('5');
        assertEquals(7, MenuScreen.screenState);
        Phone.press(Phone.LEFT_SOFT);
        Phone.until(() -> MenuScreen.scoreLoaded);
        assertArrayEquals(new String[] {"OGG", "JA", "empty"}, Phone.hallOfFame("playerNames"));
        assertArrayEquals(new String[] {"900", "450", "--"}, Phone.hallOfFame("playerScores"));

        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(2, MenuScreen.screenState);
        // With the server stopped, the fetch must fail and clear all three flags.
        server.stop();
        Phone.press('5');
        Phone.press(Phone.LEFT_SOFT);
        assertTrue(MenuScreen.scoreRequested);
        Phone.until(() -> !MenuScreen.scoreRequested);
        assertFalse(MenuScreen.scoreRequested || MenuScreen.scoreFetchStarted || MenuScreen.scoreLoaded);
        assertEquals(7, MenuScreen.screenState);
    }
}
