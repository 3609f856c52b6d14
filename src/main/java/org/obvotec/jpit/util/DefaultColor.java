/*
 * Static helper that colors the selected tab of a CTabFolder with the display's system title
 * colors.
 */
package org.obvotec.jpit.util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

/**
 * 既定の色を設定するクラス．<br>
 * 
 */
public final class DefaultColor {

	private DefaultColor() {
	}

	/**
	 * タブフォルダの選択タブの色を設定します．
	 * 
	 * @param display ディスプレイ
	 * @param folder 色を設定するタブフォルダ
	 */
	public static void createTabColor(Display display, CTabFolder folder) {
		// The two colors with the single percent 100 give a gradient from the title background to
		// its gradient color across the whole tab, and true makes the gradient vertical.
		folder.setSelectionBackground(new Color[] { display.getSystemColor(SWT.COLOR_TITLE_BACKGROUND),
				display.getSystemColor(SWT.COLOR_TITLE_BACKGROUND_GRADIENT) }, new int[] { 100 }, true);
		folder.setSelectionForeground(display.getSystemColor(SWT.COLOR_TITLE_FOREGROUND));
	}

}
