/*
 * Tests for the menu game, each run in a windowless emulator. Every test starts the MIDlet, then
 * calls settle so the canvas is current and painted before any check. The press helper sends a
 * game action's key code to the canvas, as a real key would, and then finishes the repaint. The
 * MIDlet, canvas, menu manager and assets are all reached through static fields of GameMidlet.
 * Because those fields are shared, each test ends by quitting the app so the next test starts
 * fresh.
 */
import static org.junit.Assert.*;

import java.util.concurrent.FutureTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Each test starts GameMidlet in MicroEmulator with no window, as the host does.
 */
public class GameMidletTest {
	@Before
	public void start() throws Exception {
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "GameMidlet" });
		settle();
	}

	/**
	 * Waits for the display thread to run what startApp queued, then for the paint it asks for.
	 */
	static void settle() throws Exception {
		// An empty task queued with callSerially runs after everything queued before it, so get()
		// blocks the test thread until the display thread has run startApp's work.
		FutureTask<Object> done = new FutureTask<Object>(() -> {}, null);
		Display.getDisplay(GameMidlet.m_midlet).callSerially(done);
		done.get();
		GameMidlet.m_game.serviceRepaints();
	}

	@After
	public void quit() {
		// The exit and host-close tests leave m_midlet null, so no second quit happens for them.
		if (GameMidlet.m_midlet != null) {
			GameMidlet.quitApp();
		}
	}

	static void press(int action) {
		GameMidlet.m_game.keyPressed(GameMidlet.m_game.getKeyCode(action));
		// Choosing Exit releases the canvas inside keyPressed, so there may be nothing left to
		// repaint.
		if (GameMidlet.m_game != null) {
			GameMidlet.m_game.serviceRepaints();
		}
	}

	@Test
	public void startShowsMenuWithTitle() {
		assertSame(GameMidlet.m_game, Display.getDisplay(GameMidlet.m_midlet).getCurrent());
		assertNotNull(GameMidlet.m_assets.m_title);
		assertArrayEquals(new String[] { "Instructions", "Controls", "Exit" }, GameMidlet.m_manager.m_lines);
		assertEquals(0, GameMidlet.m_manager.m_marked);
	}

	@Test
	public void upAndDownMoveTheMarkWithinTheMenu() {
		// UP on the first item leaves the mark at 0, and the third DOWN stops at the last index,
		// 2.
		press(Canvas.UP);
		assertEquals(0, GameMidlet.m_manager.m_marked);
		press(Canvas.DOWN);
		press(Canvas.DOWN);
		press(Canvas.DOWN);
		assertEquals(2, GameMidlet.m_manager.m_marked);
		press(Canvas.UP);
		assertEquals(1, GameMidlet.m_manager.m_marked);
	}

	@Test
	public void instructionsWrapScrollToTheEndAndGoBack() {
		press(Canvas.FIRE);
		String[] lines = GameMidlet.m_manager.m_lines;
		StringBuffer text = new StringBuffer();
		// The last line, Back, is left out; joining the rest with single spaces must give back the
		// instructions exactly, trailing space included.
		for (int i = 0; i < lines.length - 1; i++) {
			assertTrue(lines[i], Font.getDefaultFont().stringWidth(lines[i]) <= GameMidlet.m_game.getWidth());
			text.append(lines[i]).append(' ');
		}
		assertEquals(GameMidlet.m_gameInstructions, text.toString());
		assertEquals("Back", lines[lines.length - 1]);

		// scrolling stops where the last line is the screen's bottom row
		int rows = GameMidlet.m_game.getHeight() / Font.getDefaultFont().getHeight();
		assertTrue(lines.length > rows);
		// Pressing DOWN once per line is more than enough, since scrolling stops at lines.length -
		// rows; with 12 lines and 8 rows, m_top stops at 4.
		for (int i = 0; i < lines.length; i++) {
			press(Canvas.DOWN);
		}
		assertEquals(lines.length - rows, GameMidlet.m_manager.m_top);
		press(Canvas.UP);
		assertEquals(lines.length - rows - 1, GameMidlet.m_manager.m_top);

		// FIRE on a page rebuilds the three-item menu from its top.
		press(Canvas.FIRE);
		assertEquals(3, GameMidlet.m_manager.m_lines.length);
		assertEquals(0, GameMidlet.m_manager.m_top);
	}

	@Test
	public void controlsNameTheirKeys() {
		press(Canvas.DOWN);
		press(Canvas.FIRE);
		Canvas canvas = GameMidlet.m_game;
		assertArrayEquals(new String[] { "Jump: " + canvas.getKeyName(canvas.getKeyCode(Canvas.UP)),
				"Move left: " + canvas.getKeyName(canvas.getKeyCode(Canvas.LEFT)),
				"Move right: " + canvas.getKeyName(canvas.getKeyCode(Canvas.RIGHT)),
				"Use fork / levers: " + canvas.getKeyName(canvas.getKeyCode(Canvas.FIRE)), "Back" },
				GameMidlet.m_manager.m_lines);
		press(Canvas.FIRE);
		assertEquals(0, GameMidlet.m_manager.m_marked);
	}

	@Test
	public void exitReleasesEverything() {
		press(Canvas.DOWN);
		press(Canvas.DOWN);
		press(Canvas.FIRE);
		assertNull(GameMidlet.m_midlet);
		assertNull(GameMidlet.m_manager);
		assertNull(GameMidlet.m_assets);
		assertNull(GameMidlet.m_game);
	}

	@Test
	public void hostClosingReleasesEverything() throws Exception {
		// Calling destroyApp through the bridge acts like the host closing the app, which skips
		// quitApp; m_midlet is cleared by hand so the teardown does not quit again.
		MIDletBridge.getMIDletAccess(GameMidlet.m_midlet).destroyApp(true);
		assertNull(GameMidlet.m_manager);
		assertNull(GameMidlet.m_assets);
		assertNull(GameMidlet.m_game);
		GameMidlet.m_midlet = null;
	}

	@Test
	public void resumeShowsTheSameCanvasAndAssets() throws Exception {
		GameCanvas game = GameMidlet.m_game;
		Assets assets = GameMidlet.m_assets;
		press(Canvas.DOWN);
		// A pause followed by a start must reuse the same objects and keep the mark on the second
		// item.
		MIDletBridge.getMIDletAccess(GameMidlet.m_midlet).pauseApp();
		MIDletBridge.getMIDletAccess(GameMidlet.m_midlet).startApp();
		settle();
		assertSame(game, Display.getDisplay(GameMidlet.m_midlet).getCurrent());
		assertSame(assets, GameMidlet.m_assets);
		assertEquals(1, GameMidlet.m_manager.m_marked);
	}

	@Test
	public void randomValuesStayInTheirRanges() {
		for (int i = 0; i < 1000; i++) {
			// randomInt may return negative values, so only its magnitude is checked; a bound of
			// zero must throw ArithmeticException.
			assertTrue(Math.abs(GameMidlet.randomInt(5)) < 5);
			int positive = GameMidlet.randomPositive(5);
			assertTrue(positive >= 0 && positive < 5);
			int b = GameMidlet.randomByte(100);
			assertTrue(b >= 0 && b < 100);
		}
		try {
			GameMidlet.randomInt(0);
			fail();
		} catch (ArithmeticException expected) {
		}
	}

	@Test
	public void missingPictureGivesNullAndTheMenuDrawsWithoutIt() {
		assertNull(GameMidlet.loadImage("/missing.png"));
		GameMidlet.m_assets.m_title = null;
		// The paint goes to an off-screen image and passes if nothing is thrown with no title
		// picture.
		GameMidlet.m_game.paint(Image.createImage(176, 220).getGraphics());
	}
}
