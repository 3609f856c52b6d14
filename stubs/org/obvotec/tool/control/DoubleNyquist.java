/* Replacement for the maker's org.obvotec.tool.control toolbox, written from jpit's calls only. */
package org.obvotec.tool.control;

import java.util.List;

import org.obvotec.nfc.matrix.DoubleMatrix;
import org.obvotec.nfc.scalar.DoubleComplexNumber;
import org.obvotec.nfc.scalar.DoubleComplexRationalPolynomial;

/** Nyquist locus G(jw) of a SISO system. */
public class DoubleNyquist {

	private final DoubleLinearSystem system;
	private boolean negative = false;
	private boolean positive = true;

	public DoubleNyquist(DoubleLinearSystem system) {
		this.system = system;
	}

	public void setDrawingForNegativeFrequency(boolean negative) {
		this.negative = negative;
	}

	public void setDrawingForPositiveFrequency(boolean positive) {
		this.positive = positive;
	}

	/**
	 * One entry per input: [Re, Im] as rows; the negative frequencies -w_N..-w_1 come first when enabled, then
	 * w_1..w_N when enabled.
	 */
	public List<List<DoubleMatrix>> getRealAndImag(DoubleMatrix w) {
		DoubleComplexRationalPolynomial gc = system.tf().toComplex();
		int size = w.getColumnSize(), k = 0, neg = negative ? size : 0;
		double[] re = new double[neg + (positive ? size : 0)], im = new double[re.length];
		for (; k < re.length; k++) {
			int i = k < neg ? neg - 1 - k : k - neg;
			DoubleComplexNumber v = gc.evaluate(new DoubleComplexNumber(0, w.getDoubleElement(1, i + 1)));
			re[k] = v.getRealPart().doubleValue();
			im[k] = (k < neg ? -1 : 1) * v.getImaginaryPart().doubleValue();
		}
		return List.of(List.of(new DoubleMatrix(re), new DoubleMatrix(im)));
	}
}
