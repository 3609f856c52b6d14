/*
 * Draws a Nyquist plot from a FrequencyLineModel. createFigure copies the system and display
 * settings into a NyquistGraph, registers it and loads points from calc. propertyChange updates
 * one setting per event and reruns calc when the system, data size, frequency limits or frequency
 * directions change. calc reads only the model, so a recomputation shows the new value only if the
 * model holds it before the event fires. Color, width, font and unit-circle events change the
 * figure without recomputing.
 */
package org.obvotec.jpit.editpart;

import java.beans.PropertyChangeEvent;
import java.util.Arrays;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.swt.graphics.Color;
import org.obvotec.jpit.model.ExpressionModel;
import org.obvotec.jpit.model.FrequencyLineModel;
import org.obvotec.jpit.view.NyquistGraph;
import org.obvotec.nfc.matrix.DoubleMatrix;
import org.obvotec.nfc.matrix.misc.LogarithmicallySpacedVector;

/**
 * ナイキスト線図編集パートクラス．
 */
public class NyquistLineEditPart extends AbstractEditPart {

	/**
	 * 新しいNyquistLineEditPartを生成します．
	 */
	public NyquistLineEditPart() {
		// NOP
	}

	/**
	 * {@inheritDoc} 
	 */
	@Override
	public IFigure createFigure() {
		NyquistGraph line = new NyquistGraph();
		FrequencyLineModel model = (FrequencyLineModel) this.getModel();

		line.setEquation(model.getExpressionModel().getLinearSystem());
		line.setVisible(model.isVisible());
		line.setRanges(model.getXRange(), model.getYRange());
		line.setGridWidth(model.getGridWidth());
		line.setColor(model.getColor());
		this.setFigure(line);

		List<double[]> xy = calc();
		line.setXY(xy.get(0), xy.get(1));

		return line;
	}

	/**
	 * Builds the angular frequencies from the model's minimum and maximum frequency powers and
	 * half the data size. Integer division means a data size of 201 passes 100, the same as 200.
	 * The first array of the result is used as x and the second as y.
	 */
	private List<double[]> calc() {
		FrequencyLineModel model = (FrequencyLineModel) this.getModel();
		int splitSize = model.getDataSize();
		DoubleMatrix angularFrequencies = LogarithmicallySpacedVector.create(
				model.getFrequencyMinimumPower(),
				model.getFrequencyMaximumPower(), splitSize / 2);

		// With both frequency directions off, the method returns two empty arrays without calling
		// calcNyquist, so the graph receives no points rather than an error.
		if (!model.isDrawingForNegativeFrequency()
				&& !model.isDrawingForPositiveFrequency()) {
			return Arrays.asList(new double[0], new double[0]);
		}
		// The two flags are passed on, so calcNyquist receives the same choice of negative and
		// positive frequencies that the check above tested.
		return model.getExpressionModel().calcNyquist(angularFrequencies, model.isDrawingForNegativeFrequency(), model.isDrawingForPositiveFrequency());
	}

	/**
	 * {@inheritDoc} 
	 */
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		NyquistGraph graph = (NyquistGraph) this.getFigure();
		String propertyName = e.getPropertyName();
		if (propertyName.equals("_line_x")) { //$NON-NLS-1$
			graph.setXRange((double[]) e.getNewValue());
		} else if (propertyName.equals("_line_y")) { //$NON-NLS-1$
			graph.setYRange((double[]) e.getNewValue());
		} else if (propertyName.equals("_line_color")) { //$NON-NLS-1$
			graph.setColor((Color) e.getNewValue());
		} else if (propertyName.equals("_line_grid")) { //$NON-NLS-1$
			graph.setGridWidth((double[]) e.getNewValue());
		} else if (propertyName.equals("_unit_circle")) { //$NON-NLS-1$
			graph.setDrawingUnitCircle((Boolean) e.getNewValue());
		} else if (propertyName.equals("_visible")) { //$NON-NLS-1$
			graph.setVisible((Boolean) e.getNewValue());
		} else if (propertyName.equals("_line_model")) { //$NON-NLS-1$
			// The graph's system is replaced first. The points are then recomputed from the
			// model's expression model, not from this event's value.
			graph.setSystem(((ExpressionModel) e.getNewValue()).getLinearSystem());
			List<double[]> xy = calc();
			graph.setXY(xy.get(0), xy.get(1));
		} else if (propertyName.equals("_line_data")) { //$NON-NLS-1$
			graph.setDataSize(((Integer) e.getNewValue()).intValue());
			List<double[]> xy = calc();
			graph.setXY(xy.get(0), xy.get(1));
		} else if (propertyName.equals("_line_width")) { //$NON-NLS-1$
			graph.setLineWidth(((Integer) e.getNewValue()).intValue());
		} else if (propertyName.equals("_font_size")) { //$NON-NLS-1$
			graph.setFontSize(((Integer) e.getNewValue()).intValue());
		} else if (propertyName.equals("_frequency_min")) { //$NON-NLS-1$
			graph.setFrequencyMinimumPower(((Double) e.getNewValue()).doubleValue());
			List<double[]> xy = calc();
			graph.setXY(xy.get(0), xy.get(1));
		} else if (propertyName.equals("_frequency_max")) { //$NON-NLS-1$
			graph.setFrequencyMaximumPower(((Double) e.getNewValue()).doubleValue());
			List<double[]> xy = calc();
			graph.setXY(xy.get(0), xy.get(1));
		} else if (propertyName.equals("_frequency_neg")) { //$NON-NLS-1$
			graph.setDrawingForNegativeFrequency(((Boolean) e.getNewValue()).booleanValue());
			List<double[]> xy = calc();
			graph.setXY(xy.get(0), xy.get(1));
		} else if (propertyName.equals("_frequency_pos")) { //$NON-NLS-1$
			graph.setDrawingForPositiveFrequency(((Boolean) e.getNewValue()).booleanValue());
			List<double[]> xy = calc();
			graph.setXY(xy.get(0), xy.get(1));
		}
		graph.repaint();
	}
}
