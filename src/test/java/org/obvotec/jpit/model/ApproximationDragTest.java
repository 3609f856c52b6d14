/*
 * Drives the model side of dragging an approximation without any widgets. join wires a feature
 * point model, an approximate graph model and a display model the way the graph canvases do,
 * translate moves one feature point in graph units, and release pushes the result back through
 * update and setExpressionModel. Each test then reads the expression model's parameters to check
 * what a drag or refused drag did, for first and second order lags, pole regions and feedback
 * controllers.
 */
package org.obvotec.jpit.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.obvotec.nfc.scalar.DoublePolynomial;
import org.obvotec.nfc.scalar.DoubleRationalPolynomial;
import org.obvotec.tool.control.DoubleLinearSystem;
import org.obvotec.tool.control.DoubleLinearSystemFactory;

class ApproximationDragTest {

	/** Joins the models as the graph canvases do. */
	private static ApproximateGraphModel join(ModelFactory factory, ExpressionModel model, DisplayModel display, double[] x, double[] y) {
		// The order matters: the graph needs its feature point model and its axis ranges before
		// setFeaturePoints can place the points, and only then is the line attached to the
		// display.
		FeaturePointModel fp = factory.createFeaturePointModel(model);
		ApproximateGraphModel graph = factory.createApproximateGraphModel(model);
		fp.setModel(model);
		graph.setFeaturePointModel(fp);
		((LineModel) graph).setRanges(x, y);
		graph.setFeaturePoints();
		// Registering the line with the display lets a later setExpressionModel on the display
		// reach it, as release relies on.
		display.addLineModel((LineModel) graph);
		return graph;
	}

	/** The mouse release of TransformListener. */
	private static void release(ApproximateGraphModel graph, DisplayModel display) {
		// update writes the moved points into the expression model; setting that same model again
		// on the display then notifies the lines.
		graph.update();
		display.setExpressionModel(graph.getFeaturePointModel().getModel());
	}

	@Test
	void firstOrderGainDragMovesTheCornerToTAndTheLevelToK() {
		// Parameters are {K, T}, here 1/(1+s).
		FirstOrderModel model = new FirstOrderModel(new double[] {1, 1});
		DisplayModel display = new DisplayModel(model, null, true);
		ApproximateGraphModel line = join(new GainModelFactory(), model, display, new double[] {-2, 2}, new double[] {-40, 40});
		line.translate(new double[] {1, 0}, 1); // corner 1 -> 2 rad/s
		release(line, display);
		// T becomes 0.5, the reciprocal of the 2 rad/s corner, while K stays 1.
		assertArrayEquals(new double[] {1, 0.5}, model.getParameter(), 1e-9);
		line.translate(new double[] {0, 20}, 0); // whole line up 20 dB
		release(line, display);
		// A rise of 20 dB is a gain factor of 10, so K goes from 1 to 10 and T keeps its 0.5.
		assertArrayEquals(new double[] {10, 0.5}, model.getParameter(), 1e-9);
	}

	@Test
	void secondOrderPhasePointsFollowTypedParameters() {
		SecondOrderModel model = new SecondOrderModel(new double[] {1, 0.1, 1});
		DisplayModel display = new DisplayModel(model, null, true);
		ApproximateGraphModel line = join(new PhaseModelFactory(), model, display, new double[] {-2, 2}, new double[] {-270, 90});
		// The new parameters come in while the line still holds points built from the old ones.
		model.setPropertyValue(new double[] {1, 0.5, 2}); // typed in the input part
		FeaturePointModel fp = line.getFeaturePointModel(); // as FrequencyBrokenLineEditPart does on "_line_model"
		fp.setModel(model);
		line.setFeaturePointModel(fp);
		// The release must rebuild from the re-set feature point model, so the typed values
		// survive instead of being overwritten by the stale points.
		release(line, display);
		assertArrayEquals(new double[] {1, 0.5, 2}, model.getParameter(), 1e-9);
	}

	@Test
	void factoriesRefuseModelsWithoutAnApproximation() {
		SecondOrderModel second = new SecondOrderModel(new double[] {1, 0.5, 1});
		// The step factory has no approximation for a second order model and answers null rather
		// than throwing.
		assertNull(new StepModelFactory().createFeaturePointModel(second));
		assertNull(new StepModelFactory().createApproximateGraphModel(second));
		IntegratorModel integrator = new IntegratorModel();
		for (ModelFactory factory : new ModelFactory[] {new GainModelFactory(), new PhaseModelFactory()}) {
			// The gain and phase factories reject an integrator with IllegalArgumentException for
			// both products.
			assertThrows(IllegalArgumentException.class, () -> factory.createFeaturePointModel(integrator));
			assertThrows(IllegalArgumentException.class, () -> factory.createApproximateGraphModel(integrator));
		}
	}

	@Test
	void regionDragsChangeTheRegion() {
		CircleModel circle = new CircleModel(new double[] {1, 2}, true);
		DisplayModel display = new DisplayModel(circle, null, true);
		ApproximateGraphModel graph = join(new CircleRegionalPoleModelFactory(), circle, display, new double[] {-5, 5}, new double[] {-5, 5});
		// The first parameter 1 puts the centre at -1, so a right shift of 0.5 leaves it at -0.5.
		graph.translate(new double[] {0.5, 0}, 0); // centre -1 -> -0.5
		graph.translate(new double[] {-1, 0}, 4); // left point out: radius 2 -> 3
		// Both translations accumulate before one release, giving {0.5, 3}.
		release(graph, display);
		assertArrayEquals(new double[] {0.5, 3}, circle.getParameter(), 1e-9);

		ConstantModel constant = new ConstantModel(-1, true);
		display = new DisplayModel(constant, null, true);
		graph = join(new ConstantRegionalPoleModelFactory(), constant, display, new double[] {-5, 5}, new double[] {-5, 5});
		// Only the horizontal part of the move matters: -1 plus 0.5 gives the expected -0.5, and
		// the vertical 3 leaves no trace in the parameter.
		graph.translate(new double[] {0.5, 3}, 1);
		release(graph, display);
		assertArrayEquals(new double[] {-0.5}, constant.getParameter(), 1e-9);
	}

	/**
	 * Coefficient arrays run from the constant term upward, so {1, 2} is 1 + 2s.
	 */
	private static DoubleLinearSystem system(double[] num, double[] den) {
		return DoubleLinearSystemFactory.createLinearSystem(new DoubleRationalPolynomial(new DoublePolynomial(num), new DoublePolynomial(den)));
	}

	@Test
	void feedbackGainDragsKeepAValidController() {
		DoubleLinearSystem plant = system(new double[] {1}, new double[] {1, 1});
		// Controller (1 + 2s)/(1 + s) around the plant 1/(1 + s).
		LinearFeedbackExpressionModel linear = new LinearFeedbackExpressionModel(plant, system(new double[] {1, 2}, new double[] {1, 1}));
		join(new GainModelFactory(), linear, new DisplayModel(linear, null, true), new double[] {-2, 2}, new double[] {-40, 40})
				.translate(new double[] {0.5, 0}, 2); // the numerator's s term 2 -> 1
		// Point 2 moves the numerator's s coefficient from 2 to 1 while the denominator's stays 1.
		assertEquals(1, linear.getTransferFunction().getNumerator().getCoefficient(1).doubleValue(), 1e-9);
		assertEquals(1, linear.getTransferFunction().getDenominator().getCoefficient(1).doubleValue(), 1e-9);

		PhaseLagFeedbackModel lag = new PhaseLagFeedbackModel(plant, system(new double[] {1.5, 1.5}, new double[] {1, 1.5}));
		ApproximateGraphModel line = join(new GainModelFactory(), lag, new DisplayModel(lag, null, true), new double[] {-2, 2}, new double[] {-40, 40});
		line.translate(new double[] {0, 20}, 2);
		assertEquals(1.3, lag.getAlpha(), 1e-9);
		// A change that would take alpha below 1 is refused and alpha keeps its earlier 1.3.
		line.translate(new double[] {0, 80}, 2); // alpha would fall below 1
		assertEquals(1.3, lag.getAlpha(), 1e-9);

		// 1 + 1.6s + s² gives ζ = 0.8, above 1/√2, so the gain curve has no resonance peak.
		SecondOrderFeedbackModel damped = new SecondOrderFeedbackModel(plant, system(new double[] {1}, new double[] {1, 1.6, 1}));
		double[] zeta = join(new GainModelFactory(), damped, new DisplayModel(damped, null, true), new double[] {-2, 2}, new double[] {-40, 40})
				.getFeaturePoints().get(1);
		assertEquals(1, zeta[0], 1e-9); // no resonance peak: at omegaN
		// The peak point must still have a finite height when there is no peak.
		assertTrue(Double.isFinite(zeta[1]));
	}
}
