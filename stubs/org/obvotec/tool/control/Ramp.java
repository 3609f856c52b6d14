/* Replacement for the maker's org.obvotec.tool.control toolbox, written from jpit's calls only. */
package org.obvotec.tool.control;

import java.util.List;

import org.obvotec.nfc.matrix.DoubleMatrix;

/** The ramp response (x(0) = 0, u = t). */
public class Ramp {

	private Ramp() {
	}

	/** Element 0 is the 1xN output over the time row t. */
	public static List<DoubleMatrix> ramp(DoubleLinearSystem system, DoubleMatrix t) {
		return system.response(t, 2);
	}
}
