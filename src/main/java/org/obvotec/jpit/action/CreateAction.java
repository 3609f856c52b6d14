/*
 * Action that adds a new transfer-function entry each time it runs: a fresh DisplayModel is
 * registered as an input part in the input folder and then as a child of the manager model.
 * setInputFolder and setManagerModel must both be called before run.
 */
package org.obvotec.jpit.action;

import org.eclipse.jface.action.Action;
import org.obvotec.jpit.model.DisplayModel;
import org.obvotec.jpit.model.ManagerModel;
import org.obvotec.jpit.view.screen.InputFolder;

/**
 * 伝達関数の作成を行うアクションクラス．<br>
 * 
 */
public class CreateAction extends Action {

	private ManagerModel managerModel;
	private InputFolder inputFolder;

	/**
	 * このクラスのインスタンスを構築します．
	 */
	public CreateAction() {
		this.setText(Messages.getString("CreateAction.0")); //$NON-NLS-1$
		this.setToolTipText(Messages.getString("CreateAction.1")); //$NON-NLS-1$
	}

	/**
	 * InputFolderをセットします．
	 * 
	 * @param folder InputFolderのインスタンス
	 */
	public void setInputFolder(InputFolder folder) {
		this.inputFolder = folder;
	}

	/**
	 * マネージャモデルをセットします．
	 * 
	 * @param model マネージャモデル
	 */
	public void setManagerModel(ManagerModel model) {
		this.managerModel = model;
	}

	@Override
	public void run() {

		final DisplayModel model = new DisplayModel();

		// A new model is created on every run, so repeated runs add separate entries, first to the
		// input folder and then to the manager.
		inputFolder.addPart(model);
		managerModel.addChild(model);
	}
}
