/*
 * Action that asks the graph folder to create a broken line; setFolder must be called before run,
 * since run dereferences the folder without a check.
 */
package org.obvotec.jpit.action;

import org.eclipse.jface.action.Action;
import org.obvotec.jpit.view.screen.GraphFolder;

/**
 * 折れ線を作成するアクションです．<br>
 * 
 */
public class CreateBrokenLineAction extends Action {

	private GraphFolder graphFolder;

	/**
	 * このクラスのインスタンスを構築します．
	 */
	public CreateBrokenLineAction() {
		setText(Messages.getString("CreateBrokenLineAction.0")); //$NON-NLS-1$
		setToolTipText(Messages.getString("CreateBrokenLineAction.1")); //$NON-NLS-1$
	}

	/**
	 * フォルダを設定します．
	 * 
	 * @param folder グラフのあるフォルダ
	 */
	public void setFolder(GraphFolder folder) {
		this.graphFolder = folder;
	}

	@Override
	public void run() {

		graphFolder.createBrokenLine();

	}

}
