import javax.microedition.lcdui.Graphics;

//DEFLECT ANIMATION
public final class DeflectAnimation extends com.motionstudio.b {
    
    int savedFrame;
    int animState;
    public static int sharedFrame = 0;
    int counter = 0;

    DeflectAnimation(com.motionstudio.a game) {
        super(game);
        savedFrame = sharedFrame;
    }

    protected final void a(Graphics g) {
        g.setClip(0, 0, 240, 320);
        a(g, 0, 0, savedFrame != sharedFrame);
    }

    protected final void e() {
        switch (animState) {
            case 0:
                f(-1);
                a(false, false);
                return;
            case 1:
                f(-1);
                a(false, false);
                return;
            case 2:
                f(-1);
                a(false, false);
                return;
            case 3:
                f(-1);
                a(false, false);
                return;
            case 4:
                f(-1);
                a(false, false);
                return;
            case 5:
                f(-1);
                a(false, false);
                return;
            case 6:
                f(-1);
                a(false, false);
                return;
            case 7:
                f(-1);
                a(false, false);
                return;
            case 8:
                f(-1);
                a(false, false);
                return;
            case 9:
                f(-1);
                a(false, false);
                return;
            case 10:
                f(-1);
                a(false, false);
                return;
            case 11:
                f(-1);
                a(false, false);
                return;
            case 12:
                f(-1);
                a(false, false);
                return;
            case 13:
                f(-1);
                a(false, false);
                return;
            case 14:
                f(-1);
                a(false, false);
                return;
            case 15:
                f(-1);
                a(false, false);
                return;
            case 16:
                f(-1);
                a(false, false);
                return;
            case 17:
                f(-1);
                a(false, false);
                return;
            case 18:
                f(-1);
                a(false, false);
                return;
            case 19:
                f(-1);
                a(false, false);
                return;
            case 20:
                f(-1);
                a(false, false);
                return;
            case 21:
                f(-1);
                a(false, false);
                if (PenaltyKickScreen.keeperSaveShown) {
                    counter = counter + 1;
                }
                if (counter > 40) {
                    System.out.println("ANIM_DEFLECT_4 END");
                    counter = 0;
                    PenaltyKickScreen.keeperSaveShown = false;
                }

                return;
            case 22:
                f(-1);
                a(false, false);

                if (PenaltyKickScreen.keeperSaveShown) {
                    counter = counter + 1;
                }
                if (counter > 40) {
                    counter = 0;
                    PenaltyKickScreen.keeperSaveShown = false;
                }
                return;
            case 23:
                f(-1);
                a(false, false);

                if (PenaltyKickScreen.keeperSaveShown) {
                    counter = counter + 1;
                }
                if (counter > 40) {
                    counter = 0;
                    PenaltyKickScreen.keeperSaveShown = false;
                }
                return;
            case 24:
                f(-1);
                a(false, false);

                if (PenaltyKickScreen.keeperSaveShown) {
                    counter = counter + 1;
                }
                if (counter > 40) {
                    counter = 0;
                    PenaltyKickScreen.keeperSaveShown = false;
                }
                return;
            case 25:
                f(-1);
                a(false, false);
                return;
            case 26:
                f(0);
                a(false, false);
                return;

        }
    }

    protected final void c(int animId) {
        switch (animId) {
            case 0:
                animState = 0;
                d(animId);
                return;
            case 1:
                animState = 1;
                d(animId);
                return;
            case 2:
                animState = 2;
                d(animId);
                return;
            case 3:
                animState = 3;
                d(animId);
                return;
            case 4:
                animState = 4;
                d(animId);
                return;
            case 5:
                animState = 5;
                d(animId);
                return;
            case 6:
                animState = 6;
                d(animId);
                return;
            case 7:
                animState = 7;
                d(animId);
                return;
            case 8:
                animState = 8;
                d(animId);
                return;
            case 9:
                animState = 9;
                d(animId);
                return;
            case 10:
                animState = 10;
                d(animId);
                return;
            case 11:
                animState = 11;
                d(animId);
                return;
            case 12:
                animState = 12;
                d(animId);
                return;
            case 13:
                animState = 13;
                d(animId);
                return;
            case 14:
                animState = 14;
                d(animId);
                return;
            case 15:
                animState = 15;
                d(animId);
                return;
            case 16:
                animState = 16;
                d(animId);
                return;
            case 17:
                animState = 17;
                d(animId);
                return;
            case 18:
                animState = 18;
                d(animId);
                return;
            case 19:
                animState = 19;
                d(animId);
                return;
            case 20:
                animState = 20;
                d(animId);
                return;
            case 21:
                animState = 21;
                d(animId);
                return;
            case 22:
                animState = 22;
                d(animId);
                return;
            case 23:
                animState = 23;
                d(animId);
                return;
            case 24:
                animState = 24;
                d(animId);
                return;
            case 25:
                animState = 25;
                d(animId);
                return;
            case 26:
                animState = 26;
                d(animId);
                return;
        }
    }
}
