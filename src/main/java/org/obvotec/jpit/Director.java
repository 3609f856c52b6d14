package org.obvotec.jpit;

/**
 * Directorクラス．<br>
 * 指定された{@link Builder}を用いてアプリケーションを生成します．
 */
public class Director {

	private Builder builder;

	/**
	 * このクラスのインスタンスを構築します．
	 * 
	 * @param builder アプリケーションを生成するBuilder
	 */
	public Director(Builder builder) {
		this.builder = builder;
	}

	/**
	 * アプリケーションを生成し，開始します．
	 */
	public void construct() {
		this.builder.start();
	}

}
