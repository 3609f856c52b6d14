/*
 * Computes two gain-plot feature points from a second-order model's K, zeta and omegaN. The first
 * is the resonance peak (ωr, Mr in dB), and the second is (10·ωn, 20·log10 K − 40) on the
 * high-frequency asymptote. Both dB values are negated for an inverse system. update reverses
 * these formulas and writes the parameters back to the model.
 */
package org.obvotec.jpit.model;

public class SecondOrderGainFeaturePointModel extends FeaturePointModel{

	public void setFeaturePoints(){
		
		featurePoints.clear();
		
		final double[] param = getModel().getParameter();
		
		final double gainK = param[0];
		final double zeta = param[1];
		final double omegaN = param[2];

		double[] pt;
		
		// ωr is NaN when ζ > 1/√2, and the peak height is infinite at ζ=0.
		final double omegaR = omegaN * Math.sqrt(1 - 2 * zeta * zeta);
		final double max = gainK / (2 * zeta * Math.sqrt(1 - zeta * zeta));

		if(!getModel().isInverseSystem()){
			
			final double mR = 20 * Math.log(max) / Math.log(10.0) ;
			pt = new double[] { omegaR,mR };
			featurePoints.add(pt);
			
			pt = new double[] { 10*omegaN,(-40+20*Math.log(gainK)/Math.log(10.0))};
			featurePoints.add(pt);
		}else{
			final double mR = -20 * Math.log(max) / Math.log(10.0) ;
			pt = new double[] { omegaR,mR };
			featurePoints.add(pt);
			
			pt = new double[] { 10*omegaN,(+40-20*Math.log(gainK)/Math.log(10.0))};
			featurePoints.add(pt);
		}
		
	}

	public void update(){
		double[] param;
		param = featurePoints.get(1);
		// For example, a point at (100, −34 dB) gives ωn=10 and K=10^(6/20)≈1.995.
		final double omegaN = param[0]/10.0;
		double gainK;
		if(!getModel().isInverseSystem()){
			gainK = Math.pow(10.0, ((param[1] + 40) / 20.0));
		}else{
			gainK = Math.pow(10.0, ((40 - param[1]) / 20.0));
		}
		param = featurePoints.get(0);
		// Inverts ωr = ωn·√(1−2ζ²). For example, ωr=7.07 and ωn=10 give √((1−0.5)/2)=0.5.
		final double zeta = Math.sqrt((1-Math.pow(param[0]/omegaN, 2.0))/2.0);
		getModel().setPropertyValue(new double[]{gainK,zeta,omegaN});
	}
}
