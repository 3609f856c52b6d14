/* Replacement for the maker's org.obvotec.tool.control toolbox, written from jpit's calls only. */
package org.obvotec.tool.control;

import java.util.Arrays;

import org.hipparchus.complex.Complex;
import org.hipparchus.linear.EigenDecompositionNonSymmetric;
import org.hipparchus.linear.MatrixUtils;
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
		// cancel one common root (or pair) at a time, and find the roots of the quotients again
		for (Complex c = common(n, d); c != null; c = common(n, d)) {
			n = deflate(n, c);
			d = deflate(d, c);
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

	/** A root of both n and d up to rounding (of a complex pair, the one above the real axis), or null. */
	private static Complex common(double[] n, double[] d) {
		Complex[] rn = roots(n), rd = roots(d);
		Complex[] all = Arrays.copyOf(rn, rn.length + rd.length);
		System.arraycopy(rd, 0, all, rn.length, rd.length);
		for (Complex r : all) {
			// a root repeated m times splits into a cluster of radius ~ eps^(1/m), but the mean of the cluster is accurate;
			// a simple root next to another one is tried alone
			Complex z = Complex.ZERO;
			int m = 0;
			for (Complex q : all) {
				if (q.subtract(r).norm() <= 1e-3 * Math.max(1, r.norm())) {
					z = z.add(q);
					m++;
				}
			}
			for (Complex c : new Complex[] {z.divide(m), r}) {
				if (c.getImaginary() >= 0 && root(n, c) && root(d, c)) {
					return c;
				}
			}
		}
		return null;
	}

	/** Whether p(z) is negligible beside the sum of |p_k z^k|. */
	private static boolean root(double[] p, Complex z) {
		Complex v = Complex.ZERO;
		double w = 0;
		for (int k = p.length - 1; k >= 0; k--) {
			v = v.multiply(z).add(p[k]);
			w = w * z.norm() + Math.abs(p[k]);
		}
		return v.norm() < 1e-10 * w;
	}

	/**
	 * p / (s - c), or p / ((s - c)(s - conj c)) for a complex c, where c is a root of p. Each coefficient sums the terms
	 * of p above it or those below it, whichever are smaller: dividing from the top only is unstable for a large root,
	 * from the bottom only for a small one.
	 */
	private static double[] deflate(double[] p, Complex c) {
		Complex[] q = new Complex[p.length];
		for (int i = 0; i < p.length; i++) {
			q[i] = new Complex(p[i]);
		}
		for (Complex z : c.getImaginary() == 0 ? new Complex[] {c} : new Complex[] {c, c.conjugate()}) {
			Complex[] r = new Complex[q.length - 1];
			for (int j = 0; j < r.length; j++) {
				Complex high = Complex.ZERO, low = Complex.ZERO;
				double h = 0, l = 0;
				for (int i = 0; i < q.length; i++) {
					Complex t = q[i].multiply(z.pow(i - 1 - j));
					if (i > j) {
						high = high.add(t);
						h += t.norm();
					} else {
						low = low.subtract(t);
						l += t.norm();
					}
				}
				r[j] = h <= l ? high : low;
			}
			q = r;
		}
		double[] r = new double[q.length];
		for (int i = 0; i < q.length; i++) {
			r[i] = q[i].getReal();
		}
		return r;
	}

	/** The eigenvalues of the balanced companion matrix. */
	private static Complex[] roots(double[] c) {
		int n = c.length - 1;
		if (n < 1) {
			return new Complex[0];
		}
		double[][] m = new double[n][n];
		for (int j = 0; j < n; j++) {
			m[0][j] = -c[n - 1 - j] / c[n];
			if (j > 0) {
				m[j][j - 1] = 1;
			}
		}
		// balancing (Parlett-Reinsch, by powers of 2) keeps the eigenvalues as accurate as the coefficients
		for (boolean done = false; !done;) {
			done = true;
			for (int i = 0; i < n; i++) {
				double col = 0, row = 0;
				for (int j = 0; j < n; j++) {
					col += j == i ? 0 : Math.abs(m[j][i]);
					row += j == i ? 0 : Math.abs(m[i][j]);
				}
				double f = col == 0 || row == 0 ? 1 : Math.scalb(1.0, Math.getExponent(row / col) / 2);
				if (col * f + row / f < 0.95 * (col + row)) {
					done = false;
					for (int j = 0; j < n; j++) {
						m[i][j] /= f;
						m[j][i] *= f;
					}
				}
			}
		}
		return new EigenDecompositionNonSymmetric(MatrixUtils.createRealMatrix(m)).getEigenvalues();
	}
}
