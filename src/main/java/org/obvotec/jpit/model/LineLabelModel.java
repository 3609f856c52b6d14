package org.obvotec.jpit.model;

import org.eclipse.swt.graphics.Color;

/**
 * 線図モデル以下のラベル情報モデルです．<br>
 * <p>
 * ラベルのモデルは，線図のモデル以下のレイヤーに存在し，グラフについて設定可能なすべてのプロパティを持ちます．
 * </p>
 * 
 */
public class LineLabelModel {

	/** 線図の名前 */
	private String name;

	/** 線図の色 */
	private Color color;

	/** 線図の表示／非表示 */
	private boolean isVisible;

	/** 線図の線幅 */
	private int lineWidth;

	/**
	 * 線図の名前，色，表示／非表示，線幅を指定して，ラベルモデルのインスタンスを生成します．
	 * 
	 * @param name 線図の名前
	 * @param color 線図の色
	 * @param isVisible 線図の表示／非表示
	 * @param lineWidth 線図の線幅
	 */
	public LineLabelModel(String name, Color color, boolean isVisible, int lineWidth) {
		// Values are stored as given, with no null or range check. The container's default label
		// has an empty name, a null color, is hidden and has width 2.
		this.name = name;
		this.color = color;
		this.isVisible = isVisible;
		this.lineWidth = lineWidth;
	}

	/**
	 * 線図の名前を設定します．
	 * 
	 * @param name 線図の名前
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 線図の色を設定します．
	 * 
	 * @param color 線図の色
	 */
	public void setColor(Color color) {
		// None of these setters fire an event. Notice comes from LineLabelModelContainer.
		this.color = color;
	}

	/**
	 * 線図の表示／非表示を設定します．
	 * 
	 * @param b 線図の表示／非表示
	 */
	public void setVisible(boolean b) {
		this.isVisible = b;
	}

	/**
	 * 線図の線幅を設定します．
	 * 
	 * @param lineWidth 線図の線幅
	 */
	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}

	/**
	 * 線図の名前を返します．
	 * 
	 * @return ラインの名前
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * 線図の色を返します．
	 * 
	 * @return 線図の色
	 */
	public Color getColor() {
		return this.color;
	}

	/**
	 * 線図の表示／非表示を返します．
	 * 
	 * @return 線図の表示／非表示
	 */
	public boolean isVisible() {
		return this.isVisible;
	}

	/**
	 * 線図の線幅を返します．
	 * 
	 * @return 線幅
	 */
	public int getLineWidth() {
		return this.lineWidth;
	}
}
