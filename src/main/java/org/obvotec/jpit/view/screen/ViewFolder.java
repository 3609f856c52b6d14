/*
 * Wraps a bordered tab folder that starts with a single message tab. Text passed to showMessage
 * builds up in that tab.
 */
package org.obvotec.jpit.view.screen;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.obvotec.jpit.util.DefaultColor;

/**
 * View フォルダを表すクラス。
 */
public class ViewFolder {

	/** フォルダ */
	private CTabFolder tabFolder;

	/** メッセージを表示するテキスト */
	private Text message;

	/**
	 * コンストラクタ。
	 * @param parent 親コンポジット
	 */
	public ViewFolder(Composite parent) {
		this.tabFolder = new CTabFolder(parent, SWT.BORDER);
		// Non-simple mode gives the folder its curved tab style.
		this.tabFolder.setSimple(false);
		DefaultColor.createTabColor(parent.getDisplay(), this.tabFolder);

		addMessageView();
	}

	/**
	 * Message View を加える。
	 */
	public void addMessageView() {
		CTabItem item = new CTabItem(this.tabFolder, SWT.FLAT);
		item.setText(Messages.getString("ViewFolder.0")); //$NON-NLS-1$

		// The text is a child of the tab folder, which CTabItem.setControl requires. Calling this
		// method again replaces the field, so later messages go only to the newest tab.
		this.message = new Text(this.tabFolder, SWT.BORDER | SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		this.message.setBackground(ColorConstants.white);
		item.setControl(this.message);

		this.tabFolder.setSelection(item);
	}

	/**
	 * メッセージを表示する。
	 * @param str メッセージ
	 */
	public void showMessage(String str) {
		// A newline is appended so that each message starts on its own line.
		this.message.append(str + "\n"); //$NON-NLS-1$
	}
}
