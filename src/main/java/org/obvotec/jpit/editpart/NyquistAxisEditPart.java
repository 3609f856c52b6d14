/*
 * Builds a NyquistAxis from an AxisModel's ranges and grid width and updates it from events. It
 * overrides both figure creation and event handling of AxisEditPart. Both the Nyquist and the pole
 * factories give axis models this part.
 */
package org.obvotec.jpit.editpart;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;
import org.obvotec.jpit.model.AxisModel;
import org.obvotec.jpit.view.NyquistAxis;

/**
 * ナイキストの軸編集パート．
 */
public class NyquistAxisEditPart extends AxisEditPart {

	/**
	 * 新しいNyquistAxisEditPartクラスを生成します．
	 */
	public NyquistAxisEditPart() {
		// NOP
	}

	/**
	 * {@inheritDoc} 
	 */
	@Override
	public IFigure createFigure() {
		NyquistAxis axis = new NyquistAxis();
		AxisModel model = (AxisModel) this.getModel();

		axis.setXRange(model.getXRange());
		axis.setYRange(model.getYRange());
		axis.setGridWidth(model.getGridWidth());

		this.setFigure(axis);
		return axis;
	}

	/**
	 * {@inheritDoc} 
	 */
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		NyquistAxis axis = (NyquistAxis) this.getFigure();
		String propertyName = e.getPropertyName();
		if (propertyName.equals("_x")) { //$NON-NLS-1$
			axis.setXRange((double[]) e.getNewValue());
		} else if (propertyName.equals("_y")) { //$NON-NLS-1$
			axis.setYRange((double[]) e.getNewValue());
		} else if (propertyName.equals("_grid")) { //$NON-NLS-1$
			axis.setGridWidth((double[]) e.getNewValue());
		} else if (propertyName.equals("_grid_off")) { //$NON-NLS-1$
			// The grid on and off events ignore their value; the property name alone decides
			// visibility.
			axis.setGridVisible(false);
		} else if (propertyName.equals("_grid_on")) { //$NON-NLS-1$
			axis.setGridVisible(true);
		} else if (propertyName.equals("_font_size")) { //$NON-NLS-1$
			axis.setFontSize(((Integer) e.getNewValue()).intValue());
		} else if (propertyName.equals("_line_size")) { //$NON-NLS-1$
			axis.setLineWidth(((Integer) e.getNewValue()).intValue());
		} else {
			// Unlike the line parts, this part throws on an unrecognised name before any repaint,
			// so every event an axis model fires must use one of the names above.
			throw new IllegalArgumentException(propertyName);
		}

		axis.repaint();
	}
}
