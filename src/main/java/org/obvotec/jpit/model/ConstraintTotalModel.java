package org.obvotec.jpit.model;

/**
 * Delegating the change of the constraint property to the views.
 * 
 */
public class ConstraintTotalModel extends AbstractModel {
    /** Change event of the parameter. */
    public static final String C_MODEL = "_model"; //$NON-NLS-1$

    /**
     * Default constraint values. Every setter below stores its value and then fires C_MODEL with
     * null as the old value and this whole model as the new value, so listeners re-read every
     * field.
     */
    protected double gm = 12;		// gain margine 12dB
    protected double pm = 45;		// phase margine 45deg
    protected double wgc = 1.8;		// gc frequency
    /**
     * 0 is the default; no setter or getter below reads or writes wpc.
     */
    protected double wpc = 0;		// pc frequency
    protected double mp = 1.3;		// maximum peak value
    protected double wb = 3.0;		// bandwidth
    protected double ap = 0.17;		// maximum overshoot
    protected double td = 0.7;		// delay time
    protected double ts = 6.0;		// settling time
    protected double sb = 0.05;		// settling band

//////////////////////////////////////////////////////////////
// -- setter and getter for constraint parameter
//////////////////////////////////////////////////////////////

public void setMp(double mp) {
	    // No range check: a negative or NaN value is stored and announced like any other.
	    this.mp = mp;
	    firePropertyChange(C_MODEL, null, this);
	}

	public double getMp() {
	    return this.mp;
	}

	public void setWb(double wb) {
	    this.wb = wb;
	    firePropertyChange(C_MODEL, null, this);
	}

	public double getWb() {
	    return this.wb;
	}

	public void setWgc(double wgc) {
	    this.wgc = wgc;
	    firePropertyChange(C_MODEL, null, this);
	}

	public double getGm() {
	    return this.gm;
	}

	public void setGm(double gm) {
	    this.gm = gm;
	    firePropertyChange(C_MODEL, null, this);
	}

	public void setPm(double pm) {
	    this.pm = pm;
	    firePropertyChange(C_MODEL, null, this);
	}

	public double getPm() {
	    return this.pm;
	}

	public double getWgc() {
	    return this.wgc;
	}

	public void setAp(double ap) {
	    this.ap = ap;
	    firePropertyChange(C_MODEL, null, this);
	}

	public void setTd(double td) {
	    this.td = td;
	    firePropertyChange(C_MODEL, null, this);
	}

	public double getAp() {
	    return this.ap;
	}

	public double getTd() {
	    return this.td;
	}

	public void setTs(double ts) {
	    this.ts = ts;
	    firePropertyChange(C_MODEL, null, this);
	}

	public double getTs() {
	    return this.ts;
	}

	public void setSb(double sb) {
	    this.sb = sb;
	    firePropertyChange(C_MODEL, null, this);
	}

	public double getSb() {
	    return this.sb;
	}

}
