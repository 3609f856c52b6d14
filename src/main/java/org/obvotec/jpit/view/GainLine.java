/*
 * Computes a Bode gain curve in decibels over log-spaced angular frequencies for the linear system
 * held by the base graph, and paints shaded constraint areas behind it. calculate takes one of two
 * paths: for the total system it samples gain through DoubleBode, and for a single transfer
 * function it first computes the margins and crossover frequencies and then evaluates G(jω)
 * directly. Both paths end by updating the static gainMax and gainMin, which every GainLine
 * instance shares. drawConstraint reads the margin fields that calculate fills, so its labels show
 * zeros until calculate has run.
 */
package org.obvotec.jpit.view;

import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;
import org.obvotec.nfc.matrix.DoubleMatrix;
import org.obvotec.nfc.scalar.DoubleComplexNumber;
import org.obvotec.nfc.scalar.DoubleNumber;
import org.obvotec.nfc.scalar.DoubleRationalPolynomial;
import org.obvotec.tool.control.DoubleBode;
import org.obvotec.tool.control.Margin;

/**
 * ゲイン線図を表すFigureです。
 * 
 */
public class GainLine extends FrequencyGraph {

	/** ゲインの最大値 */
	public static double gainMax = 0.0;

	/** ゲインの最小値 */
	public static double gainMin = 0.0;

	public GainLine() { }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void calculate() {
		xData = new double[dataSize];
		yData = new double[dataSize];
		if (isTotal()) {
			calcTotalSystemLine();
		} else {
			// The margin pass fills xData with its own grid, which calcTransformSystemLine then
			// overwrites; only gainMargin, phaseMargin, wgc and wpc are kept from it.
			calcMargin();
			calcTransformSystemLine();
		}
		setGainMaxMin();
	}

	/**
	 * ゲインの最大値と最小値を求めるメソッドです。
	 */
	private void setGainMaxMin() {
		// With dataSize zero the seeding is skipped and both statics keep whatever an earlier
		// calculation left.
		if (0 < dataSize) {
			gainMin = yData[0];
			gainMax = yData[0];
		}
		for (int i = 0; i < dataSize; i++) {
			if (yData[i] > gainMax) {
				gainMax = yData[i];
			} else if (yData[i] < gainMin) {
				gainMin = yData[i];
			}
		}

	}

	/**
	 * ゲイン余裕、位相余裕とそれぞれの交差周波数を計算します。
	 */
	private void calcMargin() {
		// Dividing by dataSize - 1 makes both ends inclusive: xMin -2, xMax 2 and dataSize 5 give
		// step 1 and frequencies 0.01, 0.1, 1, 10, 100.
		double step = (xMax - xMin) / (dataSize - 1);
		for (int i = 0; i < dataSize; i++) {
			xData[i] = Math.pow(10, xMin + step * i);
		}
		
		DoubleMatrix w = new DoubleMatrix(xData);
		List<List<DoubleMatrix>> gainPhaseList = new DoubleBode(getSystem()).getGainAndPhase(w);
		
		DoubleMatrix gain = (gainPhaseList.get(0)).get(0);
		DoubleMatrix phase = (gainPhaseList.get(0)).get(1);
		List<DoubleNumber> margin = Margin.margin(gain, phase, w);
		// The first margin value is a ratio turned into decibels and truncated toward zero, so a
		// ratio of 10 gives 20 and a ratio of 3 gives 9.
		gainMargin = (int) (20 * Math.log10(margin.get(0).doubleValue()));
		phaseMargin = (int) margin.get(1).doubleValue();
		wgc = margin.get(2).doubleValue();
		wpc = margin.get(3).doubleValue();
	}

	/**
	 * いくつかの伝達関数を乗じて最終的に得られた伝達関数に対してゲイン線図を計算します。
	 */
	private void calcTotalSystemLine() {
		double step = (xMax - xMin) / (dataSize - 1);
		for (int i = 0; i < dataSize; i++) {
			xData[i] = Math.pow(10, xMin + step * i);
		}
		DoubleMatrix w = new DoubleMatrix(xData);

		List<List<DoubleMatrix>> gainPhaseList;
		if (getSystem().isContinuous()) {
			gainPhaseList = new DoubleBode(getSystem()).getGainAndPhase(w);
		} else {
			gainPhaseList = new DoubleBode(getSystem()).getGainAndPhase(w);
		}

		// Gain elements are read with 1-based indices, hence i + 1; a gain of 0.1 becomes -20 dB.
		DoubleMatrix gain = (gainPhaseList.get(0)).get(0);
		for (int i = 0; i < dataSize; i++) {
			yData[i] = 20.0 * Math.log10(gain.getDoubleElement(i + 1));
		}
	}

	/**
	 * 単体の伝達関数に対してゲイン線図を計算します。
	 */
	private void calcTransformSystemLine() {
		// This step divides by dataSize, so the grid stops one step short of 10^xMax: xMin -2,
		// xMax 2 and dataSize 4 give 0.01, 0.1, 1, 10.
		double step = (xMax - xMin) / dataSize;
		
		// One complex value is reused; each pass sets its imaginary part to ω, so evaluate returns
		// G(jω).
		DoubleComplexNumber jw = new DoubleComplexNumber(0.0, 1.0);
		// Only element (1,1) of the transfer-function matrix is plotted.
		DoubleRationalPolynomial transferFunction = getSystem().getTransferFunctionMatrix().getElement(1, 1);
		
		for (int i = 0; i < dataSize; i++) {
			xData[i] = Math.pow(10, xMin + step * i);
			jw.setImaginaryPart(xData[i]);
			
			DoubleComplexNumber gjw = transferFunction.toComplex().evaluate(jw);
			yData[i] = 20.0 * Math.log10(gjw.abs().getRealPart().doubleValue());
		}
	}

	/**
	 * ゲイン線図の制約領域を描画します。 画面左下端にゲイン余裕とゲイン交差周波数が表示されます。
	 * 
	 * @param g
	 *            描画に用いるグラフィックス
	 */
	@Override
	public void drawConstraint(Graphics g) {
		// Areas are translucent so the curves stay visible; x0 + log10(10^xMin)·dxData below is
		// the pixel column of the left plot edge.
		g.setBackgroundColor(ColorConstants.lightGreen);
		g.setAlpha(100);
		
		if (isTotal()) {
			double mp = constraintModel.getMp();
			double wb = constraintModel.getWb();

			// A zero value means the constraint is unset and its area is skipped; here the area
			// above mp dB and the area below -3 dB left of wb are shaded.
			if (mp != 0) {
				g.fillRectangle((int) (x0 + Math.log(Math.pow(10, xMin)) / Math.log(10) * dxData),
						(int) (y0 - yMax * dyData), (int) (width - widthMargin), (int) (height - heightMargin - (mp - yMin) * dyData));
			}
						
			if (wb != 0) {
				g.fillRectangle((int) (x0 + Math.log(Math.pow(10, xMin)) / Math.log(10) * dxData), (int) (y0 - -3
						* dyData), (int) (x0 + Math.log(wb) / Math.log(10) * dxData - leftMargin), (int) (height - heightMargin - -3
						* dyData));
			}
		} else {
			double gm = constraintModel.getGm();
			double wgcr = constraintModel.getWgc();

			// For a single function the area right of wpc above -gm dB and the area below 0 dB
			// left of wgcr are shaded.
			if (gm != 0) {
				g.fillRectangle((int) (x0 + Math.log(wpc) / Math.log(10) * dxData), (int) (y0 - yMax * dyData), (int) (width
						+ leftMargin - (x0 + Math.log(wpc) / Math.log(10) * dxData)), (int) (y0 - -gm * dyData - upMargin));
			}
						
			if (wgcr != 0) {
				g.fillRectangle((int) (x0 + Math.log(Math.pow(10, xMin)) / Math.log(10) * dxData), (int) y0, (int) (x0 + Math.log(wgcr)
						/ Math.log(10) * dxData - leftMargin), (int) (height - y0 + upMargin));
			}
			
			// Opaque white hides the curves behind the label box, placed 45 pixels above the row
			// of yMin.
			g.setAlpha(255);
			g.setBackgroundColor(ColorConstants.white);
			{
				g.fillRectangle((int) (x0 + Math.log(Math.pow(10, xMin)) / Math.log(10) * dxData) + 5, (int) (y0 - yMin * dyData) - 45, 100, 30);
				g.setForegroundColor(ColorConstants.black);
				
				FontData[] data = g.getFont().getFontData();
				data[0].setHeight(8);
				data[0].setStyle(fontStyle);
				// The 8-point font is swapped out and disposed after drawing, since SWT fonts hold
				// native resources.
				Font localFont = new Font(Display.getCurrent(), data);
				Font font = g.getFont();
				g.setFont(localFont);
				g.drawString(Messages.getString("GainLine.0") + gainMargin, new Point((int) (x0 + Math.log(Math.pow(10, xMin)) / Math.log(10) * dxData) + 5, (int) (y0 - yMin * dyData) - 45)); //$NON-NLS-1$

				String wgcp = String.valueOf(wgc);
				// The frequency text is cut to four characters: 1.23456 shows as 1.23, while 12.5
				// stays whole.
				if (wgcp.length() > 4) {
					wgcp = (String) wgcp.subSequence(0, 4);
				}
				g.drawString(Messages.getString("GainLine.1") + wgcp, new Point((int) (x0 + Math.log(Math.pow(10, xMin)) / Math.log(10) * dxData) + 5, (int) (y0 - yMin * dyData) - 30)); //$NON-NLS-1$
				g.setFont(font);
				localFont.dispose();
			}
		}
	}
}
