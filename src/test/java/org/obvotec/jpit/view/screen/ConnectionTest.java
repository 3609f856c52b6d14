package org.obvotec.jpit.view.screen;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.obvotec.jpit.model.ConnectionModel;
import org.obvotec.jpit.model.DisplayModel;
import org.obvotec.jpit.model.FeedbackConnectionModel;
import org.obvotec.jpit.model.FirstOrderModel;
import org.obvotec.jpit.model.ParallelConnectionModel;
import org.obvotec.jpit.model.SerialConnectionModel;
import org.obvotec.nfc.scalar.DoublePolynomial;
import org.obvotec.nfc.scalar.DoubleRationalPolynomial;

/**
 * Drives the connection actions of the main window with two visible systems, the second made
 * through "New". The tests read the connection's transfer function, normalised to a monic
 * denominator, and its DC gain and step end. They check that the connection is drawn on every
 * graph and follows changes to its bases, that toggling its action or "Delete connection" removes
 * it, that a later connection is built from the input systems only, and that nothing is made while
 * no system is shown.
 */
class ConnectionTest extends MainWindowFixture {

	DisplayModel first;
	DisplayModel second;

	@BeforeEach
	void twoVisibleSystems() {
		first = manager().getChildren().get(0);
		first.setVisible(true);
		// The input parts sit in a ScrolledComposite on the first tab of the input folder;
		// counting them confirms that "New" added one.
		Composite inputs = (Composite) ((org.eclipse.swt.custom.ScrolledComposite) ((org.eclipse.swt.custom.CTabFolder) field(
				field(window, "inputFolder"), "tabFolder")).getItem(0).getControl()).getContent();
		int parts = inputs.getChildren().length;
		choose(action("New"));
		assertEquals(parts + 1, inputs.getChildren().length);
		second = manager().getChildren().get(1);
		// A new system starts hidden and is shown here so both can be connected.
		assertFalse(second.isVisible());
		second.setVisible(true);
		pump();
		assertDrawnEverywhere(second);
	}

	void assertOnEveryGraph(ConnectionModel connection) {
		for (String name : GRAPHS) {
			AbstractGraphCanvas graph = canvas(name);
			assertTrue(graph.panel.getChildren().contains(graph.figureMap.get(connection)), name);
		}
	}

	ConnectionModel connection() {
		// The first ConnectionModel among the children, or null when there is none.
		return (ConnectionModel) manager().getChildren().stream().filter(d -> d instanceof ConnectionModel).findFirst().orElse(null);
	}

	static double[] coefficients(DoublePolynomial p) {
		// Ascending powers: c[0] is the constant term.
		double[] c = new double[p.getDegree() + 1];
		for (int i = 0; i < c.length; i++) {
			c[i] = p.getCoefficient(i).doubleValue();
		}
		return c;
	}

	/** Numerator and denominator of the connection, the denominator monic. */
	double[][] transferFunction() {
		DoubleRationalPolynomial g = connection().getExpressionModel().getLinearSystem().getTransferFunctionMatrix().getElement(1);
		double[] num = coefficients(g.getNumerator());
		double[] den = coefficients(g.getDenominator());
		// The highest-power coefficient; dividing both polynomials by it makes the denominator
		// monic and leaves G unchanged.
		double lead = den[den.length - 1];
		for (int i = 0; i < num.length; i++) {
			num[i] /= lead;
		}
		for (int i = 0; i < den.length; i++) {
			den[i] /= lead;
		}
		return new double[][] { num, den };
	}

	@Test
	void serialConnectionIsDrawnInBlackFollowsItsBaseAndIsRemovedWhenUnchecked() {
		IAction serial = action("Serial connection");
		choose(serial);
		assertInstanceOf(SerialConnectionModel.class, connection());
		assertSame(ColorConstants.black, connection().getColor());
		assertTrue(messages().contains("Serial connection G = "));
		// 1/(1 + s) twice in series: (1 + s)² = 1 + 2s + s².
		assertArrayEquals(new double[] { 1, 2, 1 }, transferFunction()[1], 1e-9);
		assertOnEveryGraph(connection());

		first.setExpressionModel(new FirstOrderModel(new double[] { 2, 0.5 }));
		pump();
		assertArrayEquals(new double[] { 4 }, transferFunction()[0], 1e-9);
		// 2/(1 + 0.5s) times 1/(1 + s) is 2/(1 + 1.5s + 0.5s²), which is 4/(s² + 3s + 2) once
		// monic.
		assertArrayEquals(new double[] { 2, 3, 1 }, transferFunction()[1], 1e-9);
		assertTrue(messages().contains("Serial connection updated: G = "));
		assertSame(connection().getExpressionModel(), ((AbstractGraphCanvas) canvas("gainCanvas")).lines.get(2).getExpressionModel());

		second.setVisible(false);
		pump();
		assertArrayEquals(new double[] { 4 }, transferFunction()[0], 1e-9);
		// With the second system hidden, only 2/(1 + 0.5s) is left, that is 4/(s + 2).
		assertArrayEquals(new double[] { 2, 1 }, transferFunction()[1], 1e-9);

		ConnectionModel removed = connection();
		// Choosing the checked action again removes the connection.
		choose(serial);
		assertEquals(null, connection());
		for (String name : GRAPHS) {
			AbstractGraphCanvas graph = canvas(name);
			assertFalse(graph.panel.getChildren().contains(graph.figureMap.get(removed)), name);
		}
	}

	@Test
	void parallelAndFeedbackConnectionsSumAndCloseTheLoopAndDeleteConnectionRemovesThem() {
		choose(action("Parallel connection"));
		assertInstanceOf(ParallelConnectionModel.class, connection());
		// 1/(1 + s) + 1/(1 + s) = 2/(1 + s).
		assertArrayEquals(new double[] { 2 }, transferFunction()[0], 1e-9);
		assertArrayEquals(new double[] { 1, 1 }, transferFunction()[1], 1e-9);
		assertTrue(messages().contains("Parallel connection G = "));
		// A second choice removes the parallel connection before the feedback one is made.
		choose(action("Parallel connection"));

		choose(action("Feedback connection"));
		assertInstanceOf(FeedbackConnectionModel.class, connection());
		// L = 1/(1+s)^2, L/(1+L) = 1/(s^2+2s+2)
		assertArrayEquals(new double[] { 1 }, transferFunction()[0], 1e-9);
		assertArrayEquals(new double[] { 2, 2, 1 }, transferFunction()[1], 1e-9);
		assertTrue(messages().contains("Feedback connection L/(1+L) = "));

		choose(action("Delete connection"));
		assertEquals(null, connection());
		// Only the two input systems are left.
		assertEquals(2, manager().getChildren().size());
	}

	static double dc(DisplayModel d) {
		DoubleRationalPolynomial g = d.getExpressionModel().getLinearSystem().getTransferFunctionMatrix().getElement(1);
		// Ratio of the constant terms, that is G(0).
		return g.getNumerator().getCoefficient(0).doubleValue() / g.getDenominator().getCoefficient(0).doubleValue();
	}

	double stepEnd(DisplayModel d) {
		// Last sample of the step graph's line, an estimate of the final value.
		double[] y = field(((AbstractGraphCanvas) canvas("stepCanvas")).figureMap.get(d), "yData");
		return y[y.length - 1];
	}

	@Test
	void connectionIsMadeAgainAfterDeleteFromTheInputSystemsOnlyAndARemovedOneStopsFollowing() {
		first.setExpressionModel(new FirstOrderModel(new double[] { 2, 0.5 }));
		second.setExpressionModel(new FirstOrderModel(new double[] { 1, 2 }));
		IAction serial = action("Serial connection");
		choose(serial);
		choose(action("Delete connection"));
		choose(serial);
		assertTrue(serial.isChecked());
		ConnectionModel made = connection();
		// G(0) = 2 · 1 = 2, and the closed loop ends near 2/(1 + 2).
		assertEquals(2 / 3.0, stepEnd(made), 1e-3); // G/(1+G)

		choose(action("Parallel connection"));
		// Children: two systems, the serial connection, then this one.
		DisplayModel parallel = manager().getChildren().get(3);
		assertEquals(3, dc(parallel), 1e-9); // G1 + G2, without the serial connection

		second.setExpressionModel(new FirstOrderModel(new double[] { 2, 2 }));
		pump();
		// G(0) becomes 2 · 2 = 4, so the step ends near 4/5.
		assertEquals(4 / 5.0, stepEnd(made), 1e-3);
		// Removing the serial connection must stop it following its bases.
		choose(serial);
		int updates = messages().split("Serial connection updated").length;
		second.setExpressionModel(new FirstOrderModel(new double[] { 3, 2 }));
		pump();
		// The number of update messages does not change.
		assertEquals(updates, messages().split("Serial connection updated").length);
		// The parallel connection still follows: 2 + 3.
		assertEquals(5, dc(parallel), 1e-9);
	}

	@Test
	void withNoSystemShownAConnectionIsNeverMadeAndStaysUnchecked() {
		IAction serial = action("Serial connection");
		// Two rounds show that a failed attempt leaves the action usable for the next one.
		for (int round = 0; round < 2; round++) {
			first.setVisible(false);
			second.setVisible(false);
			pump();
			choose(serial);
			assertEquals(null, connection(), "round " + round);
			// With nothing visible the action must not stay checked either.
			assertFalse(serial.isChecked(), "round " + round);
			first.setVisible(true);
			pump();
			choose(serial);
			assertInstanceOf(SerialConnectionModel.class, connection());
			choose(action("Delete connection"));
		}
	}

}
