/*
 * Builds a four-point asymptotic gain line for a second-order model from the two points of its
 * FeaturePointModel. The line starts at the left edge at 20·log10 K, runs through the two feature
 * points, and ends at the right edge with a slope of −40 dB per decade, or +40 for an inverse
 * system. translate moves the points while they are dragged and fires "_move". update sends points
 * 1 and 2 back to the feature-point model.
 */
package org.obvotec.jpit.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public  class SecondOrderGainBrokenLineModel extends FrequencyBrokenLineModel{

	public void setFeaturePoints(){
		
		List<double[]> list  = featurePointModel.getFeaturePoints();
		model = featurePointModel.getModel();
		// The order is K, zeta, omegaN, as SecondOrderModel returns it.
		final double[] param = model.getParameter();

		final double gainK = param[0];
		featurePoints.clear();
		
		double[] pt;
		
		if(!model.isInverseSystem()){
			pt = new double[]{Math.pow(10.0,this.xMin),20.0*Math.log(gainK)/Math.log(10.0)};
			featurePoints.add(pt);
			// These are the same arrays as in the feature-point model's list, so the edits in
			// translate change them in place.
			featurePoints.add(list.get(0));
			featurePoints.add(list.get(1));
			
			// For example, with xMax=3 and a second feature point at (100, −20 dB), the end point
			// is −40·log10(1000/100)−20 = −60 dB.
			double y = -40*Math.log(Math.pow(10.0,this.xMax)/list.get(1)[0])/Math.log(10.0)+list.get(1)[1];
			pt = new double[]{Math.pow(10.0, this.xMax),y};
			featurePoints.add(pt);
		}else{
			pt = new double[]{Math.pow(10.0,this.xMin),20.0*Math.log(gainK)/Math.log(10.0)};
			featurePoints.add(pt);
			featurePoints.add(list.get(0));
			featurePoints.add(list.get(1));
			
			double y = 40*Math.log(Math.pow(10.0,this.xMax)/list.get(1)[0])/Math.log(10.0)+list.get(1)[1];
			pt = new double[]{Math.pow(10.0, this.xMax),y};
			featurePoints.add(pt);
		}
	}

	public void translate(double[] vector,int index){
		double x = vector[0];
		double y = vector[1];
		final double[] param = model.getParameter();

		final double gainK = param[0];
		final double zeta = param[1];
		final double omegaN = param[2];
		double[] pt;
		// Dragging either end point shifts every point vertically by y.
		if(index == 0||index==3){
			final Iterator<double[]> it2 = featurePoints.iterator();
			while(it2.hasNext()){
				 pt = it2.next();
				 int i = featurePoints.indexOf(pt);
				 pt[1] += y;
				 featurePoints.set(i,pt);
			}
		}else if(index==1){
			pt = featurePoints.get(1);
			pt[1] += y;
			
			if(!model.isInverseSystem()){
				// Solves the peak height for the resonance frequency: ωr = (ωn⁴·(1−(K/M)²))^(1/4),
				// where M is the peak magnitude. For example, ωn=10, K=1 and M=2 give
				// 7500^(1/4)≈9.31. When M<K the root is NaN.
				final double omegaR = Math.sqrt(Math.sqrt(Math.pow(omegaN, 4.0)*(1-Math.pow(gainK/Math.pow(10.0,pt[1]/20.0),2.0))));
				pt[0] = omegaR;
			}else{
				final double omegaR = Math.sqrt(Math.sqrt(Math.pow(omegaN, 4.0)*(1-Math.pow(gainK/Math.pow(10.0,-pt[1]/20.0),2.0))));
				pt[0] = omegaR;
			}
			featurePoints.set(1,pt);
		}else if(index==2){
			pt = featurePoints.get(1);
			// This keeps the peak at √(1−2ζ²)/10 times point 2's frequency, which sits at 10·ωn.
			pt[0] += x*Math.sqrt(1-2.0*zeta*zeta)/10.0;
			featurePoints.set(1,pt);
			
			pt = featurePoints.get(2);
			final double old =pt[0];
			pt[0]+=x;
			final double dif = pt[0]/old;
			featurePoints.set(2, pt);
			
			pt = featurePoints.get(3);
			pt[1] += y;
			// The end point moves by 40·log10 of the frequency ratio, which keeps the ±40 dB per
			// decade slope. For example, a ratio of 2 adds about 12.04 dB.
			if(!model.isInverseSystem()) pt[1] = pt[1]+40.0*Math.log(dif)/Math.log(10.0);
			else pt[1] = pt[1]-40.0*Math.log(dif)/Math.log(10.0);
			featurePoints.set(3,pt);
		}

		firePropertyChange("_move", null, featurePoints);
	}
	
	public void update(){
		List<double[]> list = new ArrayList<double[]>();
		
		list.add(featurePoints.get(1));
		list.add(featurePoints.get(2));
		featurePointModel.setFeaturePoints(list);
		firePropertyChange("_move", null, featurePoints);
	}
}
