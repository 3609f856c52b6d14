/*
 * Builds the transfer function of a series connection by multiplying the linear systems of the
 * visible display models in its base list. The product replaces this model's expression, and the
 * result is shown in the view folder.
 */
package org.obvotec.jpit.model;

import java.util.List;

import org.obvotec.nfc.scalar.DoubleRationalPolynomial;
import org.obvotec.tool.control.DoubleLinearSystem;
import org.obvotec.tool.control.DoubleLinearSystemFactory;

/**
 * 直列に接続された他の伝達関数情報を表すクラスです．
 */
public class SerialConnectionModel extends ConnectionModel {

	public SerialConnectionModel(ExpressionModel model, List<DisplayModel> list) {
		super(model, list);
	}

	@Override
	protected void update() {
		// Starts from the constant 1.0, so with no visible children the result is 1. For children
		// G1 and G2, the result is 1·G1·G2, multiplied in list order.
		DoubleLinearSystem total = DoubleLinearSystemFactory.createLinearSystem(new DoubleRationalPolynomial(1.0));
		for (DisplayModel dispModel : getBaseList()) {
			if (dispModel.isVisible()) {
				total = total.multiply(dispModel.getExpressionModel().getLinearSystem());
			}
		}
		setExpressionModel(new LinearExpressionModel(total));
		// The product's toString is shown between two localized message strings.
		getViewFolder().showMessage(Messages.getString("SerialConnectionModel.0") + total.toString() + Messages.getString("SerialConnectionModel.1")); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
