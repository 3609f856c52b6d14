/*
 * Builds a five-point phase line for a second-order model. It starts at 0° on the left edge, runs
 * through the three feature points, and ends at −180°, or +180° for an inverse system, on the
 * right edge. translate changes only x values and keeps the product of the two outer feature
 * frequencies (ωn²) fixed. update sends the three feature points back to the feature-point model.
 */
package org.obvotec.jpit.model;

import java.util.ArrayList;
import java.util.List;

public  class SecondOrderPhaseBrokenLineModel extends FrequencyBrokenLineModel{

	public void setFeaturePoints(){
		featurePoints.clear();
		List<double[]> list = featurePointModel.getFeaturePoints();
		model = featurePointModel.getModel();
		double[] pt;
		pt = new double[]{Math.pow(10.0,this.xMin),0};
		featurePoints.add(pt);
		// These are the feature-point model's own arrays, so translate edits them in place.
		featurePoints.add(list.get(0));
		featurePoints.add(list.get(1));
		featurePoints.add(list.get(2));
		if(!model.isInverseSystem()){
			pt = new double[]{Math.pow(10.0,this.xMax),-180};
			featurePoints.add(pt);
		}else{
			pt = new double[]{Math.pow(10.0,this.xMax),180};
			featurePoints.add(pt);
		}
	}

	@Override
	public void translate(double[] vector,int index){
		double x = vector[0];
		double[] pt;
		if(index == 1){
			pt = featurePoints.get(1);
			double old = pt[0];
			pt[0] = pt[0]+x;
			featurePoints.set(1, pt);
		
			// Moving point 1 changes zeta. Point 3 is divided by the same ratio, so point 1's x
			// times point 3's x stays ωn². For example, moving 5 to 10 gives a ratio of 2 and
			// moves point 3 from 20 to 10.
			double rate = pt[0]/old;
			
			pt = featurePoints.get(3);
			pt[0] = pt[0]/rate;
			featurePoints.set(3,pt);

		}else if(index == 2){
			pt = featurePoints.get(2);
			double old = pt[0];
			pt[0] = pt[0]+x;
			featurePoints.set(2, pt);
			
			// Moving the middle point scales both outer points by the same ratio, which changes ωn
			// and keeps zeta.
			double rate = pt[0]/old;
			
			pt = featurePoints.get(1);
			pt[0] = pt[0]*rate;
			featurePoints.set(1,pt);
			
			pt = featurePoints.get(3);
			pt[0] = pt[0]*rate;
			featurePoints.set(3,pt);
		
		}else if(index == 3){
			pt = featurePoints.get(3);
			double old = pt[0];
			pt[0] = pt[0]+x;
			featurePoints.set(3,pt);

			double rate = pt[0]/old;
			
			pt = featurePoints.get(1);
			pt[0] = pt[0]/rate;
			featurePoints.set(1,pt);
		}

		firePropertyChange("_move", null, featurePoints);
	}

	@Override
	public void update(){
		List<double[]> list = new ArrayList<double[]>();
		list.add(featurePoints.get(1));
		list.add(featurePoints.get(2));
		list.add(featurePoints.get(3));
		
		featurePointModel.setFeaturePoints(list);
		firePropertyChange("_move", null, featurePoints);
	}
}
