/*
 * Adds a name-and-colour model to the frequency broken line; update only announces a move and
 * sends nothing back to a feature point model.
 */
package org.obvotec.jpit.model;

/**
 * フィードバック要素の折れ線近似モデルです．<br>
 * 周波数応答をゲインや位相で表示する折れ線モデルの基底クラスです．
 * 
 */
public class FrequencyFeedbackBrokenLineModel extends FrequencyBrokenLineModel {

	/** 特徴点の名前と色をもつモデル */
	protected NameAndColorModel nameAndColorModel = new NameAndColorModel();

	/**
	 * 折れ線モデルの名前と色のモデルを返します．
	 * 
	 * @return 折れ線モデルの名前と色のモデル
	 */
	public NameAndColorModel getNameAndColorModel() {
		return this.nameAndColorModel;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void update() {
		// 移動したことを通知
		this.firePropertyChange("_move", null, this.featurePoints);
	}
}
