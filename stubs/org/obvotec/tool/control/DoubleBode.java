/* Replacement for the maker's org.obvotec.tool.control toolbox, written from jpit's calls only. */
package org.obvotec.tool.control;

import java.util.List;

import org.obvotec.nfc.matrix.DoubleMatrix;
import org.obvotec.nfc.scalar.DoubleComplexNumber;
import org.obvotec.nfc.scalar.DoubleComplexRationalPolynomial;
import org.obvotec.nfc.scalar.DoubleRationalPolynomial;

/** Bode gain and phase of a SISO system. */
public class DoubleBode {

	private final DoubleLinearSystem system;

	public DoubleBode(DoubleLinearSystem system) {
		this.system = system;
	}

	/** One entry per input: [linear gain, unwrapped phase in degrees], each 1xN over the row w [rad/s]. */
	public List<List<DoubleMatrix>> getGainAndPhase(DoubleMatrix w) {
		DoubleRationalPolynomial g = system.tf();
		DoubleComplexRationalPolynomial gc = g.toComplex();
		int size = w.getColumnSize();
		double[] gain = new double[size], phase = new double[size];
		for (int i = 0; i < size; i++) {
			DoubleComplexNumber v = gc.evaluate(new DoubleComplexNumber(0, w.getDoubleElement(1, i + 1)));
			double re = v.getRealPart().doubleValue(), im = v.getImaginaryPart().doubleValue();
			gain[i] = Math.hypot(re, im);
			phase[i] = Math.toDegrees(Math.atan2(im, re));
			if (i > 0) {
				phase[i] += 360 * Math.round((phase[i - 1] - phase[i]) / 360);
			}
		}
		double[] n = Poly.of(g.getNumerator()), d = Poly.of(g.getDenominator());
		int zn = 0, zd = 0;
		while (zn < n.length - 1 && n[zn] == 0) {
			zn++;
		}
		while (zd < d.length - 1 && d[zd] == 0) {
			zd++;
		}
		if (size > 0 && n[zn] != 0) {
			double low = 90 * (zn - zd) - (n[zn] / d[zd] < 0 ? 180 : 0);
			double shift = 360 * Math.round((low - phase[0]) / 360);
			for (int i = 0; i < size; i++) {
				phase[i] += shift;
			}
		}
		return List.of(List.of(new DoubleMatrix(gain), new DoubleMatrix(phase)));
	}
}
