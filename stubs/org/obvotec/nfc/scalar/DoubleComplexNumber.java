/* Replacement for the maker's org.obvotec.nfc library, written from jpit's calls only. */
package org.obvotec.nfc.scalar;

/** A complex number whose imaginary part can be changed in place. */
public class DoubleComplexNumber {

	final double re;
	double im;

	public DoubleComplexNumber(double re, double im) {
		this.re = re;
		this.im = im;
	}

	public void setImaginaryPart(double im) {
		this.im = im;
	}

	public DoubleNumber getRealPart() {
		return new DoubleNumber(re);
	}

	public DoubleNumber getImaginaryPart() {
		return new DoubleNumber(im);
	}

	/** Returns |z| as the new complex number (|z|, 0). */
	public DoubleComplexNumber abs() {
		return new DoubleComplexNumber(Math.hypot(re, im), 0);
	}
}
