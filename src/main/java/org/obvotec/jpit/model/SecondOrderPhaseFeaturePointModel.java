/*
 * Computes three phase-plot feature points from a second-order model: (ωn·e^(−ζπ/2), 0°), (ωn,
 * −90°) and (ωn·e^(ζπ/2), −180°). The phase signs flip for an inverse system. update reads omegaN
 * from the middle point and zeta from the first, and keeps K unchanged.
 */
package org.obvotec.jpit.model;

public class SecondOrderPhaseFeaturePointModel extends FeaturePointModel{

	public void setFeaturePoints(){
		
		double[] pt;
		featurePoints.clear();
		final double[] param = getModel().getParameter();

		final double zeta = param[1];
		final double omegaN = param[2];

		// 10^(−ζ/ln10 · π/2) equals e^(−ζπ/2).
		pt = new double[]{omegaN*Math.pow(10.0, (-zeta/Math.log(10))*Math.PI/2.0),0};
		featurePoints.add(pt);
		if(!getModel().isInverseSystem()){
			pt = new double[]{omegaN,-90};
			featurePoints.add(pt);
			
			pt = new double[]{omegaN*Math.pow(10.0, (-zeta/Math.log(10))*-Math.PI/2.0), -180.0};
			featurePoints.add(pt);
		}else{
			pt = new double[]{omegaN,90};
			featurePoints.add(pt);
			
			pt = new double[]{omegaN*Math.pow(10.0, (-zeta/Math.log(10))*-Math.PI/2.0), 180.0};
			featurePoints.add(pt);
		}

	}

	public void update(){
		double[] param;
		param = featurePoints.get(1);
		final double omegaN = param[0];
		param = featurePoints.get(0);
		// Inverts x₀ = ωn·e^(−ζπ/2). For example, x₀=4.56 and ωn=10 give −(2/π)·ln(0.456)≈0.5.
		final double zeta = -(2 / Math.PI) * Math.log( param[0] / omegaN );
		final double gainK = getModel().getParameter()[0];
		getModel().setPropertyValue(new double[]{gainK,zeta,omegaN});
	}
}
