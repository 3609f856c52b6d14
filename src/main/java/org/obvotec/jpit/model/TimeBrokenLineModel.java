/*
 * Base for broken-line approximations of a time response. It holds a feature point model and the
 * feature points derived from it. Subclasses override setFeaturePoints, translate and update.
 * Attaching a feature point model, or changing either range once one is attached, recomputes the
 * points through setFeaturePoints.
 */
package org.obvotec.jpit.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 時間応答の折れ線近似モデルです．<br>
 * 
 */
public class TimeBrokenLineModel extends LineModel implements ApproximateGraphModel {

	/**
	 * The list itself is returned by getFeaturePoints, so callers share it with this model. Each
	 * element is one point as a double array.
	 */
	protected List<double[]> featurePoints = new ArrayList<double[]>();
	protected FeaturePointModel featurePointModel;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public FeaturePointModel getFeaturePointModel() {
		return this.featurePointModel;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<double[]> getFeaturePoints() {
		return this.featurePoints;
	}

	/**
	 * グラフの特徴点を設定します．<br>
	 * パラメータが変更された場合はその度に呼び出されます．
	 */
	@Override
	public void setFeaturePoints() {
		// 各モデルでオーバーライド
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setFeaturePointModel(FeaturePointModel fpModel) {
		this.featurePointModel = fpModel;
		// The points are recomputed right away, so the new feature point model must already be
		// usable when it is passed in.
		setFeaturePoints();
	}

	/**
	 * 折れ線の各点を移動させます．<br>
	 * 移動操作が行われた場合に呼び出されます。
	 * 
	 * @param delta 移動量
	 * @param index 移動させる折れ線の点の index
	 */
	@Override
	public void translate(double delta[], int index) {
		// 各モデルでオーバーライド
	}

	/**
	 * 折れ線モデルと特徴点モデルとの間で更新をかけるメソッドです．
	 */
	@Override
	public void update() {
		// 各モデルでオーバーライド
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setXRange(double xMin, double xMax) {
		this.xMin = xMin;
		this.xMax = xMax;
		// Before a feature point model is attached, only the range is stored and no points are
		// computed.
		if (this.featurePointModel != null) {
			setFeaturePoints();
		}
		// The new value is the pair {xMin, xMax}, and the old value is always null.
		this.firePropertyChange(P_X, null, new double[] { xMin, xMax });
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setYRange(double yMin, double yMax) {
		this.yMin = yMin;
		this.yMax = yMax;
		if (this.featurePointModel != null) {
			setFeaturePoints();
		}
		this.firePropertyChange(P_Y, null, new double[] { yMin, yMax });
	}

}
