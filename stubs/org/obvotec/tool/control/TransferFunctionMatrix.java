/* Replacement for the maker's org.obvotec.tool.control toolbox, written from jpit's calls only. */
package org.obvotec.tool.control;

import org.obvotec.nfc.scalar.DoubleRationalPolynomial;

/** The 1x1 transfer function matrix of a SISO system (1-based indices). */
public class TransferFunctionMatrix {

	private final DoubleRationalPolynomial g;

	TransferFunctionMatrix(DoubleRationalPolynomial g) {
		this.g = g;
	}

	public DoubleRationalPolynomial getElement(int k) {
		return getElement(k, 1);
	}

	public DoubleRationalPolynomial getElement(int r, int c) {
		if (r != 1 || c != 1) {
			throw new IndexOutOfBoundsException("(" + r + ", " + c + ")");
		}
		return g;
	}
}
