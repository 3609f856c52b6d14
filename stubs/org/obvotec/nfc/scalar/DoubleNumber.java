/* Replacement for the maker's org.obvotec.nfc library, written from jpit's calls only. */
package org.obvotec.nfc.scalar;

/** An immutable real number. */
public class DoubleNumber {

	private final double value;

	public DoubleNumber(double value) {
		this.value = value;
	}

	public double doubleValue() {
		return value;
	}

	/** Returns this / d as a new number. */
	public DoubleNumber divide(double d) {
		return new DoubleNumber(value / d);
	}

	public DoubleNumber divide(DoubleNumber d) {
		return new DoubleNumber(value / d.value);
	}

	public DoubleNumber sqrt() {
		return new DoubleNumber(Math.sqrt(value));
	}

	@Override
	public String toString() {
		return Double.toString(value);
	}
}
