/*
 * Holds a list of feature points built from a FeaturePointModel. setFeaturePointModel stores the
 * model and then rebuilds the points through setFeaturePoints. Here setFeaturePoints, translate
 * and update do nothing.
 */
package org.obvotec.jpit.model;

import java.util.ArrayList;
import java.util.List;

public class RegionalPoleApproximateGraphModel extends LineModel implements ApproximateGraphModel{
	
	protected List<double[]> featurePoints;
	protected FeaturePointModel featurePointModel;
	
	public RegionalPoleApproximateGraphModel() {
		// Created empty so that getFeaturePoints never returns null, even before any feature-point
		// model is set.
		featurePoints = new ArrayList<double[]>();
	}
	
	public void setFeaturePoints(){
		
	}
	
	public void translate(double[] vector, int index){
		
	}
	
	public void update(){
	}
	
	public FeaturePointModel getFeaturePointModel() {
		return featurePointModel;
	}
	
	public List<double[]> getFeaturePoints() {
		return featurePoints;
	}
	
	public void setFeaturePointModel(FeaturePointModel fpModel) {
		// The model is stored before setFeaturePoints runs, so a rebuild can read it.
		featurePointModel = fpModel;
		setFeaturePoints();
	}
}
