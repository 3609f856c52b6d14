/*
 * Builds the phase counterpart of the PD broken line: the same two corner points from the feature
 * point model, between start and end points held at 0 on the y axis. translate moves only x
 * values, update hands the corners back, and both fire "_move" with the whole list.
 */
package org.obvotec.jpit.model;

import java.util.ArrayList;
import java.util.List;

public class PDPhaseBrokenLineModel extends FrequencyBrokenLineModel {
    
  @Override
  public void setFeaturePoints() {

    List<double[]> list = featurePointModel.getFeaturePoints();

    featurePoints.clear();

    // 始点
    double[] pt = new double[] { Math.pow(10.0d, xMin), 0d };
    featurePoints.add(pt);

    // 点Td,n
    featurePoints.add(list.get(0));
    featurePoints.add(list.get(1));

    // 終点
    pt = new double[] { Math.pow(10.0d, xMax), 0d };
    featurePoints.add(pt);

  }
  
  @Override
  public void translate(double[] vector, int index) {

    double x = vector[0];
    
    double[] ptTd = featurePoints.get(1);
    double[] ptn = featurePoints.get(2);
    // Index 2 shifts the n corner alone. Index 1 shifts the Td corner and scales the n corner's x
    // by the same ratio, so moving the Td corner from 10 to 20 moves the n corner from 100 to 200.
    // Other indices change nothing but still fire the event.
    if(index == 2){
      ptn[0] += x;
      featurePoints.set(index,ptn);
    }else if(index == 1){
      double old = ptTd[0];
      ptTd[0] += x;
      double rate = ptTd[0]/old;
      ptn[0] *= rate;
      featurePoints.set(index, ptTd);
      featurePoints.set(index + 1, ptn);
    }
    firePropertyChange("_move", null, featurePoints);
  }


@Override
public void update(){
    // もらった点の値をモデルに渡す
    List<double[]> list = new ArrayList<double[]>();
    list.add(featurePoints.get(1));
    list.add(featurePoints.get(2));
    featurePointModel.setFeaturePoints(list);
    
    firePropertyChange("_move", null, featurePoints);
}
}
