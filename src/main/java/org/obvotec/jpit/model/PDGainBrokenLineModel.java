/*
 * Builds the four-point broken-line approximation of a PD controller's gain curve and turns drags
 * on it into new point positions. setFeaturePoints reads gain K and ratio n from the model
 * parameters and takes the two corner points from the feature point model, then places a start
 * point at 10^xMin and an end point at 10^xMax. translate moves points in place, and update sends
 * corners 1 and 2 back to the feature point model. Each change is announced as a "_move" event
 * that carries the whole point list.
 */
package org.obvotec.jpit.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PDGainBrokenLineModel extends FrequencyBrokenLineModel {
    
  @Override
  public void setFeaturePoints() {

    List<double[]> list = featurePointModel.getFeaturePoints();
    model = featurePointModel.getModel();

    // Parameters come as {K, Td, n}; Td is not read here because the corner points already encode
    // it.
    double[] param = model.getParameter();
    double gainK = param[0];
    double n = param[2];

    featurePoints.clear();

    // 始点
    double[] pt = new double[] { Math.pow(10.0d, xMin), 20d * Math.log10(gainK) };
    featurePoints.add(pt);

    // 点Td,n
    featurePoints.add(list.get(0));
    featurePoints.add(list.get(1));

    // 終点
    pt = new double[] { Math.pow(10.0d, xMax), 20d * Math.log10(gainK * n) };
    featurePoints.add(pt);

  }
  
  @Override
  public void translate(double[] vector, int index) {

    double x = vector[0];
    double y = vector[1];
    
    double[] ptTd = featurePoints.get(1);
    double[] ptn = featurePoints.get(2);
    // For the n corner, a mostly horizontal drag shifts x and raises this point and the end point
    // by 20·log10 of the x ratio, keeping a 20 dB per decade rise: x from 10 to 20 adds about 6.02
    // dB. A vertical drag raises both by y and multiplies x by 10^(y/20), so +20 dB moves x
    // tenfold.
    if(index == 2){
      if (Math.abs(x) >= Math.abs(y)) {
        double old = ptn[0];
        ptn[0] += x;
        double rate = ptn[0] / old;
        ptn[1] += 20 * Math.log10(rate);
        featurePoints.set(index,ptn);
        double[] pt = featurePoints.get(index + 1);
        pt[1] += 20 * Math.log10(rate);
        featurePoints.set(index + 1,pt);
      }else{
        ptn[0] *= Math.pow(10.0d, y / 20d);
        ptn[1] += y;
        featurePoints.set(index,ptn);
        double[] pt = featurePoints.get(index + 1);
        pt[1] += y;
        featurePoints.set(index + 1,pt);
      }
    }else if (index == 0){
      Iterator<double[]> it = featurePoints.iterator();
      while(it.hasNext()){
        double[] pt = it.next();
        int i = featurePoints.indexOf(pt);
        pt[1] += y;
        featurePoints.set(i,pt);
      }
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
    // Only the two corners go back; the start and end points are recomputed whenever
    // setFeaturePoints runs.
    list.add(featurePoints.get(1));
    list.add(featurePoints.get(2));
    featurePointModel.setFeaturePoints(list);
    
    firePropertyChange("_move", null, featurePoints);
}
}
