/* Replacement for the maker's org.obvotec.tool.control toolbox, written from jpit's calls only. */
package org.obvotec.tool.control;

import java.util.List;

import org.obvotec.nfc.matrix.DoubleMatrix;

/** The impulse response C e^{At} B (D ignored). */
public class Impulse {

	private Impulse() {
	}

	/** Element 0 is the 1xN output over the time row t. */
	public static List<DoubleMatrix> impulse(DoubleLinearSystem system, DoubleMatrix t) {
		return system.response(t, 0);
	}
}
