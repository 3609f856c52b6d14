/*
 * Plain getters and setters for Mp and Wb, which write the parent's fields without firing events,
 * plus a visibility flag that starts as true.
 */
package org.obvotec.jpit.model;

public class ClosedLoopConstraintModel extends ConstraintManagerModel{

	private boolean closedLoopVisible = true;
	
	public void setMp(double Mp){
		this.Mp = Mp;
	}
	
	public double getMp(){
		return this.Mp;
	}
	
	public void setWb(double Wb){
		this.Wb = Wb;
	}
	
	public double getWb(){
		return this.Wb;
	}
	
	public void setVisible(boolean visible){
		this.closedLoopVisible = visible;
	}
	
	public boolean isVisible(){
		return this.closedLoopVisible;
	}
	
}
