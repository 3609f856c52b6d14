/*
 * Chooses the part for each model of the circular region view: axis, approximate graph, or a
 * LineModel split by whether its expression is an inequality.
 */
package org.obvotec.jpit.editpart;

import org.obvotec.jpit.model.AxisModel;
import org.obvotec.jpit.model.CircleRegionalPoleApproximateGraphModel;
import org.obvotec.jpit.model.ExpressionModel;
import org.obvotec.jpit.model.InequalityModel;
import org.obvotec.jpit.model.LineModel;

/**
 * 円領域のEditPartのFactory
 * 
 */
public class CircleRegionalPoleEditPartFactory implements EditPartFactory {

	/**
	 * @see org.obvotec.jpit.editpart.EditPartFactory#createEditPart(java.lang.Object)
	 */
	@Override
	public AbstractEditPart createEditPart(Object model) {
		AbstractEditPart part = null;
		if (model instanceof AxisModel) {
			part = new AxisEditPart();
		} else if (model instanceof CircleRegionalPoleApproximateGraphModel) {
			part = new CircleRegionalPoleApproximateGraphEditPart();
		} else if (model instanceof LineModel) {
			// Inequality lines get the circle part; any other expression, including null, gets a
			// PoleEditPart.
			ExpressionModel expression = ((LineModel) model).getExpressionModel();
			if (expression instanceof InequalityModel) {
				part = new CircleRegionalPoleEditPart();
			} else {
				part = new PoleEditPart();
			}
		}
		// Unmatched models get no part: a message is printed and null is returned, so callers must
		// handle null.
		if (part != null)
			part.setModel(model);
		else
			System.out.println(Messages.getString("RegionalPoleEditPartFactory.0")); //$NON-NLS-1$
		return part;
	}

}
