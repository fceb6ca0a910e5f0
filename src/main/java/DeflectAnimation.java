/*
 * Drives one animation through numbered states 0 to 26, calling setCountdown, nextFrame,
 * drawScreen and applyState. startAnim picks the state and passes the id to applyState. Each later
 * updateAnim call runs that state's step, and paintAnim draws at the origin. States 21 to 24 also
 * watch the static PenaltyKickScreen.keeperSaveShown flag and clear it after a run of updates. The
 * static sharedFrame is copied once when an instance is built, and every paint compares the live
 * value against that copy.
 */
import javax.microedition.lcdui.Graphics;

//DEFLECT ANIMATION
public final class DeflectAnimation extends com.motionstudio.b {
    
    /**
     * Copy of sharedFrame taken in the constructor and never updated afterwards in this class, so
     * it keeps the value that held when this instance was created.
     */
    int savedFrame;
    /**
     * Current state: 0 by default, and 0 to 26 once startAnim has accepted an id. Ids outside that
     * range leave it unchanged.
     */
    int animState;
    /**
     * Static and public, so every instance sees one value. paintAnim reports whether it has
     * changed since this instance copied it.
     */
    public static int sharedFrame = 0;
    /**
     * Counts updates made in states 21 to 24 while keeperSaveShown is set. It is one field for all
     * four states and startAnim does not reset it, so a count begun in one of those states carries
     * into another.
     */
    int counter = 0;

    /**
     * Passes the animation to the superclass constructor, then takes the sharedFrame snapshot. Any
     * later change to sharedFrame makes paintAnim pass true.
     */
    DeflectAnimation(com.motionstudio.Animation animation) {
        super(animation);
        savedFrame = sharedFrame;
    }

    protected final int getAnimState() {
        return animState;
    }

    protected final void paintAnim(Graphics g) {
        // The clip is set before drawing, so drawScreen works inside a 240 by 320 area at the
        // origin. The third argument is true exactly when sharedFrame differs from the snapshot.
        g.setClip(0, 0, 240, 320);
        drawScreen(g, 0, 0, savedFrame != sharedFrame);
    }

    protected final void updateAnim() {
        // States 0 to 25 each call setCountdown(-1) then nextFrame(false, false). A state outside
        // 0 to 26 matches no case, so the update does nothing.
        switch (animState) {
            case 0:
                setCountdown(-1);
                nextFrame(false, false);
                return;
            case 1:
                setCountdown(-1);
                nextFrame(false, false);
                return;
            case 2:
                setCountdown(-1);
                nextFrame(false, false);
                return;
            case 3:
                setCountdown(-1);
                nextFrame(false, false);
                return;
            case 4:
                setCountdown(-1);
                nextFrame(false, false);
                return;
            case 5:
                setCountdown(-1);
                nextFrame(false, false);
                return;
            case 6:
                setCountdown(-1);
                nextFrame(false, false);
                return;
            case 7:
                setCountdown(-1);
                nextFrame(false, false);
                return;
            case 8:
                setCountdown(-1);
                nextFrame(false, false);
                return;
            case 9:
                setCountdown(-1);
                nextFrame(false, false);
                return;
            case 10:
                setCountdown(-1);
                nextFrame(false, false);
                return;
            case 11:
                setCountdown(-1);
                nextFrame(false, false);
                return;
            case 12:
                setCountdown(-1);
                nextFrame(false, false);
                return;
            case 13:
                setCountdown(-1);
                nextFrame(false, false);
                return;
            case 14:
                setCountdown(-1);
                nextFrame(false, false);
                return;
            case 15:
                setCountdown(-1);
                nextFrame(false, false);
                return;
            case 16:
                setCountdown(-1);
                nextFrame(false, false);
                return;
            case 17:
                setCountdown(-1);
                nextFrame(false, false);
                return;
            case 18:
                setCountdown(-1);
                nextFrame(false, false);
                return;
            case 19:
                setCountdown(-1);
                nextFrame(false, false);
                return;
            case 20:
                setCountdown(-1);
                nextFrame(false, false);
                return;
            case 21:
                setCountdown(-1);
                nextFrame(false, false);
                // While the flag is set, each update adds one, and once the count exceeds 40 it is
                // reset and the flag cleared. Example: the flag is set before a run of updates in
                // state 21, so counter goes 1, 2, ..., 41, and the 41st update clears the flag.
                if (PenaltyKickScreen.keeperSaveShown) {
                    counter = counter + 1;
                }
                // This check also runs while the flag is clear, but counter grows only while the
                // flag is set. It can therefore pass 40 only through those increments.
                if (counter > 40) {
                    // Only state 21 logs the end of the count. States 22 to 24 repeat the same
                    // logic silently.
                    System.out.println("ANIM_DEFLECT_4 END");
                    counter = 0;
                    PenaltyKickScreen.keeperSaveShown = false;
                }

                return;
            case 22:
                setCountdown(-1);
                nextFrame(false, false);

                // Same counting as state 21 on the same shared counter, so updates already counted
                // in another of these states count here too.
                if (PenaltyKickScreen.keeperSaveShown) {
                    counter = counter + 1;
                }
                if (counter > 40) {
                    counter = 0;
                    PenaltyKickScreen.keeperSaveShown = false;
                }
                return;
            case 23:
                setCountdown(-1);
                nextFrame(false, false);

                if (PenaltyKickScreen.keeperSaveShown) {
                    counter = counter + 1;
                }
                if (counter > 40) {
                    counter = 0;
                    PenaltyKickScreen.keeperSaveShown = false;
                }
                return;
            case 24:
                setCountdown(-1);
                nextFrame(false, false);

                if (PenaltyKickScreen.keeperSaveShown) {
                    counter = counter + 1;
                }
                if (counter > 40) {
                    counter = 0;
                    PenaltyKickScreen.keeperSaveShown = false;
                }
                return;
            case 25:
                setCountdown(-1);
                nextFrame(false, false);
                return;
            case 26:
                // The only state that passes 0 rather than -1 to setCountdown.
                setCountdown(0);
                nextFrame(false, false);
                return;

        }
    }

    /**
     * Each id from 0 to 26 becomes animState and is passed unchanged to applyState. Any other id
     * matches no case, so the state stays as it was and applyState is not called.
     */
    protected final void startAnim(int animId) {
        switch (animId) {
            case 0:
                animState = 0;
                applyState(animId);
                return;
            case 1:
                animState = 1;
                applyState(animId);
                return;
            case 2:
                animState = 2;
                applyState(animId);
                return;
            case 3:
                animState = 3;
                applyState(animId);
                return;
            case 4:
                animState = 4;
                applyState(animId);
                return;
            case 5:
                animState = 5;
                applyState(animId);
                return;
            case 6:
                animState = 6;
                applyState(animId);
                return;
            case 7:
                animState = 7;
                applyState(animId);
                return;
            case 8:
                animState = 8;
                applyState(animId);
                return;
            case 9:
                animState = 9;
                applyState(animId);
                return;
            case 10:
                animState = 10;
                applyState(animId);
                return;
            case 11:
                animState = 11;
                applyState(animId);
                return;
            case 12:
                animState = 12;
                applyState(animId);
                return;
            case 13:
                animState = 13;
                applyState(animId);
                return;
            case 14:
                animState = 14;
                applyState(animId);
                return;
            case 15:
                animState = 15;
                applyState(animId);
                return;
            case 16:
                animState = 16;
                applyState(animId);
                return;
            case 17:
                animState = 17;
                applyState(animId);
                return;
            case 18:
                animState = 18;
                applyState(animId);
                return;
            case 19:
                animState = 19;
                applyState(animId);
                return;
            case 20:
                animState = 20;
                applyState(animId);
                return;
            case 21:
                animState = 21;
                applyState(animId);
                return;
            case 22:
                animState = 22;
                applyState(animId);
                return;
            case 23:
                animState = 23;
                applyState(animId);
                return;
            case 24:
                animState = 24;
                applyState(animId);
                return;
            case 25:
                animState = 25;
                applyState(animId);
                return;
            case 26:
                animState = 26;
                applyState(animId);
                return;
        }
    }
}
