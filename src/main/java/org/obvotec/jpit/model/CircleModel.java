/*
 * Holds a circle region's two parameters, always packed as {alpha, radius} in that order. The
 * no-argument constructor uses {1,1} with the less-than direction.
 */
package org.obvotec.jpit.model;

/**
 * 円領域に関して、パラメータ情報を与えるModelです。
 */
public class CircleModel extends InequalityModel {

	private double radius, alpha;
	
	/**
	 * 円の中心とその半径の初期値を設定し、円領域設定Modelを生成します。
	 */
	public CircleModel(){
		this(new double[]{1,1},true);
	}
	
	/**
	 * 円の中心とその半径、不等式の向き(true:"<",false:">")を設定して、円領域設定Modelを生成します。
	 * @param parameter
	 * @param lessThan
	 */
	public CircleModel(double[] parameter,boolean lessThan) {
		setLessThan(lessThan);
		setParameter(parameter);
	}

	/**
	 * 円の中心とその半径を設定します。
	 */
	@Override
	public void setParameter(double[] parameter) {
		// Only the first two entries are read, and setting them fires no change event.
		this.alpha = parameter[0];
		this.radius = parameter[1];
		
	}
	
	/**
	 * 円の中心とその半径を取得します。
	 */
	@Override
	public double[] getParameter() {
		return new double[]{alpha,radius};
	}
}
