/* Replacement for the maker's org.obvotec.nfc library, written from jpit's calls only. */
package org.obvotec.nfc.matrix;

import org.hipparchus.complex.Complex;
import org.hipparchus.linear.EigenDecompositionNonSymmetric;
import org.hipparchus.linear.MatrixUtils;
import org.obvotec.nfc.scalar.DoubleNumber;

/** A real matrix with 1-based indices. Operations return new matrices. */
public class DoubleMatrix {

	private final int rows;
	private final int cols;
	private final double[][] a;

	/** A zero matrix (0x0 allowed). */
	public DoubleMatrix(int rows, int cols) {
		this.rows = rows;
		this.cols = cols;
		this.a = new double[rows][cols];
	}

	/** A 1xn row vector (copied). */
	public DoubleMatrix(double[] v) {
		this(new double[][] {v});
	}

	/** A matrix from rows of equal length (copied). */
	public DoubleMatrix(double[][] v) {
		this(v.length, v.length == 0 ? 0 : v[0].length);
		for (int i = 0; i < rows; i++) {
			System.arraycopy(v[i], 0, a[i], 0, cols);
		}
	}

	/** Row vector from, from+step, ... up to to (included); [from] if step is not positive. */
	public static DoubleMatrix series(double from, double to, double step) {
		int n = step > 0 ? Math.max(0, (int) Math.floor((to - from) / step + 1e-9) + 1) : 1;
		double[] v = new double[n];
		for (int i = 0; i < n; i++) {
			v[i] = from + i * step;
		}
		return new DoubleMatrix(v);
	}

	/** The identity of m's size. */
	public static DoubleMatrix unit(DoubleMatrix m) {
		return unit(m.rows);
	}

	public static DoubleMatrix unit(int n) {
		DoubleMatrix m = new DoubleMatrix(n, n);
		for (int i = 0; i < n; i++) {
			m.a[i][i] = 1;
		}
		return m;
	}

	/** A copy of the elements as rows. */
	public double[][] toArray() {
		double[][] v = new double[rows][];
		for (int i = 0; i < rows; i++) {
			v[i] = a[i].clone();
		}
		return v;
	}

	public DoubleMatrix add(DoubleMatrix m) {
		DoubleMatrix r = new DoubleMatrix(rows, cols);
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				r.a[i][j] = a[i][j] + m.a[i][j];
			}
		}
		return r;
	}

	public DoubleMatrix subtract(DoubleMatrix m) {
		return add(m.multiply(-1));
	}

	/** The matrix product this * m. */
	public DoubleMatrix multiply(DoubleMatrix m) {
		DoubleMatrix r = new DoubleMatrix(rows, m.cols);
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < m.cols; j++) {
				for (int k = 0; k < cols; k++) {
					r.a[i][j] += a[i][k] * m.a[k][j];
				}
			}
		}
		return r;
	}

	public DoubleMatrix multiply(double d) {
		DoubleMatrix r = new DoubleMatrix(rows, cols);
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				r.a[i][j] = a[i][j] * d;
			}
		}
		return r;
	}

	public DoubleMatrix divide(double d) {
		return multiply(1 / d);
	}

	public int getRowSize() {
		return rows;
	}

	public int getColumnSize() {
		return cols;
	}

	public double getDoubleElement(int r, int c) {
		return a[r - 1][c - 1];
	}

	/** The k-th element in row-major order (1-based). */
	public double getDoubleElement(int k) {
		return a[(k - 1) / cols][(k - 1) % cols];
	}

	/** A copy of row r as a 1xn matrix. */
	public DoubleMatrix getRowVector(int r) {
		return new DoubleMatrix(a[r - 1]);
	}

	public boolean isZero() {
		for (double[] row : a) {
			for (double v : row) {
				if (v != 0) {
					return false;
				}
			}
		}
		return true;
	}

	public DoubleNumber max() {
		double m = Double.NEGATIVE_INFINITY;
		for (double[] row : a) {
			for (double v : row) {
				m = Math.max(m, v);
			}
		}
		return new DoubleNumber(m);
	}

	public DoubleNumber min() {
		return new DoubleNumber(-multiply(-1).max().doubleValue());
	}

	/** The matrix [this; m]. */
	public DoubleMatrix appendDown(DoubleMatrix m) {
		DoubleMatrix r = new DoubleMatrix(rows + m.rows, cols);
		for (int i = 0; i < r.rows; i++) {
			r.a[i] = (i < rows ? a[i] : m.a[i - rows]).clone();
		}
		return r;
	}

	/** Text such as {{1.0, 2.0}, {3.0, 4.0}}. */
	public String toMmString() {
		StringBuilder sb = new StringBuilder("{");
		for (int i = 0; i < rows; i++) {
			sb.append(i == 0 ? "{" : ", {");
			for (int j = 0; j < cols; j++) {
				sb.append(j == 0 ? "" : ", ").append(a[i][j]);
			}
			sb.append('}');
		}
		return sb.append('}').toString();
	}

	/** The eigenvalues of this square matrix as an nx1 column. */
	public DoubleComplexMatrix eigenValue() {
		double[][] re = new double[rows][1], im = new double[rows][1];
		if (!isZero()) {
			Complex[] e = new EigenDecompositionNonSymmetric(MatrixUtils.createRealMatrix(a)).getEigenvalues();
			for (int i = 0; i < rows; i++) {
				re[i][0] = e[i].getReal();
				im[i][0] = e[i].getImaginary();
			}
		}
		return new DoubleComplexMatrix(new DoubleMatrix(re), new DoubleMatrix(im));
	}
}
