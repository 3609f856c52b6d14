/* Replacement for the maker's org.obvotec.tool.control toolbox, written from jpit's calls only. */
package org.obvotec.tool.control;

import java.util.List;

import org.hipparchus.linear.LUDecomposition;
import org.hipparchus.linear.MatrixUtils;
import org.hipparchus.linear.RealMatrix;
import org.obvotec.nfc.matrix.DoubleMatrix;

/** Discrete-time linear quadratic regulator. */
public class Dlqr {

	private Dlqr() {
	}

	/**
	 * [F, P] minimising the sum of x'Qx + u'Ru with u = -Fx; P solves the discrete Riccati equation, found by iterating
	 * from P = Q.
	 */
	public static List<DoubleMatrix> dlqr(DoubleMatrix a, DoubleMatrix b, DoubleMatrix q, DoubleMatrix r) {
		RealMatrix am = MatrixUtils.createRealMatrix(a.toArray()), bm = MatrixUtils.createRealMatrix(b.toArray());
		RealMatrix qm = MatrixUtils.createRealMatrix(q.toArray()), rm = MatrixUtils.createRealMatrix(r.toArray());
		RealMatrix p = qm;
		for (int i = 0; i < 100000; i++) {
			RealMatrix f = gain(am, bm, rm, p);
			RealMatrix atp = am.transpose().multiply(p);
			RealMatrix next = qm.add(atp.multiply(am)).subtract(atp.multiply(bm).multiply(f));
			next = next.add(next.transpose()).scalarMultiply(0.5);
			double change = next.subtract(p).getNorm1();
			p = next;
			if (change <= 1e-13 * p.getNorm1()) {
				return List.of(new DoubleMatrix(gain(am, bm, rm, p).getData()), new DoubleMatrix(p.getData()));
			}
		}
		throw new ArithmeticException("dlqr: the Riccati iteration did not converge");
	}

	/** (R + B'PB)^-1 B'PA. */
	private static RealMatrix gain(RealMatrix a, RealMatrix b, RealMatrix r, RealMatrix p) {
		RealMatrix btp = b.transpose().multiply(p);
		return new LUDecomposition(r.add(btp.multiply(b))).getSolver().solve(btp.multiply(a));
	}
}
