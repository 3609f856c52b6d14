/* Replacement for the maker's org.obvotec.nfc library, written from jpit's calls only. */
package org.obvotec.nfc.matrix.misc;

import org.obvotec.nfc.matrix.DoubleMatrix;

/** Logarithmically spaced row vectors. */
public class LogarithmicallySpacedVector {

	private LogarithmicallySpacedVector() {
	}

	/** Row of n values 10^minPow ... 10^maxPow, endpoints included. */
	public static DoubleMatrix create(double minPow, double maxPow, int n) {
		double[] v = new double[Math.max(0, n)];
		for (int i = 0; i < v.length; i++) {
			v[i] = Math.pow(10, n == 1 ? minPow : minPow + (maxPow - minPow) * i / (n - 1));
		}
		return new DoubleMatrix(v);
	}
}
