/* Replacement for the maker's org.obvotec.nfc library, written from jpit's calls only. */
package org.obvotec.nfc.scalar;

/** A rational function evaluated at complex points. */
public class DoubleComplexRationalPolynomial {

	private final double[] num;
	private final double[] den;

	DoubleComplexRationalPolynomial(double[] num, double[] den) {
		this.num = num;
		this.den = den;
	}

	/** Returns N(z) / D(z) as a new number. */
	public DoubleComplexNumber evaluate(DoubleComplexNumber z) {
		double[] n = horner(num, z), d = horner(den, z);
		double q = d[0] * d[0] + d[1] * d[1];
		return new DoubleComplexNumber((n[0] * d[0] + n[1] * d[1]) / q, (n[1] * d[0] - n[0] * d[1]) / q);
	}

	private static double[] horner(double[] c, DoubleComplexNumber z) {
		double r = 0, i = 0;
		for (int k = c.length - 1; k >= 0; k--) {
			double t = r * z.re - i * z.im + c[k];
			i = r * z.im + i * z.re;
			r = t;
		}
		return new double[] {r, i};
	}
}
