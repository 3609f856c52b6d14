package org.obvotec.jpit;

/**
 * Builderインタフェース．<br>
 * 
 */
public interface Builder {

	/**
	 * このクラスを開始します．
	 */
	void start();

}
