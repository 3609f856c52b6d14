package org.obvotec.jpit.view.screen;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import org.eclipse.draw2d.IFigure;
import org.junit.jupiter.api.Test;
import org.obvotec.jpit.editpart.TimeLineEditPartFactory;
import org.obvotec.jpit.model.ConstraintTotalModel;
import org.obvotec.jpit.view.Constraint;
import org.obvotec.jpit.view.Cross;

/** Graph parts that the main window doesn't open itself. */
class GraphPartTest extends MainWindowFixture {

	@Test
	void poleGraphDrawsThePolesOfEachSystem() {
		graphs().addPoleGraph();
		PoleGraphCanvas pole = canvas("poleCanvas");
		pole.setManagerModel(manager());
		IFigure poles = pole.figureMap.get(manager().getChildren().get(0));
		assertInstanceOf(Cross.class, poles);
		assertArrayEquals(new double[] {-1}, field(poles, "xData"), 1e-9); // 1/(1+s)
		assertArrayEquals(new double[] {0}, field(poles, "yData"), 1e-9);
	}

	@Test
	void timeGraphConstraintGetsTheConstraintPart() {
		IFigure figure = new TimeLineEditPartFactory().createEditPart(new ConstraintTotalModel()).createFigure();
		assertInstanceOf(Constraint.class, figure);
	}
}
