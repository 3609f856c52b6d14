/*
 * Check-box action that adds the visible input transfer functions into one parallel connection.
 * When checked, it sums every visible input system, wraps the sum in a ParallelConnectionModel
 * together with all input models, adds it to the manager and shows the result in the view folder.
 * Unchecking removes that connection again, and a removal from elsewhere resets the field and the
 * check box through the listener. setManagerModel and setViewFolder must be called before run,
 * which uses both without null checks.
 */
package org.obvotec.jpit.action;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.obvotec.jpit.model.ConnectionModel;
import org.obvotec.jpit.model.DisplayModel;
import org.obvotec.jpit.model.ExpressionModel;
import org.obvotec.jpit.model.LinearExpressionModel;
import org.obvotec.jpit.model.ManagerModel;
import org.obvotec.jpit.model.ParallelConnectionModel;
import org.obvotec.jpit.view.screen.ViewFolder;
import org.obvotec.nfc.scalar.DoubleRationalPolynomial;
import org.obvotec.tool.control.DoubleLinearSystem;
import org.obvotec.tool.control.DoubleLinearSystemFactory;

/**
 * 並列結合をするActionクラスです．<br>
 * 
 */
public class ConnectParallelAction extends Action {

	private boolean isNotAny = true;
	private ManagerModel managerModel;
	/**
	 * The connection this action added, or null; while it is non-null, checking again does
	 * nothing.
	 */
	private ConnectionModel connectionModel;
	private ViewFolder viewFolder;

	/**
	 * このクラスのインスタンスを構築します．
	 */
	public ConnectParallelAction() {
		super(Messages.getString("ConnectParallelAction.0"), AS_CHECK_BOX); //$NON-NLS-1$
		setToolTipText(Messages.getString("ConnectParallelAction.1")); //$NON-NLS-1$
	}

	@Override
	public void run() {

		if (isChecked()) {
			if (connectionModel != null) {
				return;
			} else {

				// Zero is the neutral start of the sum; for example, visible inputs 1/s and 2 give
				// 1/s + 2 = (2s+1)/s.
				DoubleLinearSystem total = DoubleLinearSystemFactory.createLinearSystem(new DoubleRationalPolynomial(0.0));

				isNotAny = true; // 表示中の系があるかはクリックごとに調べ直す
				List<DisplayModel> baseList = new ArrayList<DisplayModel>();
				for (DisplayModel dispModel : managerModel.getChildren()) {
					// Only the exact class is skipped, so subclasses of LinearExpressionModel are
					// summed like inputs; invisible inputs are listed in baseList but not added.
					if (dispModel.getExpressionModel().getClass() == LinearExpressionModel.class) {
						continue; // 結合や閉ループ系は入力した伝達関数ではない
					}
					baseList.add(dispModel);
					if (dispModel.isVisible()) {
						total = total.add(dispModel.getExpressionModel().getLinearSystem());
						isNotAny = false;
					}
				}
				// With no visible input, nothing is created and the box is unchecked again.
				if (isNotAny) {
					setChecked(false);
					return;
				} else {
					final ExpressionModel expModel = new LinearExpressionModel(total);
					this.connectionModel = new ParallelConnectionModel(expModel, baseList);
					this.connectionModel.setViewFolder(viewFolder);
					managerModel.addChild(connectionModel);
					viewFolder.showMessage(Messages.getString("ConnectParallelAction.2") + total.toString() + Messages.getString("ConnectParallelAction.3")); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		} else {
			if (connectionModel != null) {
				managerModel.removeChild(connectionModel);
				connectionModel = null;
				return;
			} else {
				return;
			}
		}

	}

	/**
	 * マネージャモデルを設定します．
	 * 
	 * @param model マネージャモデル
	 */
	public void setManagerModel(ManagerModel model) {
		// Each call adds one more listener to the given model, so call it once.
		this.managerModel = model;
		// 結合が取り除かれたら（Delete connection でも）監視をやめ，チェックを外す
		model.addPropertyChangeListener(e -> {
			// Comparing by reference ensures that only this action's own connection resets its
			// state.
			if (e.getNewValue() == connectionModel && e.getPropertyName().equals(ManagerModel.P_REMOVE_CHILD)) {
				connectionModel.removeListener();
				connectionModel = null;
				setChecked(false);
			}
		});
	}

	/**
	 * ViewFolderをセットします．
	 * 
	 * @param folder ViewFolder
	 */
	public void setViewFolder(ViewFolder folder) {
		this.viewFolder = folder;
	}

}
