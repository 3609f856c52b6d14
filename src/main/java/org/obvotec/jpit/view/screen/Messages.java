/*
 * Looks up localized strings for this package in one resource bundle that is loaded when the class
 * is initialized.
 */
package org.obvotec.jpit.view.screen;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * このパッケージのメッセージを取得するクラス．<br>
 * 
 */
public class Messages {

	private static final String BUNDLE_NAME = "org.obvotec.jpit.view.screen.messages"; //$NON-NLS-1$

	/**
	 * If the bundle cannot be found, class initialization fails, and so does the first call to
	 * getString.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/**
	 * キーに対応するメッセージを返します．
	 * 
	 * @param key メッセージのキー
	 * @return メッセージ．キーがない場合は!key!
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key gives the key between exclamation marks, for example "X" becomes
			// "!X!", instead of throwing.
			return '!' + key + '!';
		}
	}
}
