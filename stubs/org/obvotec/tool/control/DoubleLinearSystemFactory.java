/* Replacement for the maker's org.obvotec.tool.control toolbox, written from jpit's calls only. */
package org.obvotec.tool.control;

import org.obvotec.nfc.matrix.DoubleMatrix;
import org.obvotec.nfc.scalar.DoubleRationalPolynomial;

/** Creates linear systems. */
public class DoubleLinearSystemFactory {

	private DoubleLinearSystemFactory() {
	}

	/** A system with exactly this transfer function (kept unchanged). */
	public static DoubleLinearSystem createLinearSystem(DoubleRationalPolynomial g) {
		double[] den = Poly.of(g.getDenominator());
		if (den.length == 1 && den[0] == 0) {
			throw new IllegalArgumentException("zero denominator");
		}
		return new DoubleLinearSystem(g);
	}

	/** A system with exactly these matrices. */
	public static DoubleLinearSystem createLinearSystem(DoubleMatrix a, DoubleMatrix b, DoubleMatrix c, DoubleMatrix d) {
		return new DoubleLinearSystem(a, b, c, d);
	}
}
