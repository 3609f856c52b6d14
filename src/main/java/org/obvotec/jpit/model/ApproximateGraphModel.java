/*
 * Contract used by the drag listener. Translate moves a feature point by handle index during a
 * drag, and update runs once when the drag is released.
 */
package org.obvotec.jpit.model;

import java.util.List;

/**
 * 特徴点を囲う領域を制限された領域に限定するインターフェイスです。
 */
public interface ApproximateGraphModel {

	public static final String MOVE = "_move";
	
	public FeaturePointModel getFeaturePointModel();
	
	public void setFeaturePointModel(FeaturePointModel featurePointModel);
	
	public List<double[]> getFeaturePoints();
	
	public void setFeaturePoints();
	
	public void translate(double[] dif,int index);
	
	public void update();
}
