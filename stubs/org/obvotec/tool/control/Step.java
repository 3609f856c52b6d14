/* Replacement for the maker's org.obvotec.tool.control toolbox, written from jpit's calls only. */
package org.obvotec.tool.control;

import java.util.List;

import org.obvotec.nfc.matrix.DoubleMatrix;

/** The step response (x(0) = 0, u = 1). */
public class Step {

	private Step() {
	}

	/** Element 0 is the 1xN output over the time row t. */
	public static List<DoubleMatrix> step(DoubleLinearSystem system, DoubleMatrix t) {
		return system.response(t, 1);
	}
}
