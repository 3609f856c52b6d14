/*
 * Starts the graphical interface by creating and opening the main window, then disposing the
 * current thread's SWT display once open returns.
 */
package org.obvotec.jpit;

import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.widgets.Display;
import org.obvotec.jpit.view.screen.MainWindow;

/**
 * Builderクラス(GUI)．<br>
 * 
 */
public class GUIBuilder implements Builder {

	private ApplicationWindow window;

	@Override
	public void start() {
		this.window = new MainWindow();
		window.open();
		Display.getCurrent().dispose();
	}

}
