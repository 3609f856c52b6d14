/* Replacement for the maker's org.obvotec.nfc library, written from jpit's calls only. */
package org.obvotec.nfc.scalar;

/** A real rational function numerator / denominator, stored exactly as given. */
public class DoubleRationalPolynomial {

	private final DoublePolynomial numerator;
	private final DoublePolynomial denominator;

	public DoubleRationalPolynomial(double c) {
		this(new DoublePolynomial(c));
	}

	public DoubleRationalPolynomial(DoublePolynomial numerator) {
		this(numerator, new DoublePolynomial(1));
	}

	public DoubleRationalPolynomial(DoublePolynomial numerator, DoublePolynomial denominator) {
		this.numerator = numerator;
		this.denominator = denominator;
	}

	public DoublePolynomial getNumerator() {
		return numerator;
	}

	public DoublePolynomial getDenominator() {
		return denominator;
	}

	/** The same function, to be evaluated at complex points. */
	public DoubleComplexRationalPolynomial toComplex() {
		return new DoubleComplexRationalPolynomial(numerator.c, denominator.c);
	}

	@Override
	public String toString() {
		return "(" + numerator + ") / (" + denominator + ")";
	}
}
