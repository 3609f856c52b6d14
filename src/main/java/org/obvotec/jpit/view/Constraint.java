/*
 * Base draw2d `Shape` for constraint overlays, with a default 800x400 bounds and empty fill and
 * outline painting. Subclasses draw from the open-loop, closed-loop and manager models kept in
 * protected fields. Only the manager model is created here; the others are read by subclasses.
 */
package org.obvotec.jpit.view;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Shape;
import org.eclipse.draw2d.geometry.Rectangle;
import org.obvotec.jpit.model.ClosedLoopConstraintModel;
import org.obvotec.jpit.model.ConstraintManagerModel;
import org.obvotec.jpit.model.OpenLoopConstraintModel;

public class Constraint extends Shape {
	protected ConstraintManagerModel constraintManagerModel;
	protected OpenLoopConstraintModel openLoopConstraintModel;
	protected ClosedLoopConstraintModel closedLoopConstraintModel;
	/**
	 * Font height in points, passed to `FontData.setHeight` by subclasses.
	 */
	protected int fontHeight = 12;

	/**
	 * コンストラクタ
	 */
	public Constraint() {
		super();
		// Default bounds of 800x400 pixels at the origin.
		setBounds(new Rectangle(0, 0, 800, 400));
		constraintManagerModel = new ConstraintManagerModel();
	}

	@Override
	public void setBounds(Rectangle rect) {
		super.setBounds(rect);
	}

	/**
	 * 制約条件のモデルを設定
	 * @param constraintManagerModel
	 */
	public void setConstraintManagerModel(ConstraintManagerModel constraintManagerModel) {
		this.constraintManagerModel = constraintManagerModel;
	}

	@Override
	protected void fillShape(Graphics g) {
	}

	@Override
	protected void outlineShape(Graphics g) {
	}

}
