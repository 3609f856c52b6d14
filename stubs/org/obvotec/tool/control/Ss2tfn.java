/* Replacement for the maker's org.obvotec.tool.control toolbox, written from jpit's calls only. */
package org.obvotec.tool.control;

import java.util.Arrays;

import org.obvotec.nfc.matrix.DoubleMatrix;
import org.obvotec.nfc.scalar.DoublePolynomial;
import org.obvotec.nfc.scalar.DoubleRationalPolynomial;

/** State space to transfer function. */
public class Ss2tfn {

	private Ss2tfn() {
	}

	/** G(s) = C(sI - A)^-1 B + D of a SISO system, with a monic denominator. */
	public static DoubleRationalPolynomial ss2tfn(DoubleMatrix a, DoubleMatrix b, DoubleMatrix c, DoubleMatrix d) {
		double dd = d.getDoubleElement(1, 1);
		int n = a.getRowSize();
		if (n == 0) {
			return new DoubleRationalPolynomial(dd);
		}
		// det(sI - A + BC) = det(sI - A) (1 + C(sI - A)^-1 B)
		double[] den = charpoly(a.toArray()), p = charpoly(a.subtract(b.multiply(c)).toArray());
		double[] num = new double[n + 1];
		double max = 0;
		for (int i = 0; i <= n; i++) {
			num[i] = p[i] + (dd - 1) * den[i];
			max = Math.max(max, Math.abs(num[i]));
		}
		int len = n + 1;
		while (len > 1 && Math.abs(num[len - 1]) <= 1e-10 * max) {
			len--;
		}
		return new DoubleRationalPolynomial(new DoublePolynomial(Arrays.copyOf(num, len)), new DoublePolynomial(den));
	}

	/** det(sI - A), ascending, by Faddeev-LeVerrier. */
	private static double[] charpoly(double[][] a) {
		int n = a.length;
		double[] c = new double[n + 1];
		c[n] = 1;
		double[][] m = new double[n][n];
		for (int k = 1; k <= n; k++) {
			double[][] mk = new double[n][n];
			for (int i = 0; i < n; i++) {
				for (int j = 0; j < n; j++) {
					for (int l = 0; l < n; l++) {
						mk[i][j] += a[i][l] * m[l][j];
					}
				}
				mk[i][i] += c[n - k + 1];
			}
			double tr = 0;
			for (int i = 0; i < n; i++) {
				for (int j = 0; j < n; j++) {
					tr += a[i][j] * mk[j][i];
				}
			}
			c[n - k] = -tr / k;
			m = mk;
		}
		return c;
	}
}
