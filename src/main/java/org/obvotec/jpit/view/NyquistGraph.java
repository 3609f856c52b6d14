/*
 * Plots a frequency response as a curve in the complex plane, optionally with the unit circle.
 * calculateMargine recomputes the same flags, label-width margins and font-height margins as the
 * axis code. From them it derives the pixels per data unit (dxData, dyData) and the origin's pixel
 * position (x0, y0). calculateData maps each data pair through these values to screen points and
 * stores them as the shape's points. A size change or any display setter clears isCalculated,
 * which marks the stored points as stale.
 */
package org.obvotec.jpit.view;

import java.text.DecimalFormat;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.PrecisionDimension;
import org.eclipse.draw2d.geometry.PrecisionPoint;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontMetrics;

/**
 * Graph本体となるFigure<br>
 * 
 *
 */
public class NyquistGraph extends Graph  {
	/**
	 * These are the lower and upper bounds of the frequency range, given as exponents as their
	 * setters state.
	 */
	double frequencyMinimumPower = -3;
	double frequencyMaximumPower = 3;	
	private boolean isDrawingForNegativeFrequency=true;
	private boolean isDrawingForPositiveFrequency=true;
	private boolean isDrawingUnitCircle=true;


	/**
	 * Graph本体を描画する。
	 * 
	 * @param g Graphics
	 */
	@Override
	protected void outlineShape(Graphics g) {
		super.outlineShape(g);
		if(isDrawingUnitCircle){
			g.setForegroundColor(ColorConstants.black);
			// The oval is centred on the origin with radii of one data unit in each direction, so
			// it is a true circle only when dxData equals dyData.
			g.drawOval(new Rectangle(
					new PrecisionPoint(x0-dxData, y0-dyData), 
					new PrecisionDimension(2*dxData, 2*dyData)));
		}
	}
	
	/**
	 * 周波数応答の座標値を計算し、必要な報に一時的に格納・保持しておく。
	 */
	@Override
	public void calculateData() {
		// The arrays are sized by dataSize; when xData is shorter, the remaining entries stay 0
		// and are not added as points.
		px = new double[dataSize];
		py = new double[dataSize];
		PointList pt=new PointList();
		// 各周波数応答における画面上での座標値を計算する。
		// 各周波数に関する処理を順にループする。
		for (int i = 0; i < Math.min(dataSize,xData.length); i++) {
			px[i] = x0 + xData[i] * dxData;
			// Screen y grows downward, so data values are subtracted: with y0 200 and dyData 50,
			// the value 1 gives py 150, and with x0 200 and dxData 50, the value 0.5 gives px 225.
			py[i] = y0 - yData[i] * dyData;
			pt.addPoint(new PrecisionPoint(px[i],py[i]));
		}
		
		this.setPoints(pt);
		isCalculated = true;	
	}


	/**
	 * 変化率欄の Flag, 周波数欄の座標軸の原点の座標を計算する。
	 * 
	 * @param g Graphics
	 */
	@Override
	protected void calculateMargine(Graphics g){
		double newWidth = this.getParent().getClientArea().width;
		double newHeight = this.getParent().getClientArea().height;
		// Only a real size change clears isCalculated; repeated paints at the same size leave it
		// as it is.
		if(width!=newWidth || height!=newHeight){
			width = newWidth;
			height = newHeight;
			isCalculated = false;
		}

		leftFlag = true;
		rightFlag = true;
		upFlag = true;
		downFlag = true;

		this.leftStart = 0;
		this.rightStart = 0;
		this.upStart = 0;
		this.downStart = 0;

		if (xMin >= 0) {
			this.rightStart = xMin;
			leftFlag = false;
		}
		if (xMax <= 0) {
			this.leftStart = xMax;
			rightFlag = false;
		}
		if (yMin >= 0) {
			this.upStart = yMin;
			downFlag = false;
		}
		if (yMax <= 0) {
			this.downStart = yMax;
			upFlag = false;
		}

		Font f = g.getFont();
		FontMetrics fm = g.getFontMetrics();

		double max = 0;
		int length;

		// 上軸のグリッドリストとそのStringのリストを作成する
		if (downFlag) {
			length = (int)(yMax / yGridWidth);
		}
		else {
			length = (int)((yMax - yMin) / yGridWidth);
		}
		// Only the widest padded label is needed here, so no tick arrays are kept.
		if (upFlag&&yGridWidth!=0) {
			for (int i = 0; i <= length; i++) {
				String upGridStr;
				double upGrid = yGridWidth * i + upStart;
				if(upGrid>=1000||upGrid<=-1000){
					upGridStr = (new DecimalFormat("0.0#E0")).format(upGrid);
				}else{
					upGridStr = (new DecimalFormat()).format(upGrid);
				}
				String num="00"+upGridStr;
				double current = FigureUtilities.getStringExtents(num,f).width;

				if (max < current) {
					max = current;
				}
			}
		}
		// 下軸のグリッドリストとそのStringのリストを作成する	
		if (upFlag) {
			length = (int)(-yMin / yGridWidth);
		}
		else {
			length = (int)(-(yMin - yMax) / yGridWidth);
		}
		if (downFlag&&yGridWidth!=0) {
			for (int i = 0; i <= length; i++) {
				String downGridStr;
				double downGrid = -yGridWidth * i + downStart;
				if(downGrid>=1000||downGrid<=-1000){
					downGridStr = (new DecimalFormat("0.0#E0")).format(downGrid);
				}else{
					downGridStr = (new DecimalFormat()).format(downGrid);
				}
				String num="00"+downGridStr;
				double current = FigureUtilities.getStringExtents(num,f).width;

				if (max < current) {
					max = current;
				}
			}
		}	
		// leftMargin is the width of the widest tick label plus two digits of padding, so the plot
		// area starts after the labels.
		leftMargin = max;

		String str = Double.toString(xMax);
		rightMargin = FigureUtilities.getStringExtents(str,f).width * 4 / 5;

		upMargin = fm.getHeight();
		downMargin = upMargin * 7 / 3;

		widthMargin =  leftMargin + rightMargin;
		heightMargin = upMargin + downMargin;

		// Gives the pixels per data unit: a client width of 600, a widthMargin of 100 and an x
		// range from -2 to 3 give dxData 100.
		dxData = (width - widthMargin) / (xMax - xMin);
		dyData = (height - heightMargin) / (yMax - yMin);

		// Places the origin at the scaled distance of xMin from zero past the left margin; for
		// xMin -2, dxData 100 and leftMargin 60, x0 is 260.
		x0 = dxData * Math.abs(xMin) + leftMargin;
		y0 = dyData * Math.abs(yMax) + upMargin;
	}
	
	/**
	 * Draws nothing for this graph.
	 */
	@Override
	public void drawConstraint(Graphics g){}

	/**
	 * 計算する周波数の範囲の最小の周波数を設定する。
	 * 
	 * @param frequencyMinimumPower 指数
	 */
	public void setFrequencyMinimumPower(Double frequencyMinimumPower) {
		this.frequencyMinimumPower = frequencyMinimumPower;
		this.isCalculated = false;
	}

	/**
	 * 計算する周波数の範囲の最大の周波数を設定する。
	 * 
	 * @param frequencyMaximumPower 指数
	 */
	public void setFrequencyMaximumPower(Double frequencyMaximumPower) {
		this.frequencyMaximumPower = frequencyMaximumPower;
		this.isCalculated = false;
	}
	
	/**
	 * @return　正の周波数を描画するかどうかのフラグ
	 */
	public boolean isDrawingForPositiveFrequency() {
		return isDrawingForPositiveFrequency;
	}

	/**
	 *  正の周波数を描画するかどうかのブーリアンをセットする．
	 * 
	 * @param isDrawingForPositiveFrequency
	 */
	public void setDrawingForPositiveFrequency(Boolean isDrawingForPositiveFrequency) {
		this.isDrawingForPositiveFrequency = isDrawingForPositiveFrequency;
		this.isCalculated = false;
	}

	/**
	 *  負の周波数を描画するかどうかのフラグ
	 * 
	 */
	public boolean isDrawingForNegativeFrequency() {
		return isDrawingForNegativeFrequency;
	}

	/**
	 *  負の周波数を描画するかどうかのブーリアンをセットする．
	 * 
	 * @param isDrawingForNegativeFrequency
	 */
	public void setDrawingForNegativeFrequency(Boolean isDrawingForNegativeFrequency) {
		this.isDrawingForNegativeFrequency = isDrawingForNegativeFrequency;
		this.isCalculated = false;
	}

	/**
	 * @return　単位円を描画するかどうかのフラグ
	 */
	public boolean isDrawingUnitCircle() {
		return isDrawingUnitCircle;
	}

	/**
	 * 単位円を描画するかどうかのブーリアンをセットする
	 * @param isDrawingUnitCircle
	 */
	public void setDrawingUnitCircle(Boolean isDrawingUnitCircle) {
		this.isDrawingUnitCircle = isDrawingUnitCircle;
		this.isCalculated = false;
	}
}
