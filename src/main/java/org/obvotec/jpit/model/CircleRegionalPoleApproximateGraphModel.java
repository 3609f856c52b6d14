/*
 * Keeps the five circle feature points (center, upper, right, down, left) while a drag is in
 * progress, and hands them to the feature point model on update. Translate edits the points in
 * place by handle index and fires MOVE after each call. Update writes the list back and fires MOVE
 * again.
 */
package org.obvotec.jpit.model;

/**
 * 領域の表示を制御するModelです。
 * @see CircleApproximateGraph
 */
public class CircleRegionalPoleApproximateGraphModel extends RegionalPoleApproximateGraphModel{
	
	@Override
	public void setFeaturePoints(){
		this.featurePoints = featurePointModel.getFeaturePoints();
	}
	
	/**
	 * 特徴点の移動を行います。<br>
	 * 特徴点は5つあり
	 * index = 0:中心 index = 1:上
	 * index = 2:右 index = 3:下
	 * index = 4:左
	 * の点にベクトルが与えられます。<br>
	 * この特徴点の移動に伴い、各特徴点もベクトルに沿って移動を行います。
	 */
	@Override
	public void translate(double[] dif,int index){
		double x = dif[0];
		double y = dif[1];
		
		// Dragging the center moves all five points by x only; y is ignored, so the center stays
		// on the horizontal axis.
		if(index == 0){
			double[] pt = featurePoints.get(0);
			pt[0] += x;
			featurePoints.set(0, pt);
			
			pt = featurePoints.get(1);
			pt[0] += x;
			featurePoints.set(1, pt);
			
			pt = featurePoints.get(2);
			pt[0] += x;
			featurePoints.set(2, pt);
			
			pt = featurePoints.get(3);
			pt[0] += x;
			featurePoints.set(3, pt);
			
			pt = featurePoints.get(4);
			pt[0] += x;
			featurePoints.set(4, pt);
		}else if(index == 1){
			double[] pt = featurePoints.get(1);
			pt[1] += y;
			featurePoints.set(1, pt);
			
			pt = featurePoints.get(3);
			pt[1] -= y;
			featurePoints.set(3, pt);
			
			pt = featurePoints.get(2);
			pt[0] += y;
			featurePoints.set(2, pt);
			
			pt = featurePoints.get(4);
			pt[0] -= y;
			featurePoints.set(4, pt);
			
		}else if(index == 3){
			double[] pt = featurePoints.get(1);
			pt[1] -= y;
			featurePoints.set(1, pt);
			
			pt = featurePoints.get(3);
			pt[1] += y;
			featurePoints.set(3, pt);
			
			pt = featurePoints.get(2);
			pt[0] -= y;
			featurePoints.set(2, pt);
			
			pt = featurePoints.get(4);
			pt[0] += y;
			featurePoints.set(4, pt);
		}else if(index == 2){
			double[] pt = featurePoints.get(2);
			pt[0] += x;
			featurePoints.set(2, pt);
			
			pt = featurePoints.get(4);
			pt[0] -= x;
			featurePoints.set(4, pt);
			
			pt = featurePoints.get(1);
			pt[1] += x;
			featurePoints.set(1, pt);
			
			pt = featurePoints.get(3);
			pt[1] -= x;
			featurePoints.set(3, pt);
		}else if(index == 4){
			double[] pt = featurePoints.get(2);
			pt[0] -= x;
			featurePoints.set(2, pt);
			
			pt = featurePoints.get(4);
			pt[0] += x;
			featurePoints.set(4, pt);
			
			pt = featurePoints.get(1);
			pt[1] -= x;
			featurePoints.set(1, pt);
			
			pt = featurePoints.get(3);
			pt[1] += x;
			featurePoints.set(3, pt);
		}
		
		// Fires even for an index outside 0 to 4, when no point moved.
		firePropertyChange(MOVE,null,featurePoints);
	}
	
	@Override
	public void update(){
		featurePointModel.setFeaturePoints(featurePoints);
		firePropertyChange(MOVE, null, featurePoints);
	}
}
