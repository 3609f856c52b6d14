/*
 * Check-box action, checked from construction, that removes the stored closed-loop model from the
 * manager when it runs while checked. The model comes from setClosedLoopModel and the manager from
 * setManagerModel, and both must be set before a checked run can remove anything.
 */
package org.obvotec.jpit.action;

import org.eclipse.jface.action.Action;
import org.obvotec.jpit.model.DisplayModel;
import org.obvotec.jpit.model.ManagerModel;

/**
 * 閉ループ系モデルを削除するアクション．<br>
 * 
 */
public class DeleteClosedLoopSystemAction extends Action {

	private ManagerModel managerModel;
	private DisplayModel closedLoopModel;

	/**
	 * このクラスのインスタンスを構築します．
	 */
	public DeleteClosedLoopSystemAction() {
		super(Messages.getString("DeleteClosedLoopSystemAction.0"), AS_CHECK_BOX); //$NON-NLS-1$
		setToolTipText(Messages.getString("DeleteClosedLoopSystemAction.1")); //$NON-NLS-1$
		setChecked(true);
	}

	@Override
	public void run() {
		if (isChecked()) {
			if (closedLoopModel != null) {
				// Without a stored model, a checked run does nothing.
				managerModel.removeChild(closedLoopModel);
			}
		}
	}

	/**
	 * マネージャモデルをセット．
	 * 
	 * @param model DisplayManagerModel
	 */
	public void setManagerModel(ManagerModel model) {
		this.managerModel = model;
	}

	/**
	 * 閉ループ系モデルをセット.
	 * 
	 * @param model 閉ループ系モデル
	 */
	public void setClosedLoopModel(DisplayModel model) {
		closedLoopModel = model;
	}

}
