/*
 * Linear-system expression model that also carries time-response data and display settings. The x
 * and y data start empty, so getDataNumber returns 0. The x range starts at 0 to 10, the y range
 * at 0 to 3, and the grid at 2.0 by 0.3. The getters return the internal arrays, so changes made
 * by a caller change this model.
 */
package org.obvotec.jpit.model;

import org.obvotec.tool.control.DoubleLinearSystem;

/**
 * 時間応答のデータを持つ線形システムのモデル．<br>
 * 
 */
public class TimeLineModel extends LinearExpressionModel {

	private double[] xData = new double[0];
	private double[] yData = new double[0];
	private double[] xRange = { 0, 10 };
	private double[] yRange = { 0, 3 };
	private double[] grid = { 2.0, 0.3 };

	public TimeLineModel(DoubleLinearSystem system) {
		super(system);
	}

	public double[] getXData() {
		return this.xData;
	}

	public double[] getYData() {
		return this.yData;
	}

	public int getDataNumber() {
		return this.xData.length;
	}

	public double[] getXRange() {
		return this.xRange;
	}

	public double[] getYRange() {
		return this.yRange;
	}

	public double[] getGrid() {
		return this.grid;
	}

}
