/* Replacement for the maker's org.obvotec.tool.control toolbox, written from jpit's calls only. */
package org.obvotec.tool.control;

import java.util.List;

import org.hipparchus.linear.MatrixUtils;
import org.hipparchus.linear.RiccatiEquationSolverImpl;
import org.obvotec.nfc.matrix.DoubleMatrix;

/** Continuous-time linear quadratic regulator. */
public class Lqr {

	private Lqr() {
	}

	/** [F, P] minimising the integral of x'Qx + u'Ru with u = -Fx; P solves the continuous Riccati equation. */
	public static List<DoubleMatrix> lqr(DoubleMatrix a, DoubleMatrix b, DoubleMatrix q, DoubleMatrix r) {
		RiccatiEquationSolverImpl s = new RiccatiEquationSolverImpl(MatrixUtils.createRealMatrix(a.toArray()),
				MatrixUtils.createRealMatrix(b.toArray()), MatrixUtils.createRealMatrix(q.toArray()),
				MatrixUtils.createRealMatrix(r.toArray()));
		return List.of(new DoubleMatrix(s.getK().getData()), new DoubleMatrix(s.getP().getData()));
	}
}
