/*
 * Computes and draws the phase curve of a frequency response over log-spaced frequencies from
 * 10^xMin to 10^xMax. calculate fills xData with frequencies and yData with phase in degrees along
 * one of two paths. The total path reads phase from DoubleBode. The other path first computes
 * stability margins, then evaluates the (1,1) transfer function element directly with its own
 * phase unwrapping. Both paths end by updating the static phaseMax and phaseMin, which all
 * instances share, and drawConstraint later uses the margins and wgc, wpc stored by calcMargin.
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
 * 周波数特性の位相を表すクラスです．
 * 
 */
public class PhaseLine extends FrequencyGraph {

	/** 位相特性の最大値[deg] */
	public static double phaseMax;
	/** 位相特性の最小値[deg] */
	public static double phaseMin;

	@Override
	public void calculate() {
		// Arrays are reallocated on each call so a changed dataSize takes effect; each path below
		// fills every slot.
		xData = new double[dataSize];
		yData = new double[dataSize];

		// 伝達特性行列がtotalの場合
		if (this.isTotal()) {
			calcTotalSystemLine();

			// 伝達特性行列がtransformの場合
		} else {
			// calcMargin writes xData too, but calcTransformSystemLine overwrites it with its own
			// spacing, so only the margin fields survive from this step.
			calcMargin();
			calcTransformSystemLine();
		}

		setPhaseMaxMin();
	}

	private void calcMargin() {
		// xMin and xMax are base-10 exponents: with xMin = -2, xMax = 2 and 1000 points the step
		// is 4/999, so xData runs from 0.01 to 100 inclusive.
		double xStep = (xMax - xMin) / (dataSize - 1);

		for (int i = 0; i < dataSize; i++) {
			xData[i] = Math.pow(10, xMin + xStep * i);
		}

		DoubleMatrix w = new DoubleMatrix(xData);

		List<List<DoubleMatrix>> gainPhaseList = new DoubleBode(this.getSystem()).getGainAndPhase(w);

		DoubleMatrix gain = gainPhaseList.get(0).get(0);
		DoubleMatrix phase = gainPhaseList.get(0).get(1);

		List<DoubleNumber> margin = Margin.margin(gain, phase, w);

		// The four results go, by position, into gainMargin, phaseMargin, wgc and wpc; the int
		// cast truncates toward zero, so a margin of 45.9 is kept as 45.
		this.gainMargin = (int) (margin.get(0).doubleValue());
		this.phaseMargin = (int) (margin.get(1).doubleValue());
		this.wgc = margin.get(2).doubleValue();
		this.wpc = margin.get(3).doubleValue();

		return;
	}

	/**
	 * 位相特性の最大値と最小値を決めるメソッド．
	 * phaseMax : 位相の最大値
	 * phaseMin : 位相の最小値
	 */
	private void setPhaseMaxMin() {
		// Seeding both bounds with the first sample keeps min <= max, so the else-if scan below
		// cannot miss a value; with dataSize 0 the static bounds keep whatever was last stored.
		if (0 < dataSize) {
			phaseMin = yData[0];
			phaseMax = yData[0];
		}
		for (int i = 0; i < dataSize; i++) {
			if (yData[i] > phaseMax) {
				phaseMax = yData[i];
			} else if (yData[i] < phaseMin) {
				phaseMin = yData[i];
			}
		}
	}

	/**
	 * total系統(伝達特性行列の全ての要素が，表示するもの)の場合の要素を取得するメソッド．
	 */
	private void calcTotalSystemLine() {
		double xStep = (xMax - xMin) / (dataSize - 1);

		for (int i = 0; i < dataSize; i++) {
			xData[i] = Math.pow(10, xMin + xStep * i);
		}

		DoubleMatrix w = new DoubleMatrix(xData);

		List<List<DoubleMatrix>> gainPhaseList;
		if (getSystem().isContinuous()) {
			gainPhaseList = new DoubleBode(this.getSystem()).getGainAndPhase(w);
		} else {
			gainPhaseList = new DoubleBode(this.getSystem()).getGainAndPhase(w);
		}

		// Only the first entry of the outer list is read; within it index 1 holds phase and index
		// 0 gain, as in calcMargin.
		DoubleMatrix phaseMatrix = gainPhaseList.get(0).get(1);

		for (int i = 0; i < dataSize; i++) {
			// Reads the phase matrix at positions 1 to dataSize, so sample i maps to element i +
			// 1.
			yData[i] = phaseMatrix.getDoubleElement(i + 1);
		}
	}

	/**
	 * transform系統(伝達特性行列の一部の要素が，表示するもの)の場合の要素を取得するメソッド．
	 */
	private void calcTransformSystemLine() {
		DoubleRationalPolynomial transferFunction = this.getSystem().getTransferFunctionMatrix().getElement(1, 1);

		// Dividing by dataSize rather than dataSize - 1 makes the last frequency fall one step
		// short of 10^xMax.
		double xStep = (xMax - xMin) / (dataSize);

		DoubleComplexNumber jw = new DoubleComplexNumber(0.0, 1.0);
		DoubleComplexNumber gjw;

		double rad2angle = 180 / Math.PI;

		double prePhase = 0;
		double lag = 0;

		for (int i = 0; i < dataSize; i++) {
			xData[i] = Math.pow(10, xMin + xStep * i);
			// jw is reused: only its imaginary part changes, so each pass evaluates the transfer
			// function at s = j·xData[i].
			jw.setImaginaryPart(xData[i]);
			gjw = transferFunction.toComplex().evaluate(jw);
			// atan2 gives the angle between -180 and 180 degrees after conversion.
			yData[i] = Math.atan2(gjw.getImaginaryPart().doubleValue(), gjw.getRealPart().doubleValue()) * rad2angle;
			// A sign change with magnitude above 170 is taken as a wrap across ±180, not a
			// crossing near 0. Example: prePhase -175 then raw 178 sets lag to -360, so the stored
			// value is -182.
			if (prePhase * yData[i] < 0 && Math.abs(yData[i]) > 170) {
				if (prePhase < 0 && yData[i] > 0) {
					lag = lag - 360;
				} else if (prePhase > 0 && yData[i] < 0) {
					lag = lag + 360;
				}
			}
			// prePhase keeps the raw atan2 angle, without lag, so the next comparison works on
			// unshifted values.
			prePhase = yData[i];
			yData[i] = yData[i] + lag;
		}
	}

	@Override
	public void drawConstraint(Graphics g) {
		g.setBackgroundColor(ColorConstants.lightGreen);
		g.setAlpha(100);

		if (!isTotal()) {
			double pm = constraintModel.getPm();

			if (pm != 0) {
				// Math.log(Math.pow(10, xMin)) / Math.log(10) equals xMin, so the rectangle starts
				// at the pixel for 10^xMin, its width is the wgc pixel less leftMargin, and it
				// covers phases from -180 + pm down to yMin.
				g.fillRectangle((int) (x0 + Math.log(Math.pow(10, xMin)) / Math.log(10) * dxData), (int) (y0 - (-180 + pm) * dyData),
						(int) (x0 + Math.log(wgc) / Math.log(10) * dxData - leftMargin),
						(int) (y0 - yMin * dyData - (y0 - (-180 + pm) * dyData)));
			}

			g.setAlpha(255);
			g.setBackgroundColor(ColorConstants.white);
			// The white 100 by 30 box is painted first so the two text lines drawn at +10 and +25
			// stay readable over the plot.
			g.fillRectangle((int) (x0 + Math.log(Math.pow(10, xMax)) / Math.log(10) * dxData) - 105, (int) (y0 - yMax * dyData) + 10, 100, 30);
			g.setForegroundColor(ColorConstants.black);

			final FontData[] data = g.getFont().getFontData();
			data[0].setHeight(8);
			data[0].setStyle(fontStyle);
			// Font is copied from the current one at height 8; the original is restored and this
			// one disposed after drawing.
			final Font localFont = new Font(Display.getCurrent(), data);
			final Font font = g.getFont();
			g.setFont(localFont);

			g.drawString(Messages.getString("PhaseLine.0") + phaseMargin, new Point((int) (x0 + Math.log(Math.pow(10, xMax)) / Math.log(10) * dxData) - 105, (int) (y0 - yMax * dyData) + 10)); //$NON-NLS-1$
			String wpcr = String.valueOf(wpc);
			// Cut to the first four characters, e.g. 1.23456 shows as 1.23.
			if (wpcr.length() > 4) {
				wpcr = (String) wpcr.subSequence(0, 4);
			}
			g.drawString(Messages.getString("PhaseLine.1") + wpcr, //$NON-NLS-1$
					new Point((int) (x0 + Math.log(Math.pow(10, xMax)) / Math.log(10) * dxData) - 105, (int) (y0 - yMax * dyData) + 25));
			g.setFont(font);
			localFont.dispose();
		}
	}
}
