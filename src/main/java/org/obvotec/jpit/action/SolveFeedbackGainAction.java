/*
 * Check-box action that computes a state-feedback gain for an open-loop connection and a region
 * model, shows the gain and the resulting transfer function, and adds that system to the manager.
 * Each run re-solves the problem. It first checks that both the open-loop and area models are set.
 * It then shifts or scales the state-space matrices for the region type and solves a continuous or
 * discrete LQR with identity weights. Finally it forms A-BF, converts it back to a transfer
 * function and replaces the closed loop shown previously.
 */
package org.obvotec.jpit.action;

import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.obvotec.jpit.model.CircleModel;
import org.obvotec.jpit.model.ConnectionModel;
import org.obvotec.jpit.model.ConstantModel;
import org.obvotec.jpit.model.DisplayModel;
import org.obvotec.jpit.model.InequalityModel;
import org.obvotec.jpit.model.LinearExpressionModel;
import org.obvotec.jpit.model.ManagerModel;
import org.obvotec.jpit.view.screen.ViewFolder;
import org.obvotec.nfc.matrix.DoubleMatrix;
import org.obvotec.nfc.scalar.DoubleRationalPolynomial;
import org.obvotec.tool.control.Dlqr;
import org.obvotec.tool.control.DoubleLinearSystem;
import org.obvotec.tool.control.DoubleLinearSystemFactory;
import org.obvotec.tool.control.Lqr;
import org.obvotec.tool.control.Ss2tfn;

/**
 * フィードバックゲイン計算をするAction．<br>
 * 
 */
public class SolveFeedbackGainAction extends Action {

	private ViewFolder viewFolder;
	private ManagerModel managerModel;

	/**
	 * The open-loop and area models are set from outside, and both must be non-null for a solve;
	 * closedLoopModel holds the last system this action added.
	 */
	private ConnectionModel openLoopModel;
	private InequalityModel areaModel;
	private DisplayModel closedLoopModel;

	/**
	 * このクラスのインスタンスを構築します．
	 */
	public SolveFeedbackGainAction() {
		super(Messages.getString("SolveFeedbackGainAction.0"), AS_CHECK_BOX); //$NON-NLS-1$
		setToolTipText(Messages.getString("SolveFeedbackGainAction.1")); //$NON-NLS-1$
	}

	/**
	 * 閉ループ系を取得します．
	 * 
	 * @return 閉ループ系
	 */
	public DisplayModel getClosedLoopModel() {
		return closedLoopModel;
	}

	/**
	 * 最後に解いた閉ループ系が表示されているかを返します．
	 * 
	 * @return 表示されていれば true
	 */
	public boolean isClosedLoopShown() {
		// A membership check, so a closed loop already removed elsewhere is not removed again;
		// this is false before any manager is set.
		return managerModel != null && managerModel.getChildren().contains(closedLoopModel);
	}

	@Override
	public void run() {
		// チェック済みの項目を選んでも解き直す.
		setChecked(true);
		// This is always true after the preceding setChecked(true), so the body runs on every
		// call.
		if (isChecked()) {
			String message = new String();

			// 開ループ系が設定されていないとき.
			if (openLoopModel == null) {
				message = message + Messages.getString("SolveFeedbackGainAction.2") + '\n'; //$NON-NLS-1$
			}

			// 領域が選択されていないとき.
			if (areaModel == null) {
				message = message + Messages.getString("SolveFeedbackGainAction.3"); //$NON-NLS-1$
			}

			// Both messages can accumulate, so one warning lists every missing input; the box is
			// unchecked again so that no solve appears active.
			if (message.length() != 0) {
				setChecked(false);

				MessageDialog.openWarning(Display.getCurrent().getActiveShell(), Messages.getString("SolveFeedbackGainAction.4"), message); //$NON-NLS-1$
				return;
			}

			// 線形系.
			DoubleLinearSystem system = this.openLoopModel.getExpressionModel().getLinearSystem();
			// 状態空間表現の行列.
			DoubleMatrix a = system.getA();
			DoubleMatrix b = system.getB();
			// フィードバックゲイン.
			DoubleMatrix feedbackGain = null;

			// 定数のときaHat = a - alpha*I. (u = -fx)
			if (areaModel instanceof ConstantModel) {
				// 定数.
				double alpha = areaModel.getParameter()[0];
				// 修正系の係数行列.
				DoubleMatrix aHat = a.add(DoubleMatrix.unit(a).multiply(-alpha));

				// aHat, b, Q = I, R = I
				List<DoubleMatrix> fp = Lqr.lqr(aHat, b, DoubleMatrix.unit(aHat), DoubleMatrix.unit(b.getColumnSize()));

				// Example: A = [0] and alpha = 1 give aHat = [-1]; the first element of the LQR
				// result is used as the gain.
				feedbackGain = fp.get(0);

			} else if (areaModel instanceof CircleModel) {
				// 領域のパラメータ.
				double alpha = areaModel.getParameter()[0];
				// 円の半径.
				double radius = areaModel.getParameter()[1];

				// 修正系の係数行列.
				DoubleMatrix aHat = a.add(DoubleMatrix.unit(a).multiply(alpha)).divide(radius);

				// In the circle case, A is shifted by +alpha and both A and B are divided by the
				// radius; for example, A = [0], alpha = 2 and radius = 4 give aHat = [0.5] and
				// bHat = B/4, which go to the discrete LQR.
				DoubleMatrix bHat = b.divide(radius);

				// aHat, bHat, Q = I, R = I
				List<DoubleMatrix> fp = Dlqr.dlqr(aHat, bHat, DoubleMatrix.unit(aHat), DoubleMatrix.unit(bHat.getColumnSize()));

				feedbackGain = fp.get(0);

			} else {
				// Any other InequalityModel subtype aborts the run with a RuntimeException after
				// the box has been checked.
				throw new RuntimeException("Incorrect model"); //$NON-NLS-1$
			}

			viewFolder.showMessage(Messages.getString("SolveFeedbackGainAction.6") + '\n' + feedbackGain.toMmString() + Messages.getString("SolveFeedbackGainAction.7")); //$NON-NLS-1$ //$NON-NLS-2$

			// The closed loop keeps B, C and D and replaces A by A - BF, using the original
			// unshifted, unscaled matrices.
			DoubleLinearSystem closedLoop = DoubleLinearSystemFactory.createLinearSystem(system.getA().subtract(system.getB().multiply(feedbackGain)), system.getB(), system.getC(), system
					.getD());

			DoubleRationalPolynomial newExpression = Ss2tfn.ss2tfn(closedLoop.getA(), closedLoop.getB(), closedLoop.getC(), closedLoop.getD());

			viewFolder.showMessage(Messages.getString("SolveFeedbackGainAction.8") + newExpression); //$NON-NLS-1$

			// Removing the earlier result first keeps at most one closed loop from this action in
			// the manager; the new one is created in red.
			if (isClosedLoopShown()) {
				managerModel.removeChild(closedLoopModel);
			}
			closedLoopModel = new DisplayModel(new LinearExpressionModel(DoubleLinearSystemFactory.createLinearSystem(newExpression)), ColorConstants.red, true);
			managerModel.addChild(closedLoopModel);

		}

	}

	/**
	 * 開ループ系のモデルを設定します．
	 * 
	 * @param openLoop 開ループ系モデル
	 */
	public void setOpenLoopModel(ConnectionModel openLoop) {
		this.openLoopModel = openLoop;
	}

	/**
	 * 領域モデルを設定します．
	 * 
	 * @param area 領域モデル
	 */
	public void setAreaModel(InequalityModel area) {
		this.areaModel = area;
	}

	/**
	 * マネージャーモデルをセットします．
	 * 
	 * @param model マネージャーモデル
	 */
	public void setManagerModel(ManagerModel model) {
		this.managerModel = model;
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
