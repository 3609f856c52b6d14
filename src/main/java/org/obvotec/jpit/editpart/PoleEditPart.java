package org.obvotec.jpit.editpart;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;
import org.eclipse.swt.graphics.Color;
import org.obvotec.jpit.model.ExpressionModel;
import org.obvotec.jpit.model.LineModel;
import org.obvotec.jpit.view.Cross;
import org.obvotec.nfc.matrix.DoubleComplexMatrix;
import org.obvotec.nfc.matrix.DoubleMatrix;
import org.obvotec.tool.control.DoubleLinearSystem;

/**
 * 極描画編集パート．
 */
public class PoleEditPart extends AbstractEditPart {

	/**
	 * 新しいPoleEditPartを生成します．
	 */
	public PoleEditPart() {
		// NOP
	}

	/**
	 * Plots the eigenvalues of A as crosses. The figure must already be set, because it is fetched
	 * with getFigure.
	 */
	private void calcPoles(DoubleLinearSystem system) {
		Cross cross = (Cross) this.getFigure();
		// A system without states hides the crosses and skips the eigenvalue computation.
		if (system.getStateSize() == 0) {
			cross.setVisible(false);
			return;
		}
		// Otherwise visibility is restored from the model, undoing any earlier hide.
		cross.setVisible(((LineModel) this.getModel()).isVisible());

		DoubleComplexMatrix poles = system.getA().eigenValue();

		int size = poles.getRowSize();
		DoubleMatrix reals = poles.getRealPart();
		DoubleMatrix imags = poles.getImaginaryPart();

		double[] x = new double[size];
		double[] y = new double[size];
		for (int i = 0; i < size; i++) {
			// Matrix indices are one-based: row i + 1 of column 1 holds pole i.
			x[i] = reals.getDoubleElement(i + 1, 1);
			y[i] = imags.getDoubleElement(i + 1, 1);
		}
		cross.setXY(x, y);
	}

	/**
	 * {@inheritDoc} 
	 */
	@Override
	public IFigure createFigure() {
		Cross cross = new Cross();
		LineModel model = (LineModel) this.getModel();
		cross.setVisible(model.isVisible());
		cross.setColor(model.getColor());
		cross.setRanges(model.getXRange(), model.getYRange());
		cross.setGridWidth(model.getGridWidth());
		// This must come before calcPoles, which reads the figure back from this part.
		this.setFigure(cross);

		calcPoles(model.getExpressionModel().getLinearSystem());

		return cross;

	}

	/** 
	 * {@inheritDoc} 
	 */
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		Cross cross = (Cross) this.getFigure();
		String propertyName = e.getPropertyName();

		if (propertyName.equals("_line_x")) { //$NON-NLS-1$
			cross.setXRange((double[]) e.getNewValue());
		} else if (propertyName.equals("_line_y")) { //$NON-NLS-1$
			cross.setYRange((double[]) e.getNewValue());
		} else if (propertyName.equals("_line_color")) { //$NON-NLS-1$
			cross.setColor((Color) e.getNewValue());
		} else if (propertyName.equals("_line_grid")) { //$NON-NLS-1$
			cross.setGridWidth((double[]) e.getNewValue());
		} else if (propertyName.equals("_visible")) { //$NON-NLS-1$
			cross.setVisible((Boolean) e.getNewValue());
		} else if (propertyName.equals("_line_model")) { //$NON-NLS-1$
			calcPoles(((ExpressionModel) e.getNewValue()).getLinearSystem());
		}

		cross.repaint();
	}
}
