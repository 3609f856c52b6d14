/* Replacement for the maker's org.obvotec.tool.control toolbox, written from jpit's calls only. */
package org.obvotec.tool.control;

import java.util.List;

import org.hipparchus.linear.MatrixUtils;
import org.obvotec.nfc.matrix.DoubleMatrix;
import org.obvotec.nfc.scalar.DoublePolynomial;
import org.obvotec.nfc.scalar.DoubleRationalPolynomial;

/**
 * A continuous-time SISO linear system, held as a transfer function (realized on demand in controllable canonical
 * form) or as the matrices (A, B, C, D) it was built from.
 */
public class DoubleLinearSystem {

	private DoubleRationalPolynomial tf;
	private DoubleMatrix a, b, c, d;
	/** Quotient of num / den; its terms of degree >= 1 (improper part) have no state-space form. */
	private double[] quotient = {0};

	DoubleLinearSystem(DoubleRationalPolynomial tf) {
		this.tf = tf;
	}

	DoubleLinearSystem(DoubleMatrix a, DoubleMatrix b, DoubleMatrix c, DoubleMatrix d) {
		this.a = a;
		this.b = b;
		this.c = c;
		this.d = d;
	}

	private void realize() {
		if (a != null) {
			return;
		}
		double[] num = Poly.of(tf.getNumerator()), den = Poly.of(tf.getDenominator());
		int n = den.length - 1;
		double lead = den[n];
		for (int i = 0; i < num.length; i++) {
			num[i] /= lead;
		}
		for (int i = 0; i <= n; i++) {
			den[i] /= lead;
		}
		double[][] qr = Poly.divide(num, den);
		quotient = qr[0];
		double[][] aa = new double[n][n], bb = new double[n][1], cc = new double[1][n];
		for (int j = 0; j < n; j++) {
			aa[0][j] = -den[n - 1 - j];
			cc[0][j] = qr[1][n - 1 - j];
			if (j > 0) {
				aa[j][j - 1] = 1;
			}
		}
		if (n > 0) {
			bb[0][0] = 1;
		}
		a = new DoubleMatrix(aa);
		b = n > 0 ? new DoubleMatrix(bb) : new DoubleMatrix(0, 1);
		c = new DoubleMatrix(cc);
		d = new DoubleMatrix(new double[] {quotient[0]});
	}

	public DoubleMatrix getA() {
		realize();
		return a;
	}

	public DoubleMatrix getB() {
		realize();
		return b;
	}

	public DoubleMatrix getC() {
		realize();
		return c;
	}

	public DoubleMatrix getD() {
		realize();
		return d;
	}

	public int getStateSize() {
		return getA().getRowSize();
	}

	public boolean isContinuous() {
		return true;
	}

	DoubleRationalPolynomial tf() {
		if (tf == null) {
			tf = Ss2tfn.ss2tfn(a, b, c, d);
		}
		return tf;
	}

	/** The 1x1 matrix holding G(s). */
	public TransferFunctionMatrix getTransferFunctionMatrix() {
		return new TransferFunctionMatrix(tf());
	}

	/** Parallel connection this + s, common roots cancelled. */
	public DoubleLinearSystem add(DoubleLinearSystem s) {
		double[] n1 = Poly.of(tf().getNumerator()), d1 = Poly.of(tf().getDenominator());
		double[] n2 = Poly.of(s.tf().getNumerator()), d2 = Poly.of(s.tf().getDenominator());
		return create(Poly.reduce(Poly.add(Poly.mul(n1, d2), Poly.mul(n2, d1)), Poly.mul(d1, d2)));
	}

	/** Series connection this * s, common roots cancelled. */
	public DoubleLinearSystem multiply(DoubleLinearSystem s) {
		return create(Poly.reduce(Poly.mul(Poly.of(tf().getNumerator()), Poly.of(s.tf().getNumerator())),
				Poly.mul(Poly.of(tf().getDenominator()), Poly.of(s.tf().getDenominator()))));
	}

	/** 1 / G, which may be improper. */
	public DoubleLinearSystem inverse() {
		double[] num = Poly.of(tf().getNumerator());
		if (num.length == 1 && num[0] == 0) {
			throw new ArithmeticException("inverse of a zero system");
		}
		return create(new double[][] {Poly.of(tf().getDenominator()), num});
	}

	private static DoubleLinearSystem create(double[][] nd) {
		return new DoubleLinearSystem(new DoubleRationalPolynomial(new DoublePolynomial(nd[0]), new DoublePolynomial(nd[1])));
	}

	/** Output over the time row t: kind 0 impulse, 1 step, 2 ramp (exact discretisation). */
	List<DoubleMatrix> response(DoubleMatrix t, int kind) {
		double[][] aa = getA().toArray(), bb = getB().toArray(), cc = getC().toArray();
		double dd = getD().getDoubleElement(1, 1), extra = 0;
		int n = aa.length;
		if (kind == 2) {
			double[][] a2 = new double[n + 1][n + 1], b2 = new double[n + 1][1], c2 = new double[1][n + 1];
			for (int i = 0; i < n; i++) {
				System.arraycopy(aa[i], 0, a2[i], 0, n);
				a2[i][n] = bb[i][0];
				c2[0][i] = cc[0][i];
			}
			c2[0][n] = dd;
			b2[n][0] = 1;
			aa = a2;
			bb = b2;
			cc = c2;
			dd = 0;
			n++;
			extra = quotient.length > 1 ? quotient[1] : 0;
		}
		double[] x = new double[n], y = new double[t.getColumnSize()];
		for (int i = 0; kind == 0 && i < n; i++) {
			x[i] = bb[i][0];
		}
		double prev = 0, hc = Double.NaN;
		double[][] m = null;
		for (int k = 0; k < y.length; k++) {
			double tk = t.getDoubleElement(1, k + 1), h = tk - prev;
			if (h != 0) {
				if (!(Math.abs(h - hc) <= 1e-9 * Math.abs(hc))) {
					double[][] e = new double[n + 1][n + 1];
					for (int i = 0; i < n; i++) {
						for (int j = 0; j < n; j++) {
							e[i][j] = aa[i][j] * h;
						}
						e[i][n] = bb[i][0] * h;
					}
					m = MatrixUtils.matrixExponential(MatrixUtils.createRealMatrix(e)).getData();
					hc = h;
				}
				double[] nx = new double[n];
				for (int i = 0; i < n; i++) {
					nx[i] = kind == 0 ? 0 : m[i][n];
					for (int j = 0; j < n; j++) {
						nx[i] += m[i][j] * x[j];
					}
				}
				x = nx;
			}
			prev = tk;
			y[k] = (kind == 0 ? 0 : dd) + (tk > 0 ? extra : 0);
			for (int j = 0; j < n; j++) {
				y[k] += cc[0][j] * x[j];
			}
		}
		return List.of(new DoubleMatrix(y));
	}

	/** The transfer function text. */
	@Override
	public String toString() {
		return tf().toString();
	}
}
