/*
 * Builds parallel, feedback and serial connections of first order and other elements, then checks
 * their combined transfer functions by evaluating them at real s. Each connection needs an SWT
 * Display, Shell and ViewFolder, so the tests open them before each test and dispose of what they
 * made afterwards. The tests change or hide a base DisplayModel and check that every connection
 * recomputes from its currently visible bases, that closed loops have the expected poles, and that
 * repeated common roots cancel so the state size stays small.
 */
package org.obvotec.jpit.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.obvotec.jpit.view.screen.ViewFolder;
import org.obvotec.nfc.matrix.DoubleComplexMatrix;
import org.obvotec.nfc.scalar.DoublePolynomial;
import org.obvotec.nfc.scalar.DoubleRationalPolynomial;
import org.obvotec.tool.control.DoubleLinearSystem;
import org.obvotec.tool.control.DoubleLinearSystemFactory;

class ConnectionModelTest {

	/**
	 * 1/(1 + s) with parameters {K, T}.
	 */
	private final FirstOrderModel g1 = new FirstOrderModel(new double[] {1, 1});
	/**
	 * 2/(1 + 0.5s).
	 */
	private final FirstOrderModel g2 = new FirstOrderModel(new double[] {2, 0.5});
	private final DisplayModel d1 = new DisplayModel(g1, null, true);
	private final DisplayModel d2 = new DisplayModel(g2, null, true);
	/**
	 * Set only when this test made its own Display, so close never disposes one it found already
	 * running.
	 */
	private Display created;
	private Shell shell;
	private ViewFolder folder;

	// connections need SWT (colour, message view); leave no Display behind
	@BeforeEach
	void open() {
		Display display = Display.getCurrent();
		if (display == null) {
			display = created = new Display();
		}
		shell = new Shell(display);
		folder = new ViewFolder(shell);
	}

	@AfterEach
	void close() {
		shell.dispose();
		if (created != null) {
			created.dispose();
		}
	}

	private <T extends ConnectionModel> T connect(T connection) {
		// A connection needs a view folder before its bases change and it recomputes.
		connection.setViewFolder(folder);
		return connection;
	}

	/** G(s) of the connection at a real s. */
	private static double g(DisplayModel d, double s) {
		// Element (1, 1) of the transfer function matrix, that is the single input-output pair.
		DoubleRationalPolynomial tf = d.getExpressionModel().getLinearSystem().getTransferFunctionMatrix().getElement(1, 1);
		return value(tf.getNumerator(), s) / value(tf.getDenominator(), s);
	}

	private static double value(DoublePolynomial p, double s) {
		// Horner's rule from the highest power down; for 1 + 2s at s = 3 it gives 0·3 + 2 = 2,
		// then 2·3 + 1 = 7.
		double v = 0;
		for (int i = p.getDegree(); i >= 0; i--) {
			v = v * s + p.getCoefficient(i).doubleValue();
		}
		return v;
	}

	@Test
	void parallelAddsAndFeedbackClosesTheLoop() {
		ParallelConnectionModel p = connect(new ParallelConnectionModel(new LinearExpressionModel(g1.getLinearSystem()), List.of(d1, d2)));
		FeedbackConnectionModel f = connect(new FeedbackConnectionModel(new LinearExpressionModel(g1.getLinearSystem()), List.of(d1, d2)));
		g1.setPropertyValue(new double[] {3, 1});
		// Setting the changed model again is what makes the connections recompute.
		d1.setExpressionModel(g1);
		// Parallel at s = 1: 3/(1 + 1) + 2/(1 + 0.5) = 1.5 + 1.333.
		assertEquals(3 / 2.0 + 2 / 1.5, g(p, 1), 1e-9);
		// L = 6 / ((1 + s)(1 + s/2)): L / (1 + L) has the poles of s^2 + 3s + 14
		assertEquals(6 / 7.0, g(f, 0), 1e-9);
		// The poles are the eigenvalues of the state matrix A: -1.5 ± j√(14 − 2.25).
		DoubleComplexMatrix poles = f.getExpressionModel().getLinearSystem().getA().eigenValue();
		assertEquals(2, poles.getRowSize());
		for (int i = 1; i <= 2; i++) {
			assertEquals(-1.5, poles.getRealPart().getDoubleElement(i, 1), 1e-9);
			assertEquals(Math.sqrt(11.75), Math.abs(poles.getImaginaryPart().getDoubleElement(i, 1)), 1e-9);
		}
		// hiding a base recomputes the sum and the loop without it
		d2.setVisible(false);
		// Without d2, the sum at s = 0 is 3/1 and the loop is 3/(1 + 3) = 0.75.
		assertEquals(3, g(p, 0), 1e-9);
		assertEquals(0.75, g(f, 0), 1e-9);
	}

	@Test
	void connectionsAndTheirStepLinesCancelRepeatedCommonRoots() {
		// 2/(1 + 0.5s) is 4/(s + 2), like d2 and d3.
		g1.setPropertyValue(new double[] {2, 0.5});
		DisplayModel d3 = new DisplayModel(new FirstOrderModel(new double[] {2, 0.5}), null, true);
		DisplayModel pid = new DisplayModel(new PIDModel(new double[] {2, 1, 0.2, 5}), null, true);
		DisplayModel second = new DisplayModel(new SecondOrderModel(new double[] {1, 0.5, 2}), null, true);
		// 4/(s+2) three times in a loop: 64(s+2)^3/((s+2)^3(s^3+6s^2+12s+72)) until (s+2)^3 cancels
		ConnectionModel[] connections = {
				connect(new FeedbackConnectionModel(new LinearExpressionModel(g1.getLinearSystem()), List.of(d1, d2, d3))),
				connect(new SerialConnectionModel(new LinearExpressionModel(g1.getLinearSystem()), List.of(pid, second, d2)))};
		// d2 belongs to both connections, so this one change recomputes both.
		d2.setExpressionModel(g2);
		// At s = 0 the loop is 64/72.
		assertEquals(64 / 72.0, g(connections[0], 0), 1e-9);
		// the step line of TimeGraphCanvas is G/(1+G): 64/(s^3+6s^2+12s+136), and DC gain 1 for the serial one (integrator)
		double[][] expected = {{3, 64 / 136.0}, {5, 1}};
		// Constant 1 as a linear system, for forming 1 + G.
		DoubleLinearSystem unit = DoubleLinearSystemFactory.createLinearSystem(new DoubleRationalPolynomial(1.0));
		for (int i = 0; i < 2; i++) {
			DoubleLinearSystem system = connections[i].getExpressionModel().getLinearSystem();
			// Three states for the loop and five for the serial chain once the common roots
			// cancel.
			assertEquals(expected[i][0], system.getStateSize());
			// G/(1 + G) must not bring the cancelled roots back; the loop gives 64/(72 + 64) at s
			// = 0.
			DoubleLinearSystem step = system.multiply(system.add(unit).inverse());
			assertEquals(expected[i][0], step.getStateSize());
			assertEquals(expected[i][1], g(new DisplayModel(new LinearExpressionModel(step)), 0), 1e-9);
		}
	}
}
