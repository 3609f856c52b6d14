/*
 * Action that closes a JFace application window when run.
 */
package org.obvotec.jpit.action;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;

/**
 * JPITを終了するアクション．<br>
 * 
 */
public class ExitAction extends Action {

	private ApplicationWindow window;

	/**
	 * このクラスのインスタンスを構築します．
	 */
	public ExitAction() {
		super();
		setText(Messages.getString("ExitAction.0")); //$NON-NLS-1$
	}

	/**
	 * このクラスのインスタンスを構築します．
	 * 
	 * @param aw 閉じるWindowを指定します．
	 */
	public ExitAction(ApplicationWindow aw) {
		// This constructor supplies the window directly and uses a different text key than the
		// no-argument constructor.
		window = aw;
		this.setText(Messages.getString("ExitAction.1")); //$NON-NLS-1$
	}

	@Override
	public void run() {
		// After the no-argument constructor, setWindow must be called before run, because window
		// is otherwise null.
		window.close();
	}

	/**
	 * ウィンドウを設定します．
	 * 
	 * @param aw 閉じるウィンドウを設定します．
	 */
	public void setWindow(ApplicationWindow aw) {
		window = aw;
	}
}
