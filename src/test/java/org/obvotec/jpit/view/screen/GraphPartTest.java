/*
 * Tests graph views reached through the opened main window: a pole graph added on demand and given
 * the window's manager model, the figure that the time-line factory builds for a constraint model,
 * and a Nyquist canvas built by hand to check its line-label legend. Private figure fields are
 * read through the fixture's reflective field helper. The canvas is painted before each
 * measurement so that its figures have computed their geometry.
 */
package org.obvotec.jpit.view.screen;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.junit.jupiter.api.Test;
import org.obvotec.jpit.editpart.NyquistEditPartFactory;
import org.obvotec.jpit.editpart.TimeLineEditPartFactory;
import org.obvotec.jpit.model.ConstraintTotalModel;
import org.obvotec.jpit.view.Constraint;
import org.obvotec.jpit.view.Cross;
import org.obvotec.jpit.view.LineLabel;
import org.obvotec.tool.control.SystemInputOutputKey;

/** Graph parts that the main window doesn't open itself. */
class GraphPartTest extends MainWindowFixture {

	@Test
	void poleGraphDrawsThePolesOfEachSystem() {
		graphs().addPoleGraph();
		// The fixture's canvas helper reads the graph folder's field of this name, so the lookup
		// comes after addPoleGraph.
		PoleGraphCanvas pole = canvas("poleCanvas");
		pole.setManagerModel(manager());
		// figureMap is keyed by display model; the manager's first child is the window's first
		// system, and its figure holds all of that system's poles.
		IFigure poles = pole.figureMap.get(manager().getChildren().get(0));
		assertInstanceOf(Cross.class, poles);
		// xData holds real parts and yData imaginary parts: 1 + s = 0 gives s = -1, so the one
		// pole is at x = -1, y = 0.
		assertArrayEquals(new double[] {-1}, field(poles, "xData"), 1e-9); // 1/(1+s)
		assertArrayEquals(new double[] {0}, field(poles, "yData"), 1e-9);
	}

	@Test
	void timeGraphConstraintGetsTheConstraintPart() {
		// Only the figure is created, so no canvas or viewer is needed to check the part's type.
		IFigure figure = new TimeLineEditPartFactory().createEditPart(new ConstraintTotalModel()).createFigure();
		assertInstanceOf(Constraint.class, figure);
	}

	@Test
	void lineLabelRedrawsAHiddenLineAndStaysOnAReleaseWithoutItsPress() {
		// The composite has a fixed 600x400 size so that the panel gets nonzero bounds, which
		// paint needs for its off-screen image.
		Composite composite = new Composite(window.getShell(), SWT.NONE);
		composite.setBounds(0, 0, 600, 400);
		NyquistGraphCanvas graph = new NyquistGraphCanvas(composite);
		graph.setEditPartFactory(new NyquistEditPartFactory());
		graph.createContents();
		composite.layout();
		SystemInputOutputKey g = new SystemInputOutputKey(1, 1);
		// Two entries, G for key (1, 1) and H for key (2, 1), so the legend starts with two lines.
		graph.addLineLabel(g, "G", ColorConstants.red, true, 1);
		graph.addLineLabel(new SystemInputOutputKey(2, 1), "H", ColorConstants.blue, true, 1);
		paint(graph);
		// The legend is taken to be the panel's second child.
		LineLabel label = (LineLabel) graph.panel.getChildren().get(1);
		// Height with both entries listed, the baseline for the shrink check below.
		int twoLines = label.getArea().height;

		List<PropertyChangeEvent> told = new ArrayList<>();
		// Collects every property change that setLineVisible fires on the label model.
		graph.lineLabelModel.addPropertyChangeListener(told::add);
		graph.setLineVisible(g, false);
		assertEquals(1, told.size()); // the label's part is told too
		paint(graph);
		assertTrue(label.getArea().height < twoLines, "only H is listed");

		Point at = label.getPosition().getCopy();
		Point inside = label.getArea().getCenter();
		// The press uses button 3, so no drag can begin. The fixture still marks the release with
		// BUTTON1 in its state mask, and this unmatched release must leave the label where it was.
		mouse(graph.canvas, SWT.MouseDown, inside.x, inside.y, 3);
		mouse(graph.canvas, SWT.MouseUp, inside.x, inside.y, 3);
		assertEquals(at, label.getPosition());
	}
}
