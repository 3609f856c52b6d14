/*
 * Time constraint figure whose fill and outline painting both draw nothing.
 */
package org.obvotec.jpit.view;

import org.eclipse.draw2d.Graphics;

public class TimeConstraint extends Constraint {

	@Override
	protected void fillShape(Graphics g) {

	}

	@Override
	protected void outlineShape(Graphics g) {

	}

}
