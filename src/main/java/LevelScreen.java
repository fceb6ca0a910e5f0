/*
 * Runs one screen as a numbered state machine on its base class. setState records the state number
 * and hands a possibly different number to applyState, update advances the current state once per
 * call, and paintScreen draws unless the state is 100. Most states call setCountdown(-1) and
 * nextFrame on each update and move to state 1 once isTimeUp returns true. States 1, 23 and 43
 * call setCountdown(0) and never leave on their own, and state 22 counts updates instead. States 3
 * and 11 also read the static turn fields of PenaltyKickScreen, so their progress depends on that
 * shared state.
 */
import javax.microedition.lcdui.Graphics;

public final class LevelScreen extends com.motionstudio.b {
	/**
	 * Shared by all instances; the constructor records its value so paintScreen can tell whether
	 * it has changed since this screen was made.
	 */
	public static int globalTick = 0;
	int state;
	int startTick;
	/**
	 * Update counter used only by state 22.
	 */
	int waitFrames = 0;
	
	LevelScreen(com.motionstudio.Animation animation) {
		super(animation);
		startTick = globalTick;
	}
	
	/**
	 * Reports the stored state number, including values 22 to 43, which setState translates before
	 * passing them to applyState.
	 */
	protected final int getAnimState() {
		return state;
	}
	
	/**
	 * Clips drawing to a 240 × 320 area, and state 100 suppresses it. The last drawScreen argument
	 * is false only while globalTick still equals the value captured at construction.
	 */
	protected final void paintScreen(Graphics g) {
		g.setClip(0, 0, 240, 320);
		if (state != 100) {
			drawScreen(g, 0, 0, !(startTick == globalTick));
		}
	}
	
	/**
	 * Called once per step; return and break end the method alike because nothing follows the
	 * switch.
	 */
	protected final void update() {
		switch (state) {
		case 0 :
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 1 :
			setCountdown(0);
			nextFrame(false, false);
			return;
		case 2 :
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 3 :
			setCountdown(-1);
			nextFrame(false, false);
			// State 3 steps frames on every update but only leaves for state 1 when the turns are
			// 0 and 1 or 1 and 0; with any other pair it stays in state 3.
			if (PenaltyKickScreen.userTurn == 0 && PenaltyKickScreen.opponentTurn == 1) {
				if (isTimeUp()) {
					setState(1);
					return;
				}
			} else if (PenaltyKickScreen.userTurn == 1 && PenaltyKickScreen.opponentTurn == 0) {
				if (isTimeUp()) {
					setState(1);
					return;
				}
			}
			break;
		case 4 :
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 5 :
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 6 :
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 7 :
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 8 :
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 9 :
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 10 :
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 11 :
			// Unlike state 3, state 11 also skips setCountdown and nextFrame unless the turns are
			// 0 and 1 or 1 and 0, so with any other pair an update does nothing.
			if (PenaltyKickScreen.userTurn == 0 && PenaltyKickScreen.opponentTurn == 1) {
				setCountdown(-1);
				nextFrame(false, false);
				if (isTimeUp()) {
					setState(1);
					return;
				}
			} else if (PenaltyKickScreen.userTurn == 1 && PenaltyKickScreen.opponentTurn == 0) {
				setCountdown(-1);
				nextFrame(false, false);
				if (isTimeUp()) {
					setState(1);
				}
			}
			break;
		case 12 :
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 13 :
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 14 :
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 15 :
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 16 :
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 17 :
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 18 :
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 19 :
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 20 :
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 21 :
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 22 :
			setCountdown(0);
			nextFrame(false, false);
			// The 31st update in this state makes waitFrames 31, which exceeds 30, so the counter
			// resets for the next visit and the screen moves to state 1.
			++waitFrames;
			if (waitFrames > 30) {
				waitFrames = 0;
				setState(1);
			}
			break;
		case 23 :
			setCountdown(0);
			nextFrame(false, false);
			return;
		case 24 :
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 25 :
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 26:
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 27 :
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 28 :
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 29 :
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 30 :
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 31 :
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 32 :
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 33 :
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 34 :
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 35 :
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 36 :
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 37:
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 38 :
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 39 :
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 40 :
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 41 :
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 42 :
			setCountdown(-1);
			nextFrame(false, false);
			if (isTimeUp()) {
				setState(1);
				return;
			}
			break;
		case 43 :
			// State 43 keeps the countdown at 0 and steps frames with no exit in this method.
			setCountdown(0);
			nextFrame(false, false);
			break;
		}
	}
	
	/**
	 * Stores s and passes a number to applyState: 0 to 21 pass themselves, 24 to 32 pass s - 13
	 * and 34 to 42 pass s - 23, both landing on 11 to 19. 22 and 33 pass 11, 23 passes 12 and 43
	 * passes 20, so setState(30), for example, stores 30 and applies 17.
	 */
	protected final void setState(int s) {
		switch (s) {
		case 0 :
			state = 0;
			applyState(0);
			return;
		case 1 :
			state = 1;
			applyState(1);
			return;
		case 2 :
			state = 2;
			applyState(2);
			return;
		case 3 :
			state = 3;
			applyState(3);
			return;
		case 4 :
			state = 4;
			applyState(4);
			return;
		case 5 :
			state = 5;
			applyState(5);
			return;
		case 6 :
			state = 6;
			applyState(6);
			return;
		case 7 :
			state = 7;
			applyState(7);
			return;
		case 8 :
			state = 8;
			applyState(8);
			return;
		case 9 :
			state = 9;
			applyState(9);
			return;
		case 10 :
			state = 10;
			applyState(10);
			return;
		case 11 :
			state = 11;
			applyState(11);
			return;
		case 12 :
			state = 12;
			applyState(12);
			return;
		case 13 :
			state = 13;
			applyState(13);
			return;
		case 14 :
			state = 14;
			applyState(14);
			return;
		case 15 :
			state = 15;
			applyState(15);
			return;
		case 16 :
			state = 16;
			applyState(16);
			return;
		case 17 :
			state = 17;
			applyState(17);
			return;
		case 18 :
			state = 18;
			applyState(18);
			return;
		case 19 :
			state = 19;
			applyState(19);
			return;
		case 20 :
			state = 20;
			applyState(20);
			return;
		case 21 :
			state = 21;
			applyState(21);
			return;
		case 22 :
			state = 22;
			applyState(11);
			return;
		case 23:
			state = 23;
			applyState(12);
			return;
		case 24:
			state = 24;
			applyState(11);
			return;
		case 25:
			state = 25;
			applyState(12);
			return;
		case 26:
			state = 26;
			applyState(13);
			return;
		case 27:
			state = 27;
			applyState(14);
			return;
		case 28:
			state = 28;
			applyState(15);
			return;
		case 29:
			state = 29;
			applyState(16);
			return;
		case 30:
			state = 30;
			applyState(17);
			return;
		case 31:
			state = 31;
			applyState(18);
			return;
		case 32:
			state = 32;
			applyState(19);
			return;
		case 33:
			state = 33;
			applyState(11);
			return;
		case 34:
			state = 34;
			applyState(11);
			return;
		case 35:
			state = 35;
			applyState(12);
			return;
		case 36:
			state = 36;
			applyState(13);
			return;
		case 37:
			state = 37;
			applyState(14);
			return;
		case 38:
			state = 38;
			applyState(15);
			return;
		case 39:
			state = 39;
			applyState(16);
			return;
		case 40:
			state = 40;
			applyState(17);
			return;
		case 41:
			state = 41;
			applyState(18);
			return;
		case 42:
			state = 42;
			applyState(19);
			return;
		case 43 :
			state = 43;
			applyState(20);
			return;
		// State 100 is stored without calling applyState, and paintScreen skips drawing while it
		// holds.
		case 100:
			state = 100;
			return;
		}
		// Any number not listed leaves state unchanged and calls nothing.
		return;
	}
}
