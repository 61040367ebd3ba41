/*
 * Entry point of the MIDlet, which also holds the static state the rest of the game reaches
 * through the class: the running midlet, the menu manager, the game canvas, the assets, a shared
 * random generator and the fixed English UI texts. The constructor builds and initializes the menu
 * manager and then the game canvas. startApp queues the canvas to run on the display thread and
 * shows it. quitApp goes through destroyApp, which tears down the manager, the assets and the
 * canvas in that order and clears each reference.
 */
import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet {
	// midlet singleton
	static GameMidlet m_midlet;
	static final String m_string1 = "A";
	static final String m_string2 = "B";
	static final String m_string3 = "C";

	static final int m_sizeTwenty = 20;
	static final int m_sizeForty = 40;
	static final int m_sizeThirtySix = 36;
	static final int m_sizeThree = 3;
	static final int m_sizeSeventeen = 17;
	static final int m_sizeNineteen = 19;

	// Player name
	static final String m_playerName = "Felix";

	// assets singleton
	static Assets m_assets;

	// gets system informations
	static Runtime m_runtime = Runtime.getRuntime();

	// random generator
	final static Random m_random = new Random();

	static int m_levelIndex = 0;

	static int m_sessionCount = 1;

	// main game and menu canvas
	static GameCanvas m_game;
	static GameCanvas m_menu;

	// menu manager
	static MenuManager m_manager;

	// default name
	static final String m_defaultName = "Felix";

	// language code
	static final String m_languageCode = "en";

	// game labels
	static final String m_pleaseWait = "Please wait...";
	/**
	 * The labels are compile-time constants, so changing any text means rebuilding; there is no
	 * lookup by m_languageCode here.
	 */
	static final String m_continue = "Continue";
	static final String m_newGame = "New game";
	static final String m_selectLevel = "Select level";
	static final String m_settings = "Settings";
	static final String m_instructions = "Instructions";
	static final String m_control = "Controls";
	static final String m_exit = "Exit";
	static final String m_back = "Back";
	static final String m_start = "Start";
	static final String m_level = "Level";
	static final String m_tryAgain = "Restart";
	static final String m_pickedCoins = "Picked coins";
	static final String m_killedEnemies = "Killed enemies";
	static final String m_levelTime = "Level time";
	static final String m_totalScore = "Total score";
	static final String m_mainMenu = "Menu";
	static final String m_sendScore = "Send";
	static final String m_sending = "Sending...";
	static final String m_scoreSent = "Score sent successfully...";
	static final String m_scoreSendFailed = "Sending of score failed!";
	static final String m_topScore = "Top score";
	static final String m_endingLevel = "Level done!";
	static final String m_pause = "Pause";
	static final String m_pressAnyKey = "Press any key";
	static final String m_gameNotice = "Press fire key";
	static final String m_shakes = "Vibration";
	static final String m_music = "Music";
	static final String m_musicVolume = "Music vol.";
	static final String m_sounds = "Sounds";
	static final String m_soundsVolume = "Sounds vol.";
	static final String m_hints = "Hints";
	static final String m_save = "Save";
	static final String m_cancel = "Cancel";
	static final String m_on = "On";
	static final String m_off = "Off";
	static final String m_enterName = "Enter name";
	static final String m_mainMenu2 = "Menu";
	static final String m_pause2 = "Pause";
	static final String m_jump = "Jump";
	static final String m_left = "Move left";
	static final String m_right = "Move right";
	static final String m_fire = "Use fork / levers";
	static final String m_doorsOpened = "door opened";
	static final String m_keyTaken = "key taken";
	static final String m_platformActivated = "platform activated";
	static final String m_spikesDeactivated = "Spikes deactivated";
	static final String m_scoreHeroic = "heroic";
	static final String m_scorePrettyGood = "pretty good";
	static final String m_scorePleasant = "pleasant";
	static final String m_scorePoor = "poor";
	static final String m_scoreVeryPoor = "very poor";
	static final String m_lifes = "lifes";
	static final String m_lifes2 = "l:";
	static final String m_level2 = "level : ";
	static final String m_gameOver = "Game over! Better luck next time\u2026 ";

	static final String m_gameInstructions = "Control Felix moves with cursor keys. Once you find a fork, you can use it by pressing a fire key. Mechanical gadgets (platforms, spikes) can be operated by pressing levers with the fire key. If a closed door stays in your way try to find a key. Most of enemies you encounter on your journey can also be killed by jumping on their heads. ";

	static final String m_ending = "You have made it! You helped Felix to get out of the prison and to set him free! Felix can now enjoy the feeling of freedom and forget all of the bad things from the hell. However, Lucifer has get very angry and now he is preparing the revenge for the Felix's escape which will happen soon...";

	/**
	 * m_midlet is assigned first, so code reached from the init calls below can already use it.
	 * Any exception from either init propagates and aborts creation of the MIDlet.
	 */
	public GameMidlet() throws Exception {
		// store midlet
		m_midlet = this;

		// create menu manager and initialize it
		m_manager = new MenuManager();
		m_manager.init();

		// create main game canvas
		m_game = new GameCanvas();

		// and initialize it
		m_game.init();
	}

	/**
	 * callSerially queues the canvas's run() to execute on the event thread after pending paint
	 * events, so GameCanvas must be a Runnable.
	 */
	public void startApp() {
		// run the main canvas on the display thread
		Display.getDisplay(m_midlet).callSerially(m_game);

		// switch to main canvas
		Display.getDisplay(m_midlet).setCurrent(m_game);
	}

	/**
	 * Nothing is released or stopped on pause.
	 */
	public void pauseApp() {
	}

	/**
	 * Each reference is cleared right after its destroy call so the objects can be collected.
	 * m_assets must have been set by then, or this throws NullPointerException.
	 */
	public void destroyApp(boolean unconditional) {
		// destroy menu system
		m_manager.destroy();
		m_manager = null;

		// release game assets
		m_assets.destroy();
		m_assets = null;

		// call game finalize
		m_game.destroy();
		m_game = null;

		// ask for garbage collection
		System.gc();
	}

	/**
	 * destroyApp runs first because the application manager does not call it after
	 * notifyDestroyed.
	 */
	public static void quitApp() {
		// release resources, then tell the application manager we are done
		m_midlet.destroyApp(true);
		m_midlet.notifyDestroyed();
		m_midlet = null;
	}

	/**
	 * Keeps the sign of nextInt, so the result lies in -(a-1)..(a-1). For example, nextInt() = -7
	 * with a = 5 gives -2. An a of 0 throws ArithmeticException.
	 */
	static final int randomInt(int a) {
		return (m_random.nextInt() % a);
	}

	/**
	 * Folds the signed remainder onto 0..a-1, for example -7 % 5 = -2 becomes 2. Zero comes from
	 * one remainder while every other value comes from two, so zero is about half as likely.
	 */
	static final int randomPositive(int a) {
		return Math.abs(m_random.nextInt() % a);
	}

	/**
	 * The cast keeps the value exact only while a is at most 128.
	 */
	static final byte randomByte(int a) {
		return (byte) Math.abs(randomInt(a));
	}

	/**
	 * Returns null when loading fails, so callers must check the result.
	 */
	static Image loadImage(String filename) {
		Image resultImage = null;

		// get image
		try {
			// Resolves the name as a resource inside the application JAR.
			resultImage = Image.createImage(filename);
		} catch (Exception exception) {
			System.out.println("Exception : " + exception.getMessage());
		}

		// ask for garbage collection immediately after single heavy load
		System.gc();

		// return created image
		return resultImage;
	}
}
