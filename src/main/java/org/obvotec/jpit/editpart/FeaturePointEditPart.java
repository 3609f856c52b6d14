/*
 * Builds a FeaturePoint figure from a frequency feedback line model's feature points, name and
 * colour model, ranges, grid, colour and font size, then updates the stored figure on property
 * events. An expression change flows back through the model: the feature point model gets the new
 * expression, is set on the line model again, and the line model's points are read again and
 * pushed to the figure. Unmatched names only repaint.
 */
package org.obvotec.jpit.editpart;

import java.beans.PropertyChangeEvent;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.obvotec.jpit.model.ExpressionModel;
import org.obvotec.jpit.model.FeaturePointModel;
import org.obvotec.jpit.model.FrequencyBrokenLineModel;
import org.obvotec.jpit.model.FrequencyFeedbackBrokenLineModel;
import org.obvotec.jpit.view.FeaturePoint;
import org.obvotec.jpit.view.FrequencyBrokenLine;

/**
 * 数値結果ラベルのEditPart
 */
public class FeaturePointEditPart extends AbstractEditPart {

    /**
     * @see org.obvotec.jpit.editpart.AbstractEditPart#createFigure()
     */
    @Override
    public IFigure createFigure() {
	FeaturePoint ftp = new FeaturePoint();
	// The model must be a FrequencyFeedbackBrokenLineModel here, which the gain factory ensures by
	// testing that type before the plain broken line model.
	FrequencyFeedbackBrokenLineModel fbModel = (FrequencyFeedbackBrokenLineModel) getModel();
	ftp.setFeaturePoints(fbModel.getFeaturePoints());
	// Unlike the plain broken line part, the figure also receives the model's name and colour
	// model.
	ftp.setNameAndColorModel(fbModel.getNameAndColorModel());
	ftp.setVisible(fbModel.isVisible());
	ftp.setXRange(fbModel.getXRange());
	ftp.setYRange(fbModel.getYRange());
	ftp.setGridWidth(fbModel.getGridWidth());
	ftp.setColor(fbModel.getColor());
	ftp.setFontSize(fbModel.getFontSize());
	setFigure(ftp);
	return ftp;
    }

    /**
     * @see org.obvotec.jpit.editpart.AbstractEditPart#propertyChange(java.beans.PropertyChangeEvent)
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void propertyChange(PropertyChangeEvent e) {
	FrequencyBrokenLine fb = (FrequencyBrokenLine) getFigure();
	String propertyName = e.getPropertyName();
	if (propertyName.equals("_move")) { //$NON-NLS-1$
	    fb.setFeaturePoints((List) e.getNewValue());
	} else if (propertyName.equals("_line_x")) { //$NON-NLS-1$
	    fb.setXRange((double[]) e.getNewValue());
	} else if (propertyName.equals("_line_y")) { //$NON-NLS-1$
	    fb.setYRange((double[]) e.getNewValue());
	} else if (propertyName.equals("_line_grid")) { //$NON-NLS-1$
	    fb.setGridWidth((double[]) e.getNewValue());
	} else if (propertyName.equals("_visible")) { //$NON-NLS-1$
	    fb.setVisible(((Boolean) e.getNewValue()).booleanValue());
	} else if (propertyName.equals("_line_model")) { //$NON-NLS-1$
	    FrequencyBrokenLineModel fbModel = (FrequencyBrokenLineModel) getModel();
	    FeaturePointModel fModel = fbModel.getFeaturePointModel();
	    // The new expression is written into the existing feature point model and set back, so the
	    // points read next come after the change.
	    fModel.setModel((ExpressionModel) e.getNewValue());
	    fbModel.setFeaturePointModel(fModel);
	    fb.setFeaturePoints(fbModel.getFeaturePoints());
	} else if (propertyName.equals("_font_size")) { //$NON-NLS-1$
	    fb.setFontSize(((Integer) e.getNewValue()).intValue());
	}
	fb.repaint();
    }
}
