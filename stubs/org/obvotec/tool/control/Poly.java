/* Replacement for the maker's org.obvotec.tool.control toolbox, written from jpit's calls only. */
package org.obvotec.tool.control;

import java.util.Arrays;

import org.hipparchus.analysis.solvers.LaguerreSolver;
import org.hipparchus.complex.Complex;
import org.obvotec.nfc.scalar.DoublePolynomial;

/** Helpers on ascending coefficient arrays. */
final class Poly {

	private Poly() {
	}

	/** The coefficients of p without exact zero high terms (at least one kept). */
	static double[] of(DoublePolynomial p) {
		double[] c = new double[p.getDegree() + 1];
		for (int i = 0; i < c.length; i++) {
			c[i] = p.getCoefficient(i).doubleValue();
		}
		int n = c.length;
		while (n > 1 && c[n - 1] == 0) {
			n--;
		}
		return Arrays.copyOf(c, n);
	}

	static double[] mul(double[] p, double[] q) {
		double[] r = new double[p.length + q.length - 1];
		for (int i = 0; i < p.length; i++) {
			for (int j = 0; j < q.length; j++) {
				r[i + j] += p[i] * q[j];
			}
		}
		return r;
	}

	static double[] add(double[] p, double[] q) {
		double[] r = Arrays.copyOf(p, Math.max(p.length, q.length));
		for (int i = 0; i < q.length; i++) {
			r[i] += q[i];
		}
		return r;
	}

	/** {quotient, remainder} of n / d; the remainder has d.length - 1 coefficients (at least one). */
	static double[][] divide(double[] n, double[] d) {
		int m = d.length - 1;
		double[] r = Arrays.copyOf(n, Math.max(n.length, m + 1));
		double[] q = new double[Math.max(1, n.length - m)];
		for (int k = n.length - 1 - m; k >= 0; k--) {
			q[k] = r[k + m] / d[m];
			for (int j = 0; j <= m; j++) {
				r[k + j] -= q[k] * d[j];
			}
		}
		return new double[][] {q, Arrays.copyOf(r, Math.max(1, m))};
	}

	/** n / d with common roots cancelled and the denominator made monic. */
	static double[][] reduce(double[] n, double[] d) {
		n = of(new DoublePolynomial(n));
		d = of(new DoublePolynomial(d));
		// powers of s are handled exactly
		int kn = 0, kd = 0;
		while (kn < n.length - 1 && n[kn] == 0) {
			kn++;
		}
		while (kd < d.length - 1 && d[kd] == 0) {
			kd++;
		}
		n = Arrays.copyOfRange(n, kn, n.length);
		d = Arrays.copyOfRange(d, kd, d.length);
		Complex[] rn = roots(n), rd = roots(d);
		boolean[] used = new boolean[rd.length];
		Complex[] f = {Complex.ONE};
		for (Complex r : rn) {
			for (int j = 0; j < rd.length; j++) {
				if (!used[j] && near(r, rd[j])) {
					used[j] = true;
					// the mean of the numerator's cluster around r is accurate even for repeated roots
					Complex z = Complex.ZERO;
					int m = 0;
					for (Complex q : rn) {
						if (near(r, q)) {
							z = z.add(q);
							m++;
						}
					}
					z = z.divide(m);
					Complex[] g = new Complex[f.length + 1];
					g[f.length] = Complex.ONE;
					g[0] = f[0].multiply(z).negate();
					for (int i = 1; i < f.length; i++) {
						g[i] = f[i - 1].subtract(f[i].multiply(z));
					}
					f = g;
					break;
				}
			}
		}
		if (f.length > 1) {
			double[] fr = new double[f.length];
			for (int i = 0; i < fr.length; i++) {
				fr[i] = f[i].getReal();
			}
			n = divide(n, fr)[0];
			d = divide(d, fr)[0];
		}
		int k = Math.min(kn, kd);
		double lead = d[d.length - 1];
		double[] rnum = new double[n.length + kn - k], rden = new double[d.length + kd - k];
		for (int i = 0; i < n.length; i++) {
			rnum[i + kn - k] = n[i] / lead;
		}
		for (int i = 0; i < d.length; i++) {
			rden[i + kd - k] = d[i] / lead;
		}
		return new double[][] {rnum, rden};
	}

	private static boolean near(Complex a, Complex b) {
		return a.subtract(b).norm() <= 1e-6 * Math.max(1, a.norm());
	}

	private static Complex[] roots(double[] c) {
		return c.length < 2 ? new Complex[0] : new LaguerreSolver(1e-15, 1e-15, 1e-15).solveAllComplex(c, 0);
	}
}
