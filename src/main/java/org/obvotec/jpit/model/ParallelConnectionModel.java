/*
 * Builds the parallel connection of the listed models. update sums the linear systems of every
 * visible display model, wraps the sum in a new expression model, and shows it in the view folder
 * between two localized message strings.
 */
package org.obvotec.jpit.model;

import java.util.List;

import org.obvotec.nfc.scalar.DoubleRationalPolynomial;
import org.obvotec.tool.control.DoubleLinearSystem;
import org.obvotec.tool.control.DoubleLinearSystemFactory;

/**
 * 接続された他の伝達関数情報を表すクラスです．
 */
public class ParallelConnectionModel extends ConnectionModel {

	public ParallelConnectionModel(ExpressionModel model, List<DisplayModel> list) {
		super(model, list);
	}

	@Override
	protected void update() {
		// The sum starts from a zero system, so with no visible models the result is the zero
		// system.
		DoubleLinearSystem total = DoubleLinearSystemFactory.createLinearSystem(new DoubleRationalPolynomial(0.0));
		for (DisplayModel dispModel : getBaseList()) {
			if (dispModel.isVisible()) {
				// Hidden models are skipped, so toggling visibility changes the sum at the next
				// update.
				total = total.add(dispModel.getExpressionModel().getLinearSystem());
			}
		}
		setExpressionModel(new LinearExpressionModel(total));
		getViewFolder().showMessage(Messages.getString("ParallelConnectionModel.0") + total.toString() + Messages.getString("ParallelConnectionModel.1")); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
