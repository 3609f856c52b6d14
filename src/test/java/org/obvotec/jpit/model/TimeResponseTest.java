package org.obvotec.jpit.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.obvotec.nfc.matrix.DoubleMatrix;

/**
 * Checks the step, impulse and ramp responses of 1/(1 + s) at t = 1, and that the impulse of a
 * static gain has a value only at t = 0.
 */
class TimeResponseTest {

	@Test
	void responsesOfOneOverOnePlusS() {
		FirstOrderModel lag = new FirstOrderModel(new double[] {1, 1});
		// Times 0 to 10 in steps of 0.1, so index 10 is t = 1.
		DoubleMatrix time = DoubleMatrix.series(0, 10, 0.1);
		List<double[]> step = lag.calcStep(time);
		// Row 0 of the result holds the time values and row 1 the response.
		assertEquals(1, step.get(0)[10], 1e-12);
		assertEquals(1 - Math.exp(-1), step.get(1)[10], 1e-6);
		// Impulse e^-t gives e^-1 at t = 1.
		assertEquals(Math.exp(-1), lag.calcImpulse(time).get(1)[10], 1e-6);
		// ramp: t - 1 + e^-t
		assertEquals(Math.exp(-1), lag.calcRamp(time).get(1)[10], 1e-6);
	}

	@Test
	void impulseOfAStaticGainIsDAtZeroOnly() {
		// A gain of 2 on 0 to 1 by 0.1 gives 11 samples.
		double[] y = new ProportionModel(new double[] {2}).calcImpulse(DoubleMatrix.series(0, 1, 0.1)).get(1);
		assertEquals(11, y.length);
		// All of the impulse goes into the first sample and the rest stay zero.
		assertEquals(2, y[0]);
		for (int i = 1; i < y.length; i++) {
			assertEquals(0, y[i]);
		}
	}
}
