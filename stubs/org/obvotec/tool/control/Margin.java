/* Replacement for the maker's org.obvotec.tool.control toolbox, written from jpit's calls only. */
package org.obvotec.tool.control;

import java.util.List;

import org.obvotec.nfc.matrix.DoubleMatrix;
import org.obvotec.nfc.scalar.DoubleNumber;

/** Gain and phase margins from Bode data. */
public class Margin {

	private Margin() {
	}

	/**
	 * From linear gain, phase [deg] and w [rad/s] (1xN rows): [gain margin (linear), phase margin [deg], w where |G| = 1,
	 * w where the phase is -180]. Crossings are interpolated in log10(w); the smallest margin is kept; with no crossing the
	 * margin is +Infinity and the frequency NaN.
	 */
	public static List<DoubleNumber> margin(DoubleMatrix gain, DoubleMatrix phase, DoubleMatrix w) {
		double gm = Double.POSITIVE_INFINITY, pm = Double.POSITIVE_INFINITY, wgc = Double.NaN, wpc = Double.NaN;
		for (int i = 1; i < w.getColumnSize(); i++) {
			double lw0 = Math.log10(w.getDoubleElement(i)), lw1 = Math.log10(w.getDoubleElement(i + 1));
			double g0 = Math.log10(gain.getDoubleElement(i)), g1 = Math.log10(gain.getDoubleElement(i + 1));
			double p0 = phase.getDoubleElement(i), p1 = phase.getDoubleElement(i + 1);
			if (g0 * g1 <= 0 && g0 != g1) {
				double f = g0 / (g0 - g1), m = wrap(180 + p0 + f * (p1 - p0));
				if (m < pm) {
					pm = m;
					wgc = Math.pow(10, lw0 + f * (lw1 - lw0));
				}
			}
			double q0 = wrap(p0 + 180), q1 = wrap(p1 + 180);
			if (q0 * q1 <= 0 && q0 != q1 && Math.abs(q0 - q1) < 180) {
				double f = q0 / (q0 - q1), m = Math.pow(10, -(g0 + f * (g1 - g0)));
				if (m < gm) {
					gm = m;
					wpc = Math.pow(10, lw0 + f * (lw1 - lw0));
				}
			}
		}
		return List.of(new DoubleNumber(gm), new DoubleNumber(pm), new DoubleNumber(wgc), new DoubleNumber(wpc));
	}

	/** p wrapped into (-180, 180]. */
	private static double wrap(double p) {
		return p - 360 * Math.ceil((p - 180) / 360);
	}
}
