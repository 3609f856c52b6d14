/*
 * Builds the five circle feature points from the model's {alpha, radius} and maps moved points
 * back. For alpha 2 and radius 1, the points are (-2,0), (-2,1), (-1,0), (-2,-1) and (-3,0).
 * Update reads only the upper point.
 */
package org.obvotec.jpit.model;

/**
 * 特徴点の設定を行うModelです。
 * @see FeaturePoint
 */
public class CircleRegionalPoleFeaturePointModel extends FeaturePointModel {
	
	/**
	 * 円領域の条件を基に5つの特徴点を生成します。<br>
	 * 以下にその法則性を示します。(実部Re、半径Rとすると)<br>
	 * i:パラメータ(-Re,0) 即ち中心<br>
	 * ii:パラメータ(-Re,R) 即ち上<br>
	 * iii:パラメータ(-Re+R,0) 即ち右<br>
	 * iv:パラメータ(-Re,-R) 即ち下<br>
	 * v:パラメータ(-Re-R,0) 即ち左
	 * 
	 */
	@Override
	public void setFeaturePoints(){
		// Cleared first, so repeated calls replace the points rather than append to them.
		this.featurePoints.clear();
		
		double[] parameter = getModel().getParameter();
		
		double alpha = parameter[0];
		double radius = parameter[1];
		//Center
		double[] pt = new double[]{-alpha,0};
		featurePoints.add(pt);
		//Upper
		pt = new double[]{-alpha,radius};
		featurePoints.add(pt);
		//Right
		pt = new double[]{-alpha+radius,0};
		featurePoints.add(pt);
		//Down
		pt = new double[]{-alpha,-radius};
		featurePoints.add(pt);
		//Left
		pt = new double[]{-alpha-radius,0};
		featurePoints.add(pt);
	}
	
	/**
	 * 特徴点によって形状の変更可能な場合、その変更呼び出されるメソッドです。
	 */
	@Override
	public void update(){
		// Only the upper point is used: alpha is minus its x and radius is its y, which relies on
		// translate keeping the points consistent.
		double[] parameter = featurePoints.get(1);
    	
		double alpha = -parameter[0];
    	double radius = parameter[1];
    	
    	getModel().setPropertyValue(new double[]{alpha,radius});
	}

}
