/*
 * Pauses a match with the right soft key and again through hideNotify, resumes it, and opens
 * Controls from the pause menu before returning to play.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class PauseTest {

    @Test
    public void pauseResumeAndControlsFromPauseReturnToTheMatchWithItsImages() throws Exception {
        Phone.start();
        Phone.toMainMenu();
        Phone.toMatch();
        Phone.frames(5);
        int tick = PenaltyKickScreen.userPhaseTick;
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(PenaltyKickScreen.STATE_4_PAUSED, PenaltyKickScreen.state);
        Phone.frames(5);
        // Across the pause key's frame and five paused frames userPhaseTick moves on by one only.
        assertEquals(tick + 1, PenaltyKickScreen.userPhaseTick);
        Phone.press('5');
        assertEquals(PenaltyKickScreen.STATE_3_KICKING, PenaltyKickScreen.state);

        Phone.canvas.hideNotify();
        assertEquals(PenaltyKickScreen.STATE_4_PAUSED, PenaltyKickScreen.state);
        // Two downs then 5 open Controls, menu screen 4 in GameCanvas state 0.
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        Phone.press('5');
        assertEquals(0, GameCanvas.state);
        assertEquals(4, MenuScreen.screenState);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(1, GameCanvas.state);
        // Back in the match, the player frames and arrow images are loaded again.
        assertNotNull(PenaltyKickScreen.playerFrames[1]);
        assertNotNull(PenaltyKickScreen.imgRight);
        assertNotNull(PenaltyKickScreen.imgBlackArrows);
        Phone.press(Phone.UP);
        Phone.press(Phone.UP);
        Phone.press('5');
        assertEquals(PenaltyKickScreen.STATE_3_KICKING, PenaltyKickScreen.state);
        // Sixty frames of play after resuming must run without an exception.
        Phone.frames(60);
    }
}
