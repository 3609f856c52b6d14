/*
 * Static helper that tells whether an SWT text field holds a string that Double.parseDouble
 * accepts.
 */
package org.obvotec.jpit.util;

import org.eclipse.swt.widgets.Text;

/**
 * 数値の入力欄のためのクラス．<br>
 * 入力欄のキーリスナは，数として読めない値を範囲外の値と同じく無視します．
 */
public final class NumberText {

	private NumberText() {
	}

	/**
	 * 入力欄の文字列が数として読めるかを返します．
	 * 
	 * @param text 入力欄
	 * @return 数として読める場合true
	 */
	public static boolean isNumber(Text text) {
		try {
			// Only success matters here, and the parsed value is thrown away; "NaN", "Infinity"
			// and surrounding spaces also pass.
			Double.parseDouble(text.getText());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

}
