/*
 * Tests the region input part together with the two region graphs. Covered are choosing a circle
 * or half-plane region, typing its parameters, dragging its curve, and solving a feedback gain
 * from each graph's context menu. The region model comes from the input folder's own
 * regionalModel, apart from the window's manager of systems. The gain tests first make the first
 * system visible and apply Serial connection, then right-click a graph and pick a menu item. They
 * check the step canvas's messages, the manager's children, and the closed loop's figures or
 * eigenvalues.
 */
package org.obvotec.jpit.view.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Polyline;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.obvotec.jpit.model.CircleModel;
import org.obvotec.jpit.model.ConstantModel;
import org.obvotec.jpit.model.DisplayModel;
import org.obvotec.jpit.model.FirstOrderModel;
import org.obvotec.jpit.model.LinearExpressionModel;
import org.obvotec.jpit.model.ManagerModel;
import org.obvotec.jpit.model.PIDModel;
import org.obvotec.jpit.model.SecondOrderModel;
import org.obvotec.jpit.view.ApproximateGraph;
import org.obvotec.nfc.matrix.DoubleComplexMatrix;

class PoleRegionTest extends MainWindowFixture {

	RegionalPoleInputPart part;
	DisplayModel region;
	RegionalPoleGraphCanvas circle;
	RegionalPoleGraphCanvas constant;

	@BeforeEach
	void regionPart() {
		List<?> parts = field(field(window, "inputFolder"), "partList");
		part = (RegionalPoleInputPart) parts.get(1);
		// The region being edited is the first child of the input folder's regionalModel, not of
		// the window's manager.
		region = ((ManagerModel) field(field(window, "inputFolder"), "regionalModel")).getChildren().get(0);
		circle = canvas("circleRegionalPoleCanvas");
		constant = canvas("constantRegionalPoleCanvas");
		// Selects the fourth graph tab before each test.
		show(3);
	}

	void showCircle(String alpha) {
		// Style 1 makes the region a circle. Alpha is committed with Enter, and the check box
		// shows the circle.
		select(part.styleCombo, 1);
		type(field(part, "textAlpha"), alpha);
		check(part.visibleCircleButton, true);
	}

	/** Right-clicks the region graph and chooses the item of its context menu. */
	void rightClickAndChoose(RegionalPoleGraphCanvas graph, int item) {
		// A one-element array, so that the lambda can store the menu it sees.
		Menu[] shown = new Menu[1];
		// Keeps the last Menu that any widget shows; the button-3 click below makes the canvas
		// open its context menu.
		org.eclipse.swt.widgets.Listener filter = e -> shown[0] = e.widget instanceof Menu ? (Menu) e.widget : shown[0];
		display.addFilter(SWT.Show, filter);
		mouse(graph.canvas, SWT.MouseDown, 5, 5, 3);
		mouse(graph.canvas, SWT.MouseUp, 5, 5, 3);
		display.removeFilter(SWT.Show, filter);
		MenuItem menuItem = shown[0].getItem(item);
		// The menu is hidden before its item is fired, so it does not stay open over later steps.
		shown[0].setVisible(false);
		// The item's selection is flipped as a click would flip it, then its Selection listeners
		// are run.
		menuItem.setSelection(!menuItem.getSelection());
		menuItem.notifyListeners(SWT.Selection, new Event());
		pump();
	}

	/** Closes the warning dialog that the next action opens, and keeps its text. */
	final StringBuilder warning = new StringBuilder();

	/**
	 * Scheduled before the click, so it runs from the event loop that stays busy while the warning
	 * is open. It checks every 50 ms for a shell titled Warning.
	 */
	void closeWarningWhenOpen() {
		display.timerExec(50, () -> {
			for (Shell shell : display.getShells()) {
				if ("Warning".equals(shell.getText())) {
					for (org.eclipse.swt.widgets.Control c : shell.getChildren()) {
						if (c instanceof org.eclipse.swt.widgets.Label) {
							warning.append(((org.eclipse.swt.widgets.Label) c).getText());
						}
					}
					// Closing the shell lets the waiting action return, and the return stops the
					// retries.
					shell.close();
					return;
				}
			}
			// No warning yet, so it tries again 50 ms later; it keeps trying for as long as none
			// opens.
			closeWarningWhenOpen();
		});
	}

	@Test
	void regionTypeParametersAndDragAreDrawnOnTheirOwnTab() {
		// A new region starts as the half-plane (constant) type.
		assertInstanceOf(ConstantModel.class, region.getExpressionModel());
		showCircle("3.0");
		assertInstanceOf(CircleModel.class, region.getExpressionModel());
		assertEquals(3.0, region.getExpressionModel().getParameter()[0]);
		IFigure circleFigure = circle.figureMap.get(region);
		assertTrue(circleFigure.isVisible());
		// Only the figure of the chosen region type is visible; the other graph's figure is
		// hidden.
		assertFalse(constant.figureMap.get(region).isVisible());
		// 伝達関数の極も描かれる
		assertTrue(circle.panel.getChildren().contains(circle.figureMap.get(manager().getChildren().get(0))));

		// Painting computes the curve's points, which the double click below needs as a target.
		paint(circle);
		Polyline curve = (Polyline) circleFigure;
		Point p = curve.getPoints().getPoint(0);
		// A double click on the curve's first point adds one approximate graph, whose ovals mark
		// the feature points.
		mouse(circle.canvas, SWT.MouseDoubleClick, p.x, p.y, 1);
		assertEquals(1, circle.approximateGraphList.size());
		IFigure approximation = circle.approximateGraphList.get(0);
		// Painted again so that the ovals have centres to press on.
		paint(circle);
		Point c = ((ApproximateGraph) approximation).getOvals().get(0).getCenter();
		// Dragging the first oval 30 pixels to the right changes the circle's parameter away from
		// 3.0.
		mouse(circle.canvas, SWT.MouseDown, c.x, c.y, 1);
		mouse(circle.canvas, SWT.MouseMove, c.x + 30, c.y, 0);
		mouse(circle.canvas, SWT.MouseUp, c.x + 30, c.y, 1);
		assertNotEquals(3.0, region.getExpressionModel().getParameter()[0]);
		paint(circle);
		// After the drag there is still one oval for each feature point.
		assertEquals(((ApproximateGraph) approximation).getFeaturePoints().size(), ((ApproximateGraph) approximation).getOvals().size());
		// The alpha field is rewritten with the dragged value in String.valueOf form.
		assertEquals(String.valueOf(region.getExpressionModel().getParameter()[0]), ((org.eclipse.swt.widgets.Text) field(part, "textAlpha")).getText());

		// Switching back to style 0 shows the constant figure and hides the circle.
		select(part.styleCombo, 0);
		check(part.visibleConstantButton, true);
		assertTrue(constant.figureMap.get(region).isVisible());
		assertFalse(circleFigure.isVisible());
	}

	@Test
	void feedbackGainPlacesTheClosedLoopPolesInTheCircle() {
		showCircle("3.0");
		manager().getChildren().get(0).setVisible(true);
		// Serial connection adds a second manager child, so a closed loop lands at index 2.
		choose(action("Serial connection"));
		// Item 0 solves for the feedback gain.
		rightClickAndChoose(circle, 0);
		assertTrue(messages().contains("Feedback gain F ="));
		assertTrue(messages().contains("Closed-loop transfer function: "));
		DisplayModel closedLoop = manager().getChildren().get(2);
		assertSame(ColorConstants.red, closedLoop.getColor());
		assertTrue(circle.panel.getChildren().contains(circle.figureMap.get(closedLoop)));
		// The first-order loop gives one pole, expected within 1 of -3.
		assertDrawnPolesWithin(closedLoop, 1.0, 1);

		// the fifth-order open loop of the half-plane test, in the circle |s + 3| < 2
		type(field(part, "textR"), "2.0");
		// With radius 2 and a fifth-order open loop, solving again must give five poles in the
		// wider circle.
		manager().getChildren().get(0).setExpressionModel(fifthOrder());
		rightClickAndChoose(circle, 0);
		assertDrawnPolesWithin(manager().getChildren().get(2), 2.0, 5);
	}

	/** The red crosses drawn on the circle graph lie within the radius of -3. */
	void assertDrawnPolesWithin(DisplayModel closedLoop, double radius, int count) {
		// The closed loop's figure holds the poles' real parts in xData and imaginary parts in
		// yData.
		double[] re = field(circle.figureMap.get(closedLoop), "xData");
		double[] im = field(circle.figureMap.get(closedLoop), "yData");
		assertEquals(count, re.length);
		for (int i = 0; i < re.length; i++) {
			// hypot(re + 3, im) is the distance from -3; for example, a pole at -2.5 + 0.5i lies
			// about 0.71 away.
			assertTrue(Math.hypot(re[i] + 3.0, im[i]) < radius, re[i] + " " + im[i]);
		}
	}

	/**
	 * Product of the state models of a PID, a second-order and a first-order system; the tests
	 * expect five closed-loop poles from it.
	 */
	static LinearExpressionModel fifthOrder() {
		return new LinearExpressionModel(new PIDModel(new double[] { 1, 10, 0.1, 10 }).getLinearSystem()
				.multiply(new SecondOrderModel(new double[] { 1, 0.5, 2 }).getLinearSystem()).multiply(new FirstOrderModel(new double[] { 2, 0.5 }).getLinearSystem()));
	}

	@Test
	void feedbackGainPlacesTheClosedLoopPoleLeftOfTheHalfPlane() {
		// Constant -2 asks for every closed-loop pole to have real part below -2.
		type(field(part, "textConstant"), "-2.0");
		check(part.visibleConstantButton, true);
		// Shows the fifth graph tab before the right-click.
		show(4);
		manager().getChildren().get(0).setVisible(true);
		choose(action("Serial connection"));
		// The gain is printed as toMmString text, so the message holds F = followed by a line
		// starting with {{2.414213, the first six decimals of 1 + √2.
		rightClickAndChoose(constant, 0);
		// 1/(1+s) を Re s < -2 へ: F = 1 + √2，閉ループ極 -2 - √2
		assertTrue(messages().contains("F =\n{{2.414213"), messages());
		DisplayModel closedLoop = manager().getChildren().get(2);
		assertTrue(constant.panel.getChildren().contains(constant.figureMap.get(closedLoop)));
		// eigenValue gives an n x 1 column with 1-based indices; element (1, 1) is the only pole,
		// about -3.414.
		assertEquals(-2 - Math.sqrt(2), closedLoop.getExpressionModel().getLinearSystem().getA().eigenValue().getRealPart().getDoubleElement(1, 1), 1e-9);

		// a fifth-order open loop: PID, second and first order
		manager().getChildren().get(0).setExpressionModel(fifthOrder());
		rightClickAndChoose(constant, 0);
		// All five real parts must lie left of -2.
		DoubleComplexMatrix poles = manager().getChildren().get(2).getExpressionModel().getLinearSystem().getA().eigenValue();
		assertEquals(5, poles.getRowSize());
		for (int i = 1; i <= 5; i++) {
			assertTrue(poles.getRealPart().getDoubleElement(i, 1) < -2, messages());
		}
	}

	@Test
	void solveAndDeleteClosedLoopEachWorkWithOneClickInAnyOrder() {
		showCircle("3.0");
		manager().getChildren().get(0).setVisible(true);
		choose(action("Serial connection"));
		// 解く, 消す, 解く, 解き直す, 消す: 閉ループ系は伝達関数と直列結合の後に高々一つ
		int[] items = { 0, 1, 0, 0, 1 };
		int[] closedLoops = { 1, 0, 1, 1, 0 };
		// Figure count of each graph before any click, the baseline for every later count.
		int[] figures = java.util.Arrays.stream(GRAPHS).mapToInt(g -> ((AbstractGraphCanvas) canvas(g)).panel.getChildren().size()).toArray();
		for (int i = 0; i < items.length; i++) {
			rightClickAndChoose(circle, items[i]);
			assertEquals(2 + closedLoops[i], manager().getChildren().size(), "after click " + i);
			for (int g = 0; g < GRAPHS.length; g++) {
				// Each closed loop adds exactly one figure to every graph, and deleting it removes
				// that figure again.
				assertEquals(figures[g] + closedLoops[i], ((AbstractGraphCanvas) canvas(GRAPHS[g])).panel.getChildren().size(), GRAPHS[g]);
			}
		}
		// The number of pieces minus one counts occurrences of the phrase: three solves, three
		// messages.
		assertEquals(3, messages().split("Closed-loop transfer function").length - 1);
	}

	@Test
	void feedbackGainWithoutARegionWarnsAndAddsNothing() {
		manager().getChildren().get(0).setVisible(true);
		choose(action("Serial connection"));
		// The timer must be set before the click that opens the warning.
		closeWarningWhenOpen();
		rightClickAndChoose(circle, 0);
		assertTrue(warning.toString().contains("No pole region is selected."), warning.toString());
		// Only the first system and the serial connection remain.
		assertEquals(2, manager().getChildren().size());
	}

}
