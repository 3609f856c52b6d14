package org.obvotec.jpit.view.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Polyline;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.obvotec.jpit.model.DisplayModel;
import org.obvotec.jpit.view.ApproximateGraph;

/**
 * Works the approximations through the main window with simulated mouse events. The tests create
 * broken lines from the menu or by double-clicking a curve, drag feature points by pixels, and
 * read the first system's parameters back. They also check that the step canvas then shows the
 * updated model, that clearing or changing the element type removes the lines, and that impulse
 * and ramp curves get no approximation.
 */
class ApproximationTest extends MainWindowFixture {

	DisplayModel first;

	@BeforeEach
	void showFirstSystem() {
		// The first system is hidden by default, so it is shown and events are pumped before any
		// curve exists.
		first = manager().getChildren().get(0);
		first.setVisible(true);
		pump();
	}

	/** Drags the feature point of the approximation by (dx, dy) pixels. */
	void drag(AbstractGraphCanvas graph, IFigure approximation, int point, int dx, int dy) {
		// The graph is painted first so the ovals have screen positions to aim at.
		paint(graph);
		Rectangle oval = ((ApproximateGraph) approximation).getOvals().get(point);
		Point c = oval.getCenter();
		// Button down at the oval's centre, a move with no button held, then release at the
		// target.
		mouse(graph.canvas, SWT.MouseDown, c.x, c.y, 1);
		mouse(graph.canvas, SWT.MouseMove, c.x + dx, c.y + dy, 0);
		mouse(graph.canvas, SWT.MouseUp, c.x + dx, c.y + dy, 1);
	}

	void doubleClickOnCurve(AbstractGraphCanvas graph) {
		paint(graph);
		Polyline curve = (Polyline) graph.figureMap.get(first);
		// A point a third along the polyline, away from its ends, so the click lands on the curve.
		Point p = curve.getPoints().getPoint(curve.getPoints().size() / 3);
		mouse(graph.canvas, SWT.MouseDown, p.x, p.y, 1);
		mouse(graph.canvas, SWT.MouseUp, p.x, p.y, 1);
		mouse(graph.canvas, SWT.MouseDoubleClick, p.x, p.y, 1);
	}

	@Test
	void brokenLinesAreCreatedDraggedToNewParametersAndDeleted() {
		AbstractGraphCanvas gain = canvas("gainCanvas");
		AbstractGraphCanvas phase = canvas("phaseCanvas");
		choose(action("Approximate"));
		// One broken line on each Bode graph for the one visible system.
		assertEquals(1, gain.approximateGraphList.size());
		assertEquals(1, phase.approximateGraphList.size());

		double[] before = first.getExpressionModel().getParameter().clone();
		drag(gain, gain.approximateGraphList.get(0), 1, 40, 0);
		double[] after = first.getExpressionModel().getParameter();
		assertNotEquals(before[1], after[1]); // 折点が動くと T が変わる
		assertTrue(messages().contains("Parameters updated"));
		AbstractGraphCanvas step = canvas("stepCanvas");
		// After the drag the step graph's line must hold the very model that was updated.
		assertSame(first.getExpressionModel(), step.lines.get(0).getExpressionModel());

		choose(action("Clear approximation"));
		assertEquals(0, gain.approximateGraphList.size());
		assertEquals(0, phase.approximateGraphList.size());
		// Clearing also removes the figures from the panel, not just the list.
		assertEquals(false, gain.panel.getChildren().stream().anyMatch(f -> f instanceof ApproximateGraph));

		// A double-click approximates on the clicked graph only.
		doubleClickOnCurve(gain);
		assertEquals(1, gain.approximateGraphList.size());
		assertEquals(0, phase.approximateGraphList.size());

		// another element type drops the approximation instead of handing it the new model
		InputPart part = (InputPart) ((java.util.List<?>) field(field(window, "inputFolder"), "partList")).get(0);
		// Style index 1 swaps in a second order model; the old approximation is dropped rather
		// than given the new model.
		select(part.styleCombo, 1);
		assertEquals(0, gain.approximateGraphList.size());
		assertEquals(org.obvotec.jpit.model.SecondOrderModel.class, first.getExpressionModel().getClass());
		assertTrue(gain.lines.stream().noneMatch(l -> l instanceof org.obvotec.jpit.model.FrequencyBrokenLineModel));
	}

	@Test
	void stepApproximationOfAFirstOrderSystemIsDraggedToNewTAndK() {
		show(0);
		AbstractGraphCanvas step = canvas("stepCanvas");
		doubleClickOnCurve(step);
		assertEquals(1, step.approximateGraphList.size());
		IFigure approximation = step.approximateGraphList.get(0);

		// A 50-pixel right and 40-pixel up drag of point 1 changes only T; K stays 1.
		drag(step, approximation, 1, 50, -40); // (T, K) moves horizontally only
		double[] p = first.getExpressionModel().getParameter(); // {K, T}
		assertTrue(p[1] > 1.5, "T = " + p[1]);
		assertEquals(1.0, p[0], 1e-9);

		double t = p[1];
		// Point 2 takes only the vertical part, so K rises and T keeps its value.
		drag(step, approximation, 2, 50, -40); // (t max, K) moves vertically only
		p = first.getExpressionModel().getParameter();
		assertTrue(p[0] > 1.2, "K = " + p[0]);
		assertEquals(t, p[1], 1e-9);
	}

	@Test
	void doubleClickOnImpulseOrRampCurveDrawsNothing() {
		// Tabs 5 and 6 hold the impulse and ramp graphs.
		for (int tab : new int[] { 5, 6 }) {
			show(tab);
			AbstractGraphCanvas graph = canvas(tab == 5 ? "impulseCanvas" : "rampCanvas");
			doubleClickOnCurve(graph);
			// The curve is selected, so the empty list is not down to a missed click.
			assertTrue((Boolean) field(graph.figureMap.get(first), "isSelected"), "the click hits the curve");
			assertEquals(0, graph.approximateGraphList.size());
		}
	}

}
