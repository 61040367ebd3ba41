import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class GameCanvas extends Canvas implements Runnable {
	/**
	 * Creates the assets singleton.
	 */
	public void init() {
		// create and load game assets
		GameMidlet.m_assets = new Assets();
	}

	/**
	 * Runs on the display thread each time startApp queues it, so it starts no loop and loads
	 * nothing.
	 */
	public void run() {
		// draw the canvas
		repaint();
	}

	/**
	 * Draws the main menu below its title picture, or a page, from the menu manager.
	 */
	protected void paint(Graphics g) {
		MenuManager manager = GameMidlet.m_manager;
		Font font = Font.getDefaultFont();
		int y = 0;

		// clear the screen
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setFont(font);

		// draw the title picture above the main menu
		if (manager.m_marked >= 0 && GameMidlet.m_assets.m_title != null) {
			g.drawImage(GameMidlet.m_assets.m_title, getWidth() / 2, 0, Graphics.TOP | Graphics.HCENTER);
			y = GameMidlet.m_assets.m_title.getHeight();
		}

		// draw the lines from the first one on screen, the marked one inverted
		for (int i = manager.m_top; i < manager.m_lines.length; i++, y += font.getHeight()) {
			g.setColor(0x000000);
			if (i == manager.m_marked) {
				g.fillRect(0, y, getWidth(), font.getHeight());
				g.setColor(0xFFFFFF);
			}
			g.drawString(manager.m_lines[i], getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
		}
	}

	/**
	 * Hands the key's game action to the menu manager and draws the result.
	 */
	protected void keyPressed(int keyCode) {
		// let the menu handle the key
		GameMidlet.m_manager.keyPressed(getGameAction(keyCode));

		// and redraw
		repaint();
	}

	public void destroy() {
		// the canvas holds nothing of its own; the assets are released by the midlet
	}
}
