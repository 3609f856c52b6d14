/*
 * Draws a constant pole as a vertical segment at x equal to the model's first parameter. The
 * segment runs from the top to the bottom of the plot, with the feature point in the middle.
 * setFeaturePoints builds the three points from the feature-point model, and translate shifts them
 * sideways. update passes the new x back through the feature-point model.
 */
package org.obvotec.jpit.model;

import java.util.ArrayList;
import java.util.List;

/**
 * @see ConstantRegionalPoleFeaturePointModel
 */
public class ConstantRegionalPoleApproximateGraphModel extends RegionalPoleApproximateGraphModel{

  /**
   * {@inheritDoc}
   */
  @Override
  public void setFeaturePoints() {
    List<double[]> list = featurePointModel.getFeaturePoints();
    model = featurePointModel.getModel();
    double[] param = model.getParameter();

    featurePoints.clear();
    
    // Points 0 and 2 mark the top (yMax) and bottom (yMin) of the segment, and point 1 is the
    // feature-point model's first point.
    double[] pt = {param[0], yMax};
    featurePoints.add(pt);
    featurePoints.add(list.get(0));
    pt = new double[] {param[0], yMin};
    featurePoints.add(pt);
  }
    
  /**
   * {@inheritDoc}
   */
  @Override
  public void translate(double[] delta, int index) {
    // Only the x of delta is used and index is ignored, so dragging any point moves the whole
    // segment; e.g. delta {0.5, 3} moves all three points 0.5 to the right with y unchanged.
    double x = delta[0];
    double[] pt;
    
    pt = featurePoints.get(0); pt[0] += x; featurePoints.set(0, pt);
    pt = featurePoints.get(1); pt[0] += x; featurePoints.set(1, pt);
    pt = featurePoints.get(2); pt[0] += x; featurePoints.set(2, pt);

    firePropertyChange("_move", null, featurePoints); //$NON-NLS-1$
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void update() {
    // Only the top point is sent back; its x carries the new constant.
    List<double[]> list = new ArrayList<>();
    list.add(featurePoints.get(0));
    featurePointModel.setFeaturePoints(list);

    firePropertyChange("_move", null, featurePoints); //$NON-NLS-1$
  }
}
