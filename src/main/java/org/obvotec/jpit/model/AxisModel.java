package org.obvotec.jpit.model;

/**
 * 軸の表示領域に関するModelです。
 */
public class AxisModel extends AbstractModel{

	
	/** 軸の表示範囲 */
	private double xGridWidth,yGridWidth,xMax,xMin,yMax,yMin;
	
	/** 軸の分割表示 */
	private boolean isGridVisible;
	
	/** 軸のフォントのサイズ*/
	private int fontSize = 12;
	
	/** 軸のデータのサイズ*/
	private int dataSize = 100;
	
	/**
	 * グリッド設定状態 true/false
	 */
	public static final String P_GRID = "_grid";
	/**
	 * グリッドを表示するかの手続きです。
	 */
	public static final String P_GRID_ON = "_grid_on";
	
	
	/**
	 * グリッドを非表示にするかの手続きです。
	 */
	public static final String P_GRID_OFF = "_grid_off";
	
	/**
	 * X軸
	 */
	public static final String P_X = "_x";
	/**
	 * y軸
	 */
	public static final String P_Y = "_y";
	/**
	 * ラインのサイズを変化させる。
	 */
	public static final String P_LINE = "_line_size";
	/** フォントを変化させる*/
	public static final String P_FONT = "_font_size";
	
	/**
	 * 軸ビューの領域設定を初期化します。
	 */
	public AxisModel() {
		// Both axes span -10 to 10 with grid width 2, giving 10 divisions per axis, with the grid
		// visible.
		this(-10, 10, -10, 10, 2, 2, true);
	}

	/**
	 * 軸ビューの領域設定します。同時に表示の分割設定を行います。
	 * @param xMin x座標の最小値
	 * @param xMax x座標の最大値
	 * @param yMin y座標の最小値
	 * @param yMax y座標の最大値
	 * @param xGridWidth x座標の分割幅
	 * @param yGridWidth y座標の分割幅
	 * @param grid 分割状態
	 */
	public AxisModel(double xMin , double xMax , double yMin , double yMax , double xGridWidth , double yGridWidth , boolean grid) {
		// Each setter fires its property change even here in the constructor.
		setXRange(xMin, xMax);
		setYRange(yMin, yMax);
		setGridWidth(xGridWidth, yGridWidth);
		// With grid false nothing is called, so the flag keeps its default false and no P_GRID_OFF
		// is fired.
		if(grid)setGridVisible(true);	
	}
	
	/**
	 * 軸の分割幅を取得します。
	 * @return 分割幅
	 */
	public double[] getGridWidth(){
		// A new array on each call, so callers cannot change the stored widths through it.
		return new double[]{xGridWidth,yGridWidth};
	}

	/**
	 * x軸の分割幅を取得します。
	 * @return x軸の分割幅
	 */
	public double getXGridWidth(){
		return xGridWidth;
	}
	
	/**
	 * x軸の最大表示範囲を取得します。
	 * @return x軸の最大表示範囲
	 */
	public double getXMax(){
		return xMax;
	}
	
	/**
	 * x軸の最小表示範囲を取得します。
	 * @return x軸の最小表示範囲
	 */
	public double getXMin(){
		return xMin;
	}

	/**
	 * x軸の表示範囲を取得します。
	 * @return x軸の表示範囲
	 */
	public double[] getXRange() {
		return new double[] { xMin, xMax };
	}
	
	/**
	 * y軸の分割幅を取得します。
	 * @return y軸の分割幅
	 */
	public double getYGridWidth(){
		return yGridWidth;
	}

	/**
	 * y軸の最大表示範囲
	 * @return y軸の最大表示範囲
	 */
	public double getYMax(){
		return yMax;
	}
	
	
	/**
	 * y軸の最小表示範囲
	 * @return y軸の最小表示範囲
	 */
	public double getYMin(){
		return yMin;
	}
	
	/**
	 * グリッド表示状態を設定します。
	 * @param isGridVisible
	 */
	public void setGridVisible(boolean isGridVisible) {
		// The state is carried by the property name; old and new values are both null.
		if (isGridVisible) {
			this.isGridVisible = true;
			firePropertyChange(P_GRID_ON, null, null);
		} else {
			this.isGridVisible = false;
			firePropertyChange(P_GRID_OFF, null, null);
		}
	}
	
	/**
	 * グリッド表示状態を返します。
	 * @return グリッド表示状態
	 */
	public boolean isGridVisible(){
		return isGridVisible;
	}

	/**
	 * y軸の表示範囲を取得します。
	 * @return y軸の表示範囲
	 */
	public double[] getYRange() {
		return new double[] { yMin, yMax };
	}

	/**
	 * 分割表示を設定します。
	 * @param gridWidth 分割幅
	 */
	public void setGridWidth(double[] gridWidth) {
		// Index 0 is the x width and index 1 the y width; at least two elements are required.
		setGridWidth(gridWidth[0], gridWidth[1]);
	}

	
	/**
	 * 分割表示を設定します。
	 * @param xGridWidth x座標の分割幅
	 * @param yGridWidth y座標の分割幅
	 */
	public void setGridWidth(double xGridWidth, double yGridWidth) {
		this.xGridWidth = xGridWidth;
		this.yGridWidth = yGridWidth;
		firePropertyChange(P_GRID, null, new double[] { xGridWidth,yGridWidth });
	}

	/**
	 * x軸の表示範囲を設定します。
	 * @param xRange xの表示範囲
	 */
	public void setXRange(double[] xRange) {
		setXRange(xRange[0], xRange[1]);
	}
	

	/**
	 * x軸の表示範囲を設定します。
	 * @param xMin x座標の最小値
	 * @param xMax x座標の最大値
	 */
	public void setXRange(double xMin, double xMax) {
		// Stored as given; nothing checks that xMin is below xMax.
		this.xMin = xMin;
		this.xMax = xMax;
		firePropertyChange(P_X, null, new double[] { xMin, xMax });
	}

	/**
	 * y軸の表示範囲を設定します。
	 * @param yRange yの設定範囲
	 */
	public void setYRange(double[] yRange) {
		setYRange(yRange[0], yRange[1]);
	}

	/**
	 * y軸の表示範囲を設定します。
	 * @param yMin y座標の最小値
	 * @param yMax y座標の最大値
	 */
	public void setYRange(double yMin, double yMax) {
		this.yMin = yMin;
		this.yMax = yMax;
		firePropertyChange(P_Y, null, new double[] { yMin, yMax });
	}

	public void setFontSize(int fontSize){
		this.fontSize = fontSize;
		firePropertyChange(P_FONT, null, fontSize);
	}
	
	public int getFontSize(){
		return this.fontSize;
	}
	
	/**
	 * The width is not kept in this model; only P_LINE listeners receive it.
	 */
	public void setLineWidth(int size){
		firePropertyChange(P_LINE,null,size);
	}
	
	/**
	 * 表示するデータの数を設定します。
	 * @param value 
	 */
	public void setDataSize(int value){
		// Fires no property change, unlike the other setters, so listeners are not told.
		dataSize = value;
	}
	/**
	 * 表示するデータの数を取得します。
	 * @return データの数
	 */
	public int getDataSize(){
		return dataSize;
	}
	
}
