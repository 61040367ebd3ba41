import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;

public class MenuManager {
	// lines of the main menu or of the open page
	String[] m_lines;

	// marked menu item, -1 while a page is open
	int m_marked;

	// first line on screen
	int m_top;

	/**
	 * Builds the main menu with its first item marked.
	 */
	public void init() {
		// main menu items
		m_lines = new String[] { GameMidlet.m_instructions, GameMidlet.m_control, GameMidlet.m_exit };
		m_marked = 0;
		m_top = 0;
	}

	public void destroy() {
		// drop the menu
		m_lines = null;
	}

	/**
	 * UP and DOWN move the mark on the menu and scroll a page; FIRE opens the marked item or
	 * goes back from a page.
	 */
	void keyPressed(int action) {
		// a page scrolls while lines lie below the screen, and FIRE goes back to the menu
		if (m_marked < 0) {
			int rows = GameMidlet.m_game.getHeight() / Font.getDefaultFont().getHeight();
			if (action == Canvas.UP && m_top > 0) {
				m_top--;
			} else if (action == Canvas.DOWN && m_top < m_lines.length - rows) {
				m_top++;
			} else if (action == Canvas.FIRE) {
				init();
			}
			return;
		}

		// move the mark within the menu
		if (action == Canvas.UP && m_marked > 0) {
			m_marked--;
		} else if (action == Canvas.DOWN && m_marked < m_lines.length - 1) {
			m_marked++;
		} else if (action == Canvas.FIRE) {
			// open the marked item
			Vector page = new Vector();
			if (m_marked == 0) {
				wrap(GameMidlet.m_gameInstructions, page);
			} else if (m_marked == 1) {
				wrap(GameMidlet.m_jump + ": " + keyName(Canvas.UP), page);
				wrap(GameMidlet.m_left + ": " + keyName(Canvas.LEFT), page);
				wrap(GameMidlet.m_right + ": " + keyName(Canvas.RIGHT), page);
				wrap(GameMidlet.m_fire + ": " + keyName(Canvas.FIRE), page);
			} else {
				GameMidlet.quitApp();
				return;
			}

			// show the page from its top, Back below it
			page.addElement(GameMidlet.m_back);
			m_lines = new String[page.size()];
			page.copyInto(m_lines);
			m_marked = -1;
			m_top = 0;
		}
	}

	/**
	 * The name of the key for a game action.
	 */
	static String keyName(int action) {
		return GameMidlet.m_game.getKeyName(GameMidlet.m_game.getKeyCode(action));
	}

	/**
	 * Adds the text to lines word by word, each line no wider than the canvas.
	 */
	static void wrap(String text, Vector lines) {
		Font font = Font.getDefaultFont();
		String line = "";
		int start = 0;

		while (start < text.length()) {
			// take the next word
			int end = text.indexOf(' ', start);
			if (end < 0) {
				end = text.length();
			}
			String word = text.substring(start, end);
			start = end + 1;

			// skip the empty word that a doubled or trailing space leaves
			if (word.length() == 0) {
				continue;
			}

			// start a new line where the word does not fit
			if (line.length() == 0) {
				line = word;
			} else if (font.stringWidth(line + " " + word) > GameMidlet.m_game.getWidth()) {
				lines.addElement(line);
				line = word;
			} else {
				line = line + " " + word;
			}
		}

		// add the last line
		if (line.length() > 0) {
			lines.addElement(line);
		}
	}
}
