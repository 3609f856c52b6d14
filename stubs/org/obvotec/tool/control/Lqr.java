/* Replacement for the maker's org.obvotec.tool.control toolbox, written from jpit's calls only. */
package org.obvotec.tool.control;

import java.util.Arrays;
import java.util.List;

import org.hipparchus.linear.EigenDecompositionNonSymmetric;
import org.hipparchus.linear.LUDecomposition;
import org.hipparchus.linear.MatrixUtils;
import org.hipparchus.linear.RealMatrix;
import org.obvotec.nfc.matrix.DoubleMatrix;

/** Continuous-time linear quadratic regulator. */
public class Lqr {

	private Lqr() {
	}

	/**
	 * [F, P] minimising the integral of x'Qx + u'Ru with u = -Fx; P solves the continuous Riccati equation, found as
	 * X2 X1^-1 from the stable invariant subspace [X1; X2] of the Hamiltonian matrix [A, -G; -Q, -A'], G = BR^-1B'.
	 */
	public static List<DoubleMatrix> lqr(DoubleMatrix a, DoubleMatrix b, DoubleMatrix q, DoubleMatrix r) {
		RealMatrix am = MatrixUtils.createRealMatrix(a.toArray()), bm = MatrixUtils.createRealMatrix(b.toArray());
		RealMatrix qm = MatrixUtils.createRealMatrix(q.toArray());
		RealMatrix rInvBt = new LUDecomposition(MatrixUtils.createRealMatrix(r.toArray())).getSolver().solve(bm.transpose());
		RealMatrix g = bm.multiply(rInvBt);
		int n = am.getRowDimension();
		RealMatrix h = MatrixUtils.createRealMatrix(2 * n, 2 * n);
		h.setSubMatrix(am.getData(), 0, 0);
		h.setSubMatrix(g.scalarMultiply(-1).getData(), 0, n);
		h.setSubMatrix(qm.scalarMultiply(-1).getData(), n, 0);
		h.setSubMatrix(am.transpose().scalarMultiply(-1).getData(), n, n);
		// for a complex pair the real matrix V holds the real and imaginary parts, which span the same subspace
		EigenDecompositionNonSymmetric e = new EigenDecompositionNonSymmetric(h);
		RealMatrix v = e.getV(), x = MatrixUtils.createRealMatrix(2 * n, n);
		for (int j = 0, k = 0; j < 2 * n; j++) {
			if (e.getEigenvalue(j).getReal() < 0) {
				x.setColumnVector(k++, v.getColumnVector(j));
			}
		}
		RealMatrix p = new LUDecomposition(x.getSubMatrix(0, n - 1, 0, n - 1).transpose()).getSolver()
				.solve(x.getSubMatrix(n, 2 * n - 1, 0, n - 1).transpose());
		// Newton (Kleinman) steps polish P: M X + X M' = -(Q + PGP) with M = (A - GP)'
		for (int step = 0; step < 3; step++) {
			p = p.add(p.transpose()).scalarMultiply(0.5);
			RealMatrix m = am.subtract(g.multiply(p)).transpose(), c = qm.add(p.multiply(g).multiply(p));
			RealMatrix kron = MatrixUtils.createRealMatrix(n * n, n * n);
			double[] rhs = new double[n * n];
			for (int i = 0; i < n; i++) {
				for (int j = 0; j < n; j++) {
					rhs[i * n + j] = -c.getEntry(i, j);
					for (int k = 0; k < n; k++) {
						kron.addToEntry(i * n + j, k * n + j, m.getEntry(i, k));
						kron.addToEntry(i * n + j, i * n + k, m.getEntry(j, k));
					}
				}
			}
			double[] vec = new LUDecomposition(kron).getSolver().solve(MatrixUtils.createRealVector(rhs)).toArray();
			for (int i = 0; i < n; i++) {
				p.setRow(i, Arrays.copyOfRange(vec, i * n, i * n + n));
			}
		}
		p = p.add(p.transpose()).scalarMultiply(0.5);
		return List.of(new DoubleMatrix(rInvBt.multiply(p).getData()), new DoubleMatrix(p.getData()));
	}
}
