/* Replacement for the maker's org.obvotec.tool.control toolbox, written from jpit's calls only. */
package org.obvotec.tool.control;

import java.util.List;

import org.hipparchus.linear.DecompositionSolver;
import org.hipparchus.linear.LUDecomposition;
import org.hipparchus.linear.MatrixUtils;
import org.hipparchus.linear.RealMatrix;
import org.obvotec.nfc.matrix.DoubleMatrix;

/** Discrete-time linear quadratic regulator. */
public class Dlqr {

	private Dlqr() {
	}

	/**
	 * [F, P] minimising the sum of x'Qx + u'Ru with u = -Fx; P solves the discrete Riccati equation, found by the
	 * structure-preserving doubling algorithm: A' = A W^-1 A, G' = G + A W^-1 G A', H' = H + A' H W^-1 A with
	 * W = I + GH, from A, G = BR^-1B', H = Q; H tends to P as A tends to zero.
	 */
	public static List<DoubleMatrix> dlqr(DoubleMatrix a, DoubleMatrix b, DoubleMatrix q, DoubleMatrix r) {
		RealMatrix am = MatrixUtils.createRealMatrix(a.toArray()), bm = MatrixUtils.createRealMatrix(b.toArray());
		RealMatrix qm = MatrixUtils.createRealMatrix(q.toArray()), rm = MatrixUtils.createRealMatrix(r.toArray());
		RealMatrix ak = am, gk = bm.multiply(new LUDecomposition(rm).getSolver().solve(bm.transpose())), p = qm;
		RealMatrix unit = MatrixUtils.createRealIdentityMatrix(am.getRowDimension());
		for (int i = 0; i < 100; i++) {
			DecompositionSolver w = new LUDecomposition(unit.add(gk.multiply(p))).getSolver();
			RealMatrix wa = w.solve(ak), next = p.add(ak.transpose().multiply(p).multiply(wa));
			gk = gk.add(ak.multiply(w.solve(gk)).multiply(ak.transpose()));
			ak = ak.multiply(wa);
			next = next.add(next.transpose()).scalarMultiply(0.5);
			gk = gk.add(gk.transpose()).scalarMultiply(0.5);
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
