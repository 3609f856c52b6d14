/* Replacement for the maker's org.obvotec.nfc library, written from jpit's calls only. */
package org.obvotec.nfc.scalar;

/** A real polynomial; coefficient i belongs to s^i (ascending powers). */
public class DoublePolynomial {

	double[] c;

	/** Copies the coefficients c0, c1, ... as given (no trimming). */
	public DoublePolynomial(double[] c) {
		this.c = c.clone();
	}

	public DoublePolynomial(double c) {
		this.c = new double[] {c};
	}

	/** Coefficient of s^i; 0 beyond the stored degree. */
	public DoubleNumber getCoefficient(int i) {
		return new DoubleNumber(i < c.length ? c[i] : 0);
	}

	/** Sets the coefficient of s^i in place, growing the polynomial if needed. */
	public void setCoefficient(int i, double v) {
		if (i >= c.length) {
			c = java.util.Arrays.copyOf(c, i + 1);
		}
		c[i] = v;
	}

	public DoublePolynomial divide(double d) {
		double[] r = c.clone();
		for (int i = 0; i < r.length; i++) {
			r[i] /= d;
		}
		return new DoublePolynomial(r);
	}

	/** Removes (near) zero coefficients from the highest power down, in place, keeping at least one. */
	public void simplify() {
		double max = 0;
		for (double v : c) {
			max = Math.max(max, Math.abs(v));
		}
		int n = c.length;
		while (n > 1 && Math.abs(c[n - 1]) <= 1e-12 * max) {
			n--;
		}
		c = java.util.Arrays.copyOf(c, n);
	}

	/** Stored length - 1 (no trimming). */
	public int getDegree() {
		return c.length - 1;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 0) {
				continue;
			}
			sb.append(sb.length() == 0 ? (c[i] < 0 ? "-" : "") : (c[i] < 0 ? " - " : " + ")).append(Math.abs(c[i]));
			sb.append(i == 0 ? "" : i == 1 ? " s" : " s^" + i);
		}
		return sb.length() == 0 ? "0.0" : sb.toString();
	}
}
