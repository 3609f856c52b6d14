/*
 * Action that removes one connection model from the manager each time it runs, regardless of its
 * checked state: the first ConnectionModel found in the children's order.
 */
package org.obvotec.jpit.action;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.obvotec.jpit.model.ConnectionModel;
import org.obvotec.jpit.model.DisplayModel;
import org.obvotec.jpit.model.ManagerModel;

/**
 * 直列/並列/フィードバック結合の削除をするActionクラスです．<br>
 * 
 */
public class DeleteConnectionLineAction extends Action {

	private ManagerModel managerModel;

	/**
	 * このクラスのインタンスを構築します
	 */
	public DeleteConnectionLineAction() {
		super(Messages.getString("DeleteConnectionLineAction.0"), AS_CHECK_BOX); //$NON-NLS-1$
		setToolTipText(Messages.getString("DeleteConnectionLineAction.1")); //$NON-NLS-1$
		setChecked(true);
	}

	@Override
	public void run() {

		List<DisplayModel> list = managerModel.getChildren();

		final Iterator<DisplayModel> it = list.iterator();
		while(it.hasNext()) {
			Object model = it.next();
			if (model instanceof ConnectionModel) {
				managerModel.removeChild(model);
				// Returning right after the removal stops at one connection per run, and the
				// iterator is never advanced after the children may have changed.
				return;
			}
		}
	}

	/**
	 * マネージャーモデルをセットします．
	 * 
	 * @param model マネージャーモデル
	 */
	public void setManagerModel(ManagerModel model) {
		this.managerModel = model;
	}
}
