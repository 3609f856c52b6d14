/*
 * Check-box action that builds a closed feedback loop from the transfer functions the user
 * entered. When checked, it multiplies the visible input systems into one open-loop product G and
 * forms G(1+G)^-1. It wraps the result in a FeedbackConnectionModel that also holds every input
 * model, adds it to the manager and reports it in the view folder. Unchecking, or the manager
 * removing that connection elsewhere, clears the stored connection so that the next check builds a
 * fresh one. setManagerModel and setViewFolder must be called before run, because run dereferences
 * both.
 */
package org.obvotec.jpit.action;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.obvotec.jpit.model.ConnectionModel;
import org.obvotec.jpit.model.DisplayModel;
import org.obvotec.jpit.model.ExpressionModel;
import org.obvotec.jpit.model.FeedbackConnectionModel;
import org.obvotec.jpit.model.LinearExpressionModel;
import org.obvotec.jpit.model.ManagerModel;
import org.obvotec.jpit.view.screen.ViewFolder;
import org.obvotec.nfc.scalar.DoubleRationalPolynomial;
import org.obvotec.tool.control.DoubleLinearSystem;
import org.obvotec.tool.control.DoubleLinearSystemFactory;

/**
 * フィードバック結合をするActionクラスです．<br>
 * 
 */
public class ConnectFeedbackAction extends Action {

	private boolean isNotAny = true;
	private ManagerModel managerModel;
	/**
	 * The connection this action added, or null when none is present; a non-null value turns a
	 * repeated check into a no-op.
	 */
	private ConnectionModel connectionModel;
	private ViewFolder viewFolder;

	/**
	 * このクラスのインスタンスを構築します．
	 */
	public ConnectFeedbackAction() {
		super(Messages.getString("ConnectFeedbackAction.0"), AS_CHECK_BOX); //$NON-NLS-1$
		setToolTipText(Messages.getString("ConnectFeedbackAction.1")); //$NON-NLS-1$
	}

	@Override
	public void run() {

		if (isChecked()) {
			if (connectionModel != null) {
				return;
			} else {
				// The unit system 1 is the neutral start of the product, and it is reused below to
				// form 1+G.
				DoubleLinearSystem unitSystem = DoubleLinearSystemFactory.createLinearSystem(new DoubleRationalPolynomial(1.0));
				DoubleLinearSystem total = unitSystem;

				isNotAny = true; // 表示中の系があるかはクリックごとに調べ直す
				List<DisplayModel> baseList = new ArrayList<DisplayModel>();
				for (DisplayModel dispModel : managerModel.getChildren()) {
					// The exact class comparison means subclasses of LinearExpressionModel still
					// count as inputs; hidden inputs go into baseList but stay out of the product.
					if (dispModel.getExpressionModel().getClass() == LinearExpressionModel.class) {
						continue; // 結合や閉ループ系は入力した伝達関数ではない
					}
					baseList.add(dispModel);
					if (dispModel.isVisible()) {
						total = total.multiply(dispModel.getExpressionModel().getLinearSystem());
						isNotAny = false;
					}
				}
				if (isNotAny) {
					setChecked(false);
					return;
				} else {
					// For a single visible G = 1/s: G+1 = (s+1)/s, its inverse is s/(s+1), and
					// multiplying by G gives 1/(s+1).
					total = total.multiply(total.add(unitSystem).inverse());
					final ExpressionModel expModel = new LinearExpressionModel(total);
					this.connectionModel = new FeedbackConnectionModel(expModel, baseList);
					this.connectionModel.setViewFolder(viewFolder);
					managerModel.addChild(connectionModel);
					viewFolder.showMessage(Messages.getString("ConnectFeedbackAction.2") + total.toString() + Messages.getString("ConnectFeedbackAction.3")); //$NON-NLS-1$ //$NON-NLS-2$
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
		// Call this once per manager, since each call registers another listener on the given
		// model.
		this.managerModel = model;
		// 結合が取り除かれたら（Delete connection でも）監視をやめ，チェックを外す
		model.addPropertyChangeListener(e -> {
			// Reference equality limits the reaction to this action's own connection.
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
