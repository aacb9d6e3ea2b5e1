/*
 * Draws one of three full-screen views, chosen by screen: scrollable help text over the road, an
 * end screen that shuts the app two seconds after it first appears, and a view of the stored
 * remaining distance. Call setScreen before showing the canvas, and call initHelpLines before
 * screen 1 is painted, because paint indexes helpLines. All three views borrow the game canvas's
 * drawRoad, ground image and road pattern, so those must already be loaded. Key presses go through
 * handleKey, which pages the help text and sends the right soft key back to the menu or the game.
 */
package unnamed;

import com.nokia.mid.ui.FullCanvas;

import ui.DisplayManager;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 帮助、结束和剩余路程画面的Canvas
 */
public class HelpCanvas extends FullCanvas implements Runnable {

	public int halfWidth;
	public int halfHeight;
	/**
	 * Pixel offset of the help text, always zero or negative; each page step changes it by
	 * visibleLines * lineHeight = 12 * 13 = 156.
	 */
	public int scrollOffset;
	public int lineHeight;
	public int visibleLines;
	public String[] helpLines;
	/**
	 * 1 is help, 2 is the end screen, 3 is the distance screen; any other value paints only the
	 * white fill and the outer frame.
	 */
	public int screen;

	public Racer racer;
	/**
	 * Set on the first paint of screen 2, so later repaints start no further thread.
	 */
	public boolean running = false;
	public Thread thread;

	/**
	 * Constructor
	 * @param parent the racer game.
	 */
	public HelpCanvas(Racer parent) {
		racer = parent;
		// Kept as halves and doubled back wherever a size is needed; an odd width such as 175
		// becomes 87 and then 174.
		halfWidth = racer.screenWidth / 2;
		halfHeight = racer.screenHeight / 2;
		lineHeight = 13;
		visibleLines = 12;
	}

	/**
	 * 初始化用于显示屏幕内容的字符数组
	 */
	public void initHelpLines() {
		String gameTitle = "超速之旅 1.0";
		String line1 = "你急切赶着回家!";
		String line2 = "回家的路途很遥远,";
		String line3 = "回家的路上你要躲";
		String line4 = "避车辆,烂泥,大石块";
		String line5 = "和路上的障碍!";
		String line6 = "前进中要小心 - ";
		String line7 = "生命是宝贵的.";
		String line8 = "使用数字键 4 & 6 ";
		String line9 = "控制你的车辆.";
		String line10 = "";
		String line11 = "汉化人员:";
		String line12 = "※translator01※";
		String line13 = "www.translator.example";
		String guideTitle = "操作指南";

		helpLines = new String[] {
				gameTitle, "", guideTitle, line1, line2
				, line3, line4, line5, line6, line7
				, line8, line9, line10, line11, line12, line13
		};
	}

	/**
	 * 设置当前屏幕
	 */
	public void setScreen(int value) {
		// Resets the scroll so screen 1 always opens at its first line.
		scrollOffset = 0;
		screen = value;
	}

	/**
	 * Main paint method.
	 */
	public void paint(Graphics g) {
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, 2 * halfWidth, 2 * halfHeight);

		// Passing 0 rather than 99 makes drawRoad also call the game's scrollRoad, which writes 0
		// into its roadScroll and adds 12 while a race is running.
		if (screen == 1) {
			// Help screen: draw race track
			racer.game.drawRoad(g, racer.game.groundImage, 8,
								racer.game.roadPattern, racer.game.rowCount,
								racer.game.laneCount, 0);
			// Draw help lines
			int firstVisibleLine = -scrollOffset / lineHeight;
			int lastVisibleLine = firstVisibleLine + visibleLines + 1;
			if (lastVisibleLine > helpLines.length) {
				lastVisibleLine = helpLines.length;
			}
			g.setColor(Colors.white[0], Colors.white[1], Colors.white[2]);
			for (int i = firstVisibleLine; i < lastVisibleLine; i++) {
				if (i == 0) {
					// Main title is bold
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
										   Font.SIZE_SMALL));
				} else {
					// Lines after an empty line are bold, other lines are regular
					if (helpLines[i - 1].equals("")) {
						g.setFont(Font.getFont(Font.FACE_SYSTEM,
											   Font.STYLE_BOLD, Font.SIZE_SMALL));
					} else {
						g.setFont(Font.getFont(Font.FACE_SYSTEM,
											   Font.STYLE_PLAIN,
											   Font.SIZE_SMALL));
					}
				}
				g.drawString(helpLines[i],
						halfWidth,
						15
						+ lineHeight * i
						+ scrollOffset,
							Graphics.HCENTER | Graphics.TOP);
			}
			// Draw border, background color.
			g.setColor(Colors.white[0], Colors.white[1], Colors.white[2]);
			g.fillRect(0, 2 * halfHeight - 15, 2 * halfWidth, 15);
			// Draw foreground color.
			g.setColor(Colors.black[0], Colors.black[1], Colors.black[2]);

			g.drawLine(0, 2 * halfHeight - 15, 2 * halfWidth, 2 * halfHeight - 15);

			// Draw scroll arrows
			g.setColor(Colors.black[0], Colors.black[1], Colors.black[2]);
			int scrollLeft = halfWidth + 8;
			int scrollUpCenter = 2 * halfHeight - 15;
			int scrollDownCenter = 2 * halfHeight - 15;
			// The up arrow appears only after the text has been paged down at least once.
			if (scrollOffset < 0) {
				// Draw up arrow
				g.drawLine(scrollLeft - 10, scrollUpCenter + 3, scrollLeft - 7,
						   scrollUpCenter + 3 + 3);
				g.drawLine(scrollLeft - 9, scrollUpCenter + 3, scrollLeft - 6,
						   scrollUpCenter + 3 + 3);
				g.drawLine(scrollLeft - 9, scrollUpCenter + 3, scrollLeft - 12,
						   scrollUpCenter + 3 + 3);
				g.drawLine(scrollLeft - 10, scrollUpCenter + 3, scrollLeft - 13,
						   scrollUpCenter + 3 + 3);
			}
			// Uses the same test as the DOWN key: 12 - 0 = 12 <= 16 shows the arrow at the top,
			// while 12 + 12 = 24 > 16 hides it one page down.
			if (visibleLines - (scrollOffset / lineHeight) <= helpLines.length) {
				// Draw down arrow
				g.drawLine(scrollLeft - 7, scrollDownCenter + 8, scrollLeft - 10,
						   scrollDownCenter + 8 + 3);
				g.drawLine(scrollLeft - 6, scrollDownCenter + 8, scrollLeft - 9,
						   scrollDownCenter + 8 + 3);
				g.drawLine(scrollLeft - 12, scrollDownCenter + 8, scrollLeft - 9,
						   scrollDownCenter + 8 + 3);
				g.drawLine(scrollLeft - 13, scrollDownCenter + 8, scrollLeft - 10,
						   scrollDownCenter + 8 + 3);
			}
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			g.drawString("返回", halfWidth * 2 - 3, 2 * halfHeight - 1,
						 Graphics.RIGHT | Graphics.BOTTOM);
		} else if (screen == 2) {
			// End screen: stop sounds and exit after a delay
			GameCanvas.soundPlayer.stopSound(0, 0);
			GameCanvas.soundPlayer.stopSound(1, 0);
			// The first paint of this screen starts a thread. run() waits 2 s and then closes the app.
			if (!running) {
				running = true;
				thread = new Thread(this);
				thread.start();
			}
			// 99 draws the road at offset 0 without calling scrollRoad, so the game's road pattern
			// stays unchanged.
			racer.game.drawRoad(g, racer.game.groundImage, 8,
								racer.game.roadPattern, racer.game.rowCount,
								racer.game.laneCount, 99);
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
								   Font.SIZE_SMALL));
			// Thank you message
			g.setColor(Colors.white[0], Colors.white[1], Colors.white[2]);
			g.drawString("感谢您的参与", halfWidth - 1, halfHeight - 18
						 , Graphics.HCENTER | Graphics.BOTTOM);
			g.drawString("超速之旅", halfWidth - 1, halfHeight - 1
						 , Graphics.HCENTER | Graphics.BOTTOM);
			// Game info
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
								   Font.SIZE_SMALL));
			g.setColor(Colors.white[0], Colors.white[1], Colors.white[2]);
			g.drawString("汉化 by translator01", halfWidth, halfHeight + 26 - 12
						 , Graphics.HCENTER | Graphics.BOTTOM);
			g.drawString("www.translator.example", halfWidth, halfHeight + 39 - 12
						 , Graphics.HCENTER | Graphics.BOTTOM);
			// Clear the bottom bar
			g.setColor(255, 255, 255);
			g.fillRect(0, 2 * halfHeight - 15, 2 * halfWidth, 15);
			g.setColor(0, 0, 0);
			g.drawLine(0, 2 * halfHeight - 15, 2 * halfWidth, 2 * halfHeight - 15);
		} else if (screen == 3) {
			// Distance screen: initialize records if necessary.
			if (Racer.records == null) {
				// Created lazily so that getDistance below has an object to read even if no race
				// has recorded a distance.
				Racer.records = new DistanceRecord();
			}
			// Draw highway
			racer.game.drawRoad(g, racer.game.groundImage, 8,
								racer.game.roadPattern, racer.game.rowCount,
								racer.game.laneCount, 99);
			// Distance left text.
			g.setColor(0, 0, 0);
			g.fillRect(0, halfHeight - 30, halfWidth * 2, 50);
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
			g.setColor(255, 255, 255);
			// A positive stored distance is shown as a number; zero or less shows the arrival text
			// instead.
			if (Racer.records.getDistance() > 0) {
				g.drawString("剩余路程",
							 halfWidth, halfHeight - 8
							 , Graphics.HCENTER | Graphics.BOTTOM);
				g.drawString(Racer.records.getDistance() + " 公里",
							 halfWidth, halfHeight + 8
							 , Graphics.HCENTER | Graphics.BOTTOM);
			} else {
				g.drawString("Distance Left: 0km", halfWidth
							 , halfHeight - 8
							 , Graphics.HCENTER | Graphics.BOTTOM);
				g.drawString("Savely reached home.", halfWidth
							 , halfHeight + 8
							 , Graphics.HCENTER | Graphics.BOTTOM);
			}
			// Draw border, background color.
			g.setColor(Colors.white[0], Colors.white[1], Colors.white[2]);
			g.fillRect(0, 2 * halfHeight - 15, 2 * halfWidth, 15);
			// Draw foreground color.
			g.setColor(Colors.black[0], Colors.black[1], Colors.black[2]);
			g.drawLine(0, 2 * halfHeight - 15, 2 * halfWidth, 2 * halfHeight - 15);

			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			g.drawString("返回", halfWidth * 2 - 3, 2 * halfHeight - 1,
						 Graphics.RIGHT | Graphics.BOTTOM);
		}

		// Prevent outer bleed-through
		g.setColor(255, 255, 255);
		// Paints white over anything beyond the logical screen size, then draws a frame one pixel
		// outside it.
		g.fillRect(2 * halfWidth, 0, 100, getHeight());
		g.fillRect(0, 2 * halfHeight, getWidth(), 100);
		g.setColor(0, 0, 0);
		g.drawRect( -1, -1, 2 * halfWidth + 1, 2 * halfHeight + 1);

		System.gc();
	}

	public void keyPressed(int keyCode) {
		handleKey(keyCode);
	}

	/**
	 * Handles the back soft key and the scrolling of the help screen.
	 * @param keyCode the key code for the keys.
	 */
	public void handleKey(int keyCode) {
		int action = getGameAction(keyCode);

		// Right soft key goes back
		if (keyCode == -7) {
			// On screen 2 the right soft key does nothing, because that screen closes itself from
			// run.
			if (screen == 1) {
				DisplayManager.setCurrent(racer.menuCanvas);
			} else if (screen == 3) {
				DisplayManager.setCurrent(racer.game);
			}
		}

		if (screen == 1) {
			switch (action) {
			case UP:
				// Scroll up
				if (scrollOffset < 0) {
					// A page is added only while the offset is negative, so it never rises above
					// 0.
					scrollOffset += visibleLines * lineHeight;
				}
				break;

			case DOWN:
				// Scroll down
				if (visibleLines - (scrollOffset / lineHeight) <= helpLines.length) {
					scrollOffset -= visibleLines * lineHeight;
				}
				break;
			}
			// serviceRepaints makes the new scroll position appear before the key handler returns.
			repaint();
			serviceRepaints();
		}
	}

	public void run() {
		int delay = 2000;
		try {
			// An interrupted sleep is ignored, so the app may close sooner than 2000 ms but still
			// closes.
			Thread.sleep(delay);
		} catch (Exception e) {
			// Ignore value.
		}
		// destroyApp runs before showScreen(4), in that order.
		racer.destroyApp(false);
		DisplayManager.showScreen(4);
	}
}
