/* Replacement for the maker's org.obvotec.nfc library, written from jpit's calls only. */
package org.obvotec.nfc.matrix;

/** A complex matrix held as its real and imaginary parts. */
public class DoubleComplexMatrix {

	private final DoubleMatrix re;
	private final DoubleMatrix im;

	DoubleComplexMatrix(DoubleMatrix re, DoubleMatrix im) {
		this.re = re;
		this.im = im;
	}

	public int getRowSize() {
		return re.getRowSize();
	}

	public DoubleMatrix getRealPart() {
		return re;
	}

	public DoubleMatrix getImaginaryPart() {
		return im;
	}
}
