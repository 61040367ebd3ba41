import javax.microedition.lcdui.Image;

public class Assets {
	// title picture above the main menu, null when it could not be loaded
	Image m_title;

	/**
	 * Loads the pictures that the menu draws.
	 */
	public Assets() {
		// load title picture
		m_title = GameMidlet.loadImage("/title.png");
	}

	public void destroy() {
		// drop the pictures
		m_title = null;
	}
}
