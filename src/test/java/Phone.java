import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts MainMidlet in MicroEmulator's headless runner inside the test JVM and drives the
 * game's own GameCanvas: its frame loop is stopped, and each frame() is one paint, as the loop
 * would make it.
 */
final class Phone {

    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, CLEAR = -8, STAR = '*';

    static GameCanvas canvas;
    static Image screen;

    static void start(String... options) throws Exception {
        // Options go between the class-loader flag and the MIDlet class name, which has to come
        // last.
        String[] args = new String[options.length + 2];
        args[0] = "--usesystemclassloader";
        System.arraycopy(options, 0, args, 1, options.length);
        args[args.length - 1] = "MainMidlet";
        // Cleared so the wait below sees the new MIDlet and not one from an earlier start.
        GameCanvas.midlet = null;
        Headless.main(args);
        // Waits up to 100 × 50 ms = 5 s for the MIDlet and its canvas.
        for (int i = 0; i < 100 && (GameCanvas.midlet == null || GameCanvas.midlet.canvas == null); i++) {
            Thread.sleep(50);
        }
        canvas = GameCanvas.midlet.canvas;
        Thread loop = canvas.thread;
        // Nulling thread lets the game's loop end, and join waits for it, so from here on only
        // frame() paints.
        canvas.thread = null;
        loop.join();
        Thread.sleep(200);
        // 176 × 220 off-screen image that every frame paints into.
        screen = Image.createImage(176, 220);
    }

    static void frame() {
        canvas.paint(screen.getGraphics());
    }

    static void frames(int n) {
        for (int i = 0; i < n; i++) {
            frame();
        }
    }

    /** Paints frames, as the game's loop does, until the condition holds or 2000 frames pass. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // The 5 ms sleep lets time pass for code that reads the clock. After 2000 frames this
        // returns without failing, so callers check their condition afterwards.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            frame();
            Thread.sleep(5);
        }
    }

    /** Presses a key and paints the frame that reads it. */
    static void press(int keyCode) {
        GameCanvas.lastKeyTime = 0;
        canvas.keyPressed(keyCode);
        frame();
    }

    /** From the start to the main menu, as a user gets there. */
    static void toMainMenu() {
        // These counts follow StartTest: 50 frames reach the intro, and the RIGHT_SOFT 12 frames
        // after the first one reaches the main menu.
        frames(50);
        press('5');
        frames(40);
        press(RIGHT_SOFT);
        frames(12);
        press(RIGHT_SOFT);
    }

    /** From the main menu through New Game (or Play Again), the player and the match cards into the first kick. */
    static void toMatch() throws InterruptedException {
        press('5');
        until(() -> PenaltyKickScreen.state == PenaltyKickScreen.STATE_14_CHOOSECHARACTER
                || PenaltyKickScreen.state == PenaltyKickScreen.STATE_20_MATCHDESC);
        toKick();
    }

    /** From choose player or the match cards into the kick. */
    static void toKick() {
        // Each RIGHT_SOFT steps through choose player and the card stages until match loading.
        while (PenaltyKickScreen.state != PenaltyKickScreen.STATE_21_MATCHLOADING) {
            press(RIGHT_SOFT);
        }
        press('5');
    }

    /** A private static field of the game's, read as the screen would show it. */
    static Object hidden(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        // Only static fields can be read this way, since get is passed no instance.
        field.setAccessible(true);
        return field.get(null);
    }

    /** The first three rows of MenuScreen's Hall Of Fame names or scores. */
    static String[] hallOfFame(String name) throws ReflectiveOperationException {
        // Cut to three rows so the tests compare just those.
        return Arrays.copyOf((String[]) hidden(MenuScreen.class, name), 3);
    }
}
