/*
 * Builds a CircleApproximateGraph from its model's feature points, visibility, colour, ranges and
 * grid width, then applies property events to that same figure. Recognised names update one
 * setting each; every event, including unrecognised ones and _line_model, ends in a repaint rather
 * than an error, unlike the axis parts.
 */
package org.obvotec.jpit.editpart;

import java.beans.PropertyChangeEvent;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.obvotec.jpit.model.CircleRegionalPoleApproximateGraphModel;
import org.obvotec.jpit.view.CircleApproximateGraph;

/**
 * 円領域のApproximateGraphのEditPart
 * 
 */
public class CircleRegionalPoleApproximateGraphEditPart extends AbstractEditPart {

	/**
	 * @see org.obvotec.jpit.editpart.AbstractEditPart#createFigure()
	 */
	@Override
	public IFigure createFigure() {
		CircleRegionalPoleApproximateGraphModel graphModel = (CircleRegionalPoleApproximateGraphModel) getModel();
		CircleApproximateGraph graph = new CircleApproximateGraph();
		graph.setFeaturePoints(graphModel.getFeaturePoints());
		graph.setVisible(graphModel.isVisible());
		graph.setColor(graphModel.getColor());
		// Both ranges are set together at creation; later events update x and y separately.
		graph.setRanges(graphModel.getXRange(), graphModel.getYRange());
		graph.setGridWidth(graphModel.getGridWidth());
		setFigure(graph);
		return graph;
	}

	/**
	 * @see org.obvotec.jpit.editpart.AbstractEditPart#propertyChange(java.beans.PropertyChangeEvent)
	 */
	@Override
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void propertyChange(PropertyChangeEvent e) {
		String propertyName = e.getPropertyName();
		CircleApproximateGraph graph = (CircleApproximateGraph) getFigure();
		// A _move event replaces the whole feature point list, cast unchecked from a raw List,
		// which the annotation above silences.
		if (propertyName.equals("_move")) { //$NON-NLS-1$
			graph.setFeaturePoints((List) e.getNewValue());
		} else if (propertyName.equals("_line_x")) { //$NON-NLS-1$
			graph.setXRange((double[]) e.getNewValue());
		} else if (propertyName.equals("_line_y")) { //$NON-NLS-1$
			graph.setYRange((double[]) e.getNewValue());
		} else if (propertyName.equals("_line_grid")) { //$NON-NLS-1$
			graph.setGridWidth((double[]) e.getNewValue());
		} else if (propertyName.equals("_visible")) { //$NON-NLS-1$
			// The event value is unboxed from a Boolean, so it must not be null.
			graph.setVisible(((Boolean) e.getNewValue()).booleanValue());
		} else if (propertyName.equals("_line_model")) { //$NON-NLS-1$
		}
		graph.repaint();
	}
}
