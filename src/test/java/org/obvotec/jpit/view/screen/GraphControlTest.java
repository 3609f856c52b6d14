package org.obvotec.jpit.view.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

/**
 * Types into the range and grid fields under each graph canvas and checks that the canvas axes and
 * its lines take the values. An inverted range, a zero or negative grid and anything that is not a
 * number are ignored. The tests also check the tick labels drawn for a range, the step curve after
 * K and the time span change, and the first system's Bode values at ω = 1.
 */
class GraphControlTest extends MainWindowFixture {

	List<Text> controls(String graph) {
		// The text fields are the siblings of the drawing canvas, in the order min, max, min, max,
		// x grid, y grid.
		return texts(((AbstractGraphCanvas) canvas(graph)).canvas.getParent());
	}

	@Test
	void timeControlsSetTheirOwnGraphAndIgnoreAnInvertedRangeOrAZeroGrid() {
		AbstractGraphCanvas step = canvas("stepCanvas");
		AbstractGraphCanvas impulse = canvas("impulseCanvas");
		List<Text> t = controls("stepCanvas"); // t: min, max; y: min, max; grids x, y

		type(t.get(1), "20");
		assertEquals(20, step.getAxisXMax());
		assertEquals(20, step.lines.get(0).getXMax());
		// The impulse graph keeps its own range of 10.
		assertEquals(10, impulse.getAxisXMax());
		assertEquals(10, impulse.lines.get(0).getXMax());

		type(t.get(3), "2");
		assertEquals(2, step.getAxisYMax());
		assertEquals(2, step.lines.get(0).getYMax());

		// Minimum 30 above the maximum 20 is refused, as are y minimum 5 above 2, an x grid of 0
		// and a y grid of -1.
		type(t.get(0), "30");
		type(t.get(2), "5");
		type(t.get(4), "0");
		type(t.get(5), "-1");
		assertEquals(0, step.getAxisXMin());
		assertEquals(0, step.getAxisYMin());
		assertEquals(2, step.getAxisXGridWidth());
		assertEquals(0.3, step.getAxisYGridWidth());

		type(t.get(5), "0.5");
		assertEquals(0.5, step.getAxisYGridWidth());
		// An accepted grid also reaches the line.
		assertEquals(0.5, step.lines.get(0).getGridWidth()[1]);

		for (Text text : t) { // 数でない値も無視する
			type(text, "");
			type(text, "x");
		}
		assertEquals(List.of(0.0, 20.0, 0.0, 2.0, 2.0, 0.5), List.of(step.getAxisXMin(), step.getAxisXMax(),
				step.getAxisYMin(), step.getAxisYMax(), step.getAxisXGridWidth(), step.getAxisYGridWidth()));
	}

	@Test
	void timeAxisDrawsItsTicksWithinItsRange() {
		AbstractGraphCanvas step = canvas("stepCanvas");
		show(0);
		List<Text> t = controls("stepCanvas");
		type(t.get(0), "5");
		List<String> drawn = paint(step);
		// From a minimum of 5 the labels step up by 2: 5, 7, 9, and none at 11.
		assertTrue(drawn.containsAll(List.of("5", "7", "9")) && !drawn.contains("11"), drawn.toString());

		type(t.get(0), "-10");
		type(t.get(1), "-5");
		drawn = paint(step);
		// For -10 to -5 the expected labels count down from the maximum: -5, -7, -9.
		assertTrue(drawn.containsAll(List.of("-5", "-7", "-9")) && !drawn.contains("-11"), drawn.toString());
	}

	@Test
	void stepGraphDrawsTheCurrentSystemOverTheCurrentRange() {
		InputPart part = (InputPart) ((List<?>) field(field(window, "inputFolder"), "partList")).get(0);
		check(part.visibleFirstButton, true);
		org.eclipse.draw2d.IFigure line = ((AbstractGraphCanvas) canvas("stepCanvas")).figureMap.get(manager().getChildren().get(0));
		type(field(part, "textKFirst"), "10");
		double[] y = field(line, "yData");
		// A first order lag settles at K, so the step line ends near 10.
		assertEquals(10, y[y.length - 1], 1e-3);
		type(controls("stepCanvas").get(1), "30");
		double[] t = field(line, "xData");
		assertEquals(30, t[t.length - 1], 1e-9);
	}

	/** What the graph draws for the first system at ω = 1. */
	double drawnAtOne(AbstractGraphCanvas graph) {
		paint(graph);
		org.eclipse.draw2d.IFigure line = graph.figureMap.get(manager().getChildren().get(0));
		double[] w = field(line, "xData"), y = field(line, "yData");
		int i = 0;
		// Skips to the first sample at or just above ω = 1, with 1e-9 allowed for rounding in the
		// frequency grid.
		while (w[i] < 1 - 1e-9) {
			i++;
		}
		return y[i];
	}

	@Test
	void bodeControlsSetDecadesGainAndPhase() {
		AbstractGraphCanvas gain = canvas("gainCanvas");
		AbstractGraphCanvas phase = canvas("phaseCanvas");
		manager().getChildren().get(0).setVisible(true);
		// |1/(1 + j)| = 1/√2, which is -3.01 dB.
		assertEquals(-3.01, drawnAtOne(gain), 0.01); // 1/(1+s)
		show(2);
		// The phase of 1/(1 + j) is -45°.
		assertEquals(-45, drawnAtOne(phase), 1e-6);
		List<Text> g = controls("gainCanvas"); // ω: min, max; gain: min, max; grids ω, gain
		List<Text> p = controls("phaseCanvas");

		type(g.get(0), "-1");
		type(g.get(3), "20");
		assertEquals(-1, gain.getAxisXMin());
		assertEquals(-1, gain.lines.get(0).getXMin());
		assertEquals(20, gain.lines.get(0).getYMax());
		// The phase graph keeps its own frequency minimum.
		assertEquals(-2, phase.getAxisXMin());

		type(g.get(5), "0");
		// A zero grid is refused and the gain grid stays at 20.
		assertEquals(20, gain.getAxisYGridWidth());
		type(g.get(5), "10");
		assertEquals(10, gain.getAxisYGridWidth());

		type(p.get(2), "-180");
		// 100 is refused and -180 stays.
		type(p.get(2), "100");
		assertEquals(-180, phase.getAxisYMin());
		assertEquals(-180, phase.lines.get(0).getYMin());
		type(p.get(5), "30");
		assertEquals(30, phase.getAxisYGridWidth());

		java.util.stream.Stream.concat(g.stream(), p.stream()).forEach(text -> type(text, "x")); // 数でない値は無視する
		assertEquals(List.of(-1.0, 2.0, -60.0, 20.0, 10.0), List.of(gain.getAxisXMin(), gain.getAxisXMax(),
				gain.getAxisYMin(), gain.getAxisYMax(), gain.getAxisYGridWidth()));
		assertEquals(List.of(-180.0, 30.0), List.of(phase.getAxisYMin(), phase.getAxisYGridWidth()));
		assertTrue(paint(phase).contains("60"));
		type(p.get(5), "0");
		// With the phase grid set to 0, the next paint no longer draws the label 60 left from the
		// grid of 30.
		assertFalse(paint(phase).contains("60"), "a zero grid draws no labels of the last one");
	}

}
