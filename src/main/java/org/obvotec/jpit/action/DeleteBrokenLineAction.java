/*
 * Action that asks the graph folder to delete a broken line; setFolder must be called before run,
 * since run dereferences the folder without a check.
 */
package org.obvotec.jpit.action;

import org.eclipse.jface.action.Action;
import org.obvotec.jpit.view.screen.GraphFolder;

/**
 * 折れ線を削除するアクションクラスです．<br>
 * 
 */
public class DeleteBrokenLineAction extends Action {

	private GraphFolder graphFolder;

	/**
	 * このクラスのインスタンスを構築します．
	 */
	public DeleteBrokenLineAction() {
		super();
		setText(Messages.getString("DeleteBrokenLineAction.0")); //$NON-NLS-1$
		setToolTipText(Messages.getString("DeleteBrokenLineAction.1")); //$NON-NLS-1$
	}

	/**
	 * フォルダを設定します．
	 * 
	 * @param folder フォルダ
	 */
	public void setFolder(GraphFolder folder) {
		this.graphFolder = folder;
	}

	@Override
	public void run() {

		graphFolder.deleteBrokenLine();

	}
}
