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

class ConnectionModelTest {

	private final FirstOrderModel g1 = new FirstOrderModel(new double[] {1, 1});
	private final FirstOrderModel g2 = new FirstOrderModel(new double[] {2, 0.5});
	private final DisplayModel d1 = new DisplayModel(g1, null, true);
	private final DisplayModel d2 = new DisplayModel(g2, null, true);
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
		connection.setViewFolder(folder);
		return connection;
	}

	/** G(s) of the connection at a real s. */
	private static double g(DisplayModel d, double s) {
		DoubleRationalPolynomial tf = d.getExpressionModel().getLinearSystem().getTransferFunctionMatrix().getElement(1, 1);
		return value(tf.getNumerator(), s) / value(tf.getDenominator(), s);
	}

	private static double value(DoublePolynomial p, double s) {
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
		d1.setExpressionModel(g1);
		assertEquals(3 / 2.0 + 2 / 1.5, g(p, 1), 1e-9);
		// L = 6 / ((1 + s)(1 + s/2)): L / (1 + L) has the poles of s^2 + 3s + 14
		assertEquals(6 / 7.0, g(f, 0), 1e-9);
		DoubleComplexMatrix poles = f.getExpressionModel().getLinearSystem().getA().eigenValue();
		assertEquals(2, poles.getRowSize());
		for (int i = 1; i <= 2; i++) {
			assertEquals(-1.5, poles.getRealPart().getDoubleElement(i, 1), 1e-9);
			assertEquals(Math.sqrt(11.75), Math.abs(poles.getImaginaryPart().getDoubleElement(i, 1)), 1e-9);
		}
		// hiding a base recomputes the sum and the loop without it
		d2.setVisible(false);
		assertEquals(3, g(p, 0), 1e-9);
		assertEquals(0.75, g(f, 0), 1e-9);
	}
}
