/*
 * Frequency-response counterpart of AxisEditPart that overrides both methods to build and update a
 * FrequencyAxis instead of an Axis. Creation copies x range, y range and grid width only; later
 * events set those, grid visibility, font size and line width, then repaint.
 */
package org.obvotec.jpit.editpart;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;
import org.obvotec.jpit.model.FrequencyAxisModel;
import org.obvotec.jpit.view.FrequencyAxis;

/**
 * 原点、グリッドのEditPart
 */
public class FrequencyAxisEditPart extends AxisEditPart {

    /**
     * @see org.obvotec.jpit.editpart.AbstractEditPart#createFigure()
     */
    @Override
    public IFigure createFigure() {
	FrequencyAxis faxis = new FrequencyAxis();
	FrequencyAxisModel faxisModel = (FrequencyAxisModel) getModel();
	faxis.setXRange(faxisModel.getXRange());
	faxis.setYRange(faxisModel.getYRange());
	faxis.setGridWidth(faxisModel.getGridWidth());
	// Stored so that propertyChange casts the same FrequencyAxis it created.
	setFigure(faxis);
	return faxis;
    }

    /**
     * @see org.obvotec.jpit.editpart.AbstractEditPart#propertyChange(java.beans.PropertyChangeEvent)
     */
    @Override
    public void propertyChange(PropertyChangeEvent e) {
	FrequencyAxis axis = (FrequencyAxis) getFigure();
	String propertyName = e.getPropertyName();
	if (propertyName.equals("_x")) { //$NON-NLS-1$
	    axis.setXRange((double[]) e.getNewValue());
	} else if (propertyName.equals("_y")) { //$NON-NLS-1$
	    axis.setYRange((double[]) e.getNewValue());
	} else if (propertyName.equals("_grid")) { //$NON-NLS-1$
	    axis.setGridWidth((double[]) e.getNewValue());
	} else if (propertyName.equals("_grid_off")) { //$NON-NLS-1$
	    axis.setGridVisible(false);
	} else if (propertyName.equals("_grid_on")) { //$NON-NLS-1$
	    axis.setGridVisible(true);
	} else if (propertyName.equals("_font_size")) { //$NON-NLS-1$
	    // Font and line size values must be Integer objects.
	    axis.setFontSize(((Integer) e.getNewValue()).intValue());
	} else if (propertyName.equals("_line_size")) { //$NON-NLS-1$
	    axis.setLineWidth(((Integer) e.getNewValue()).intValue());
	} else {
	    throw new IllegalArgumentException(propertyName);
	}

	axis.repaint();
    }

}
