/*
 * Holds protected numeric defaults for control-design constraints, in the units their trailing
 * comments give (dB, degrees, rad/sec). No accessors exist, so only subclasses and package classes
 * read these fields.
 */
package org.obvotec.jpit.model;

public class ConstraintManagerModel extends AbstractModel {
		protected double gainMargine = 20;	// [dB]
		protected double phaseMargine = 45;	// [deg]
		protected double Wgc = 10;	        // [rad/sec]
		protected double Wpc = 10;	// [rad/sec]
		protected double Mp = 3.0;
		protected double Wb = 5;	// bandwidth [rad/sec]
		protected double Ap = 0.2;
		protected double Tr = 2;
		protected double Ts = 7;
		protected double Sb = 0.05;	// settling band

		public void translateOpenToClose() {
		}

		public void translateCloseToOpen() {
		}

		public void translateCloseToTime() {
		}

		public void translateTimeToClose() {
		}

}
