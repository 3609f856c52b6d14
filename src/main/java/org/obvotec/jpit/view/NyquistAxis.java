/*
 * Lays out the axis frame and grid for a Nyquist plot from the inherited value ranges and grid
 * steps. eval reads the parent's client area and decides for each direction whether zero lies
 * inside the range. It then builds tick values and label strings for the y axis and derives
 * margins from the label widths and the font height. From these it computes the grid pixel
 * spacing, the origin's pixel position and the x tick value lists, all stored in inherited fields.
 */
package org.obvotec.jpit.view;

import java.text.DecimalFormat;

import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.Graphics;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontMetrics;

/**
 * グラフを囲む軸とグリッドを描画するFigure<br>
 * 
 *
 */
public class NyquistAxis extends Axis {
	/**
	 * 軸の余白と原点の座標、グリッドのリストを計算する。
	 * 
	 * @param g Graphics
	 */
	@Override
	protected void eval(Graphics g) {
		width = this.getParent().getClientArea().width;
		height = this.getParent().getClientArea().height;

		// A flag is cleared when the range has no part on that side of zero; the matching start
		// then moves from 0 to the range edge, so ticks count from xMin, xMax, yMin or yMax.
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
			// Example: yMin -2, yMax 3 and step 1 give three upward steps (0, 1, 2, 3) and, below,
			// two downward steps (0, -1, -2); with yMin 1 and yMax 5, only upward ticks from 1 to
			// 5 are made.
			length = (int)(yMax / yGridWidth);
		}
		else {
			length = (int)((yMax - yMin) / yGridWidth);
		}
		// Half the width of a "0" is the gap added to each label width in the gridLength arrays.
		int nameFramGap=FigureUtilities.getStringExtents("0",f).width/2;
		// With a zero step the tick arrays are not rebuilt and keep their earlier contents.
		if (upFlag&&yGridWidth!=0) {
			upGridList = new double[length+1];
			upGridListStr = new String[length+1];
			upGridLength = new double[length+1];
			for (int i = 0; i <= length; i++) {
				upGridList[i] = yGridWidth * i + upStart;
				if(upGridList[i]>=1000||upGridList[i]<=-1000){
					// Values of magnitude 1000 or more use E notation, so 2500 becomes "2.5E3".
					upGridListStr[i] = (new DecimalFormat("0.0#E0")).format(upGridList[i]);
				}else{
					upGridListStr[i] = (new DecimalFormat()).format(upGridList[i]);
				}
				// Two extra digit widths of padding are counted into the widest label, which
				// becomes leftMargin.
				String num="00"+upGridListStr[i];
				double current = FigureUtilities.getStringExtents(num,f).width;
				upGridLength[i]= FigureUtilities.getStringExtents(upGridListStr[i],f).width+nameFramGap;
				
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
			downGridList = new double[length+1];
			downGridListStr = new String[length+1];
			downGridLength= new double[length+1];
			for (int i = 0; i <= length; i++) {
				downGridList[i] = -yGridWidth * i + downStart;
				if(downGridList[i]>=1000||downGridList[i]<=-1000){
					downGridListStr[i] = (new DecimalFormat("0.0#E0")).format(downGridList[i]);
				}else{
					downGridListStr[i] = (new DecimalFormat()).format(downGridList[i]);
				}
				String num="00"+downGridListStr[i];
				double current = FigureUtilities.getStringExtents(num,f).width;
				downGridLength[i]= FigureUtilities.getStringExtents(downGridListStr[i],f).width+nameFramGap;
				
				if (max < current) {
					max = current;
				}
			}
		}	
		leftMargin = max;

		String str = Double.toString(xMax);
		// The right margin is four fifths of the width of xMax written as text.
		rightMargin = FigureUtilities.getStringExtents(str,f).width * 4 / 5;
		
		upMargin = fm.getHeight();
		// Example: a font height of 15 pixels gives downMargin 35 and heightMargin 50.
		downMargin = upMargin * 7 / 3;

		widthMargin =  leftMargin + rightMargin;
		heightMargin = upMargin + downMargin;

		// Gives the pixels per grid step: the plot size divided by the value range, times the
		// step.
		this.xGrid = xGridWidth * ((width - widthMargin) / (xMax - xMin));
		this.yGrid = yGridWidth * ((height - heightMargin) / (yMax - yMin));

		// Gives the origin in pixels; when zero is out of range, the steps below pin it to the
		// matching edge of the plot area.
		x0 = (width - widthMargin) * Math.abs(xMin) / (xMax - xMin) + leftMargin;
		y0 = (height - heightMargin) * Math.abs(yMax) / (yMax - yMin) + upMargin;

		if(!leftFlag)
			x0=leftMargin;
		if(!rightFlag)
			x0=width-rightMargin;	
		if(!downFlag)
			y0=height-downMargin;
		if(!upFlag)
			y0=upMargin;
		//右軸のグリッドリストを作成する
		if (leftFlag) {
			// The x ticks are built like the y ticks, from rightStart and leftStart in xGridWidth
			// steps.
			length = (int)(Math.abs(xMax) / xGridWidth);
		}
		else {
			length = (int)(Math.abs(xMax- xMin) / xGridWidth);
		}
		rightGridList = new double[length+1];
		for (int i = 0; i <= length; i++) {
			rightGridList[i] = xGridWidth * i + rightStart;
		}
		//左軸のグリッドリストを作成する
		if (rightFlag) {
			length = (int)(Math.abs(xMin) / xGridWidth);
		}
		else {
			length = (int)(Math.abs(xMin- xMax) / xGridWidth);
		}
		leftGridList = new double[length+1];
		for (int i = 0; i <= length; i++) {
			leftGridList[i] = -xGridWidth * i + leftStart;
		}
	}
}
