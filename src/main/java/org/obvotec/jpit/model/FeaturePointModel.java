package org.obvotec.jpit.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 近似グラフの近似される元となる特徴点のデータを持っている
 */
public class FeaturePointModel extends AbstractModel {
    private ExpressionModel model;
    /**
     * Each element is an {x, y} pair.
     */
    protected List<double[]> featurePoints = new ArrayList<>();//ExpressionModelの持つ情報から求めた特徴点を格納しておく
    /** コンストラクタ. */
    public FeaturePointModel() {
    }

    /**
     * ExpressionModelを指定するコンストラクタ.
     * @param expModel the model to set
     */
    public FeaturePointModel(ExpressionModel expModel) {
        // Unlike setModel, this does not compute feature points.
        model = expModel;
    }

    /**
     * 特徴点列を取得する。
     * @return 特徴点のリスト
     */
    public List<double[]> getFeaturePoints() {
        // The live list, not a copy.
        return featurePoints;
    }

    /**
     * セットされている伝達関数を返す。
     * @return model handle
     */
    public ExpressionModel getModel() {
        return model;
    }

    /**
     * 伝達関数から特徴点を設定する。
     */
    public void setFeaturePoints() {}

    /**
     * 特徴点をセットし、更新する。
     * @param list セットする特徴点のリスト
     */
    public void setFeaturePoints(List<double[]> list) {
        // The caller's list replaces the field by reference, so the caller's later changes show
        // here. update then pushes the points to the expression model.
        featurePoints = list;

        update();
    }

    /**
     * 伝達関数をセットし、特徴点を設定する。
     * @param expModel セット
     */
    public void setModel(ExpressionModel expModel) {
        // Assigned first because setFeaturePoints in subclasses reads getModel().
        this.model = expModel;
        setFeaturePoints();
    }

    /**
     * 特徴点の変化を伝達関数に反映する。
     */
    public void update() {}
}
