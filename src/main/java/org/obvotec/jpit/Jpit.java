/*
 * Entry point that picks a GUI or command-line builder from the launch arguments and has a
 * Director construct the application with it.
 */
package org.obvotec.jpit;

/**
 * アプリケーションのエントリポイントとなるクラス．<br>
 * 
 */
public class Jpit {

	/**
	 * アプリケーションのエントリポイント． {@link Director}を用いてアプリケーションを生成します．
	 * 
	 * @param args 起動時に指定したオプションの文字列．cuiの場合コマンドラインで起動します．
	 */
	public static void main(String[] args) {
		// Only exactly one argument equal to "cui" (case-sensitive) selects the command-line
		// builder; no arguments, several arguments, or any other single value all fall back to the
		// GUI builder.
		if (args.length != 1) {
			Builder guiBuilder = new GUIBuilder();
			Director director = new Director(guiBuilder);
			director.construct();
		} else if (args[0].equals("cui")) {
			Builder cuiBuilder = new CUIBuilder();
			Director director = new Director(cuiBuilder);
			director.construct();
		} else {
			Builder guiBuilder = new GUIBuilder();
			Director director = new Director(guiBuilder);
			director.construct();
		}
	}

}
